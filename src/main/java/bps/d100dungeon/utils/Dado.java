/*
 * Rolls a die with nCaras faces, using a SHA1PRNG SecureRandom created for each call.
 */
package bps.d100dungeon.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Dado {
  public static final int D6 = 6;
  public static final int D10 = 10;
  public static final int D20 = 20;
  public static final int D100 = 100;

  public static int lanzarDato(int nCaras) {
    int valor = 0;
    try {
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
      byte bytes[] = new byte[128];
      sr.nextBytes(bytes);
      valor = sr.nextInt(nCaras);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // nextInt gives 0..nCaras-1, so a d100 yields 1..100; without SHA1PRNG, valor stays 0 and the
    // roll is 1.
    return valor + 1;
  }
}
