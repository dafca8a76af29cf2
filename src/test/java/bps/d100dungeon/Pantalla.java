package bps.d100dungeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a player would: starts MainActivity, taps buttons by their word and reads what
 * the dialog that opens shows.
 */
final class Pantalla {
  private Pantalla() {
  }

  static MainActivity iniciar() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Taps the button whose word is given, anywhere under the view, and returns the newest dialog. */
  static AlertDialog pulsar(View raiz, String palabra) {
    for (TextView v : vistas(raiz)) {
      if (v.isClickable() && palabra.equals(v.getText().toString())) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
      }
    }
    throw new AssertionError("No hay botón " + palabra);
  }

  /** Shows a dialog with the given tag, as Consulta does, and returns it. */
  static AlertDialog abrir(MainActivity actividad, DialogFragment dialogo, String tag) {
    dialogo.show(actividad.getFragmentManager(), tag);
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String texto(AlertDialog dialogo, int id) {
    return ((TextView) dialogo.findViewById(id)).getText().toString();
  }

  static int numero(AlertDialog dialogo, int id) {
    return Integer.parseInt(texto(dialogo, id));
  }

  /** Every TextView (buttons included) under the view, in layout order. */
  static List<TextView> vistas(View raiz) {
    List<TextView> lista = new ArrayList<>();
    if (raiz instanceof TextView) {
      lista.add((TextView) raiz);
    } else if (raiz instanceof ViewGroup) {
      ViewGroup grupo = (ViewGroup) raiz;
      for (int i = 0; i < grupo.getChildCount(); i++) {
        lista.addAll(vistas(grupo.getChildAt(i)));
      }
    }
    return lista;
  }
}
