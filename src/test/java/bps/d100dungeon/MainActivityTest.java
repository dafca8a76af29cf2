/*
 * Smoke test: the home screen builds, and tapping "Consulta" shows a dialog with its table
 * spinner.
 */
package bps.d100dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void arrancaYConsultaAbreSuDialogo() {
    MainActivity actividad = Pantalla.iniciar();
    // Counts every TextView under the content, buttons included, so adding or removing any label
    // or button changes 18.
    assertEquals(18, Pantalla.vistas(actividad.findViewById(android.R.id.content)).size());

    AlertDialog dialogo = Pantalla.pulsar(actividad, "Consulta");
    assertTrue(dialogo.isShowing());
    Spinner tablas = (Spinner) dialogo.findViewById(R.id.idTabla);
    assertNotNull(tablas);
    // The spinner's starting selection is expected to be "Arma".
    assertEquals("Arma", tablas.getSelectedItem());
  }
}
