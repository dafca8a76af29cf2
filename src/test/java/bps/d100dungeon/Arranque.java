package bps.d100dungeon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start example, not run by the plain test command: opens the home screen and, given a button's
 * word in -Dboton, taps it and prints what the dialog shows; with no word, prints the buttons.
 * mvn -q test -Dtest=Arranque -Dboton=Armadura
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
  @Test
  public void iniciar() {
    MainActivity actividad = Pantalla.iniciar();
    View inicio = actividad.findViewById(android.R.id.content);
    String boton = System.getProperty("boton", "");
    View vista = inicio;
    if (!boton.isEmpty()) {
      AlertDialog dialogo = Pantalla.pulsar(inicio, boton);
      vista = dialogo.getWindow().getDecorView();
      System.out.println("== " + boton);
    }
    for (TextView v : Pantalla.vistas(vista)) {
      if (v.isShown() && v.getText().length() > 0) {
        System.out.println(v.getText());
      }
    }
  }
}
