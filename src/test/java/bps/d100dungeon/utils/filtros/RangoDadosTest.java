/*
 * Drives RangoDados(1, 6) without a view. escribir puts the previous text in dest and inserts the
 * key at its end, so a null result means the key is kept and "" means it is dropped.
 */
package bps.d100dungeon.utils.filtros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangoDadosTest {
  private final RangoDados filtro = new RangoDados(1, 6);

  private CharSequence escribir(String antes, String tecla) {
    SpannedString dest = new SpannedString(antes);
    return filtro.filter(tecla, 0, tecla.length(), dest, antes.length(), antes.length());
  }

  @Test
  public void dejaPasarSoloNumerosDentroDelDado() {
    assertNull(escribir("", "1"));
    assertNull(escribir("", "6"));
    assertEquals("", escribir("", "7"));
    assertEquals("", escribir("", "0"));
    // Each digit alone fits the die, but together they form 12, which is above 6, so the key is
    // dropped.
    assertEquals("", escribir("1", "2"));
    assertEquals("", escribir("", "x"));
  }
}
