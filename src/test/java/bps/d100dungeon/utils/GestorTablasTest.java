/*
 * Tests GestorTablas.getValorTabla directly, without any dialog: it takes a roll, a TipoTabla and
 * a context and returns the matching JSON row. Range tables match at both inclusive ends, exact
 * tables match by id, and a roll with no row gives null instead of throwing.
 */
package bps.d100dungeon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestorTablasTest {
  /**
   * The activity is only built, never started, and serves as the context passed to the lookup.
   */
  private final Activity actividad = Robolectric.buildActivity(Activity.class).get();

  private String campo(int tirada, TipoTabla tabla, String clave) throws Exception {
    return GestorTablas.getValorTabla(tirada, tabla, actividad).getString(clave);
  }

  @Test
  public void unRangoCasaPorSusDosExtremos() throws Exception {
    // Rolls 20 and 21 sit on either side of a row boundary, proving that both ends of a range are
    // inclusive.
    assertEquals("Cabeza", campo(1, TipoTabla.AD, "espacio"));
    assertEquals("Cabeza", campo(20, TipoTabla.AD, "espacio"));
    assertEquals("Torso", campo(21, TipoTabla.AD, "espacio"));
    assertEquals("Mano", campo(100, TipoTabla.AD, "espacio"));
  }

  @Test
  public void unaTablaExactaCasaPorId() throws Exception {
    assertEquals("Cabeza", campo(9, TipoTabla.ATAQUE, "localizacion"));
    assertEquals("Golpe crítico", campo(10, TipoTabla.ATAQUE, "localizacion"));
  }

  @Test
  public void unaTiradaSinFilaDaNull() {
    // 0 and 101 fall outside AD's 1..100, and 11 lies beyond ATAQUE's last id, 10.
    assertNull(GestorTablas.getValorTabla(0, TipoTabla.AD, actividad));
    assertNull(GestorTablas.getValorTabla(101, TipoTabla.AD, actividad));
    assertNull(GestorTablas.getValorTabla(11, TipoTabla.ATAQUE, actividad));
  }
}
