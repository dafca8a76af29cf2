package bps.d100dungeon;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

  /** Taps the button with the given word under the view and returns the newest dialog. */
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

  /** Taps a home-screen button by its word. */
  static AlertDialog pulsar(MainActivity actividad, String palabra) {
    return pulsar(actividad.findViewById(android.R.id.content), palabra);
  }

  /** Shows a dialog with the given tag, as Consulta does, and returns it. */
  static AlertDialog abrir(MainActivity actividad, DialogFragment dialogo, String tag) {
    dialogo.show(actividad.getFragmentManager(), tag);
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Picks a spinner position in the dialog, as the player's choice does. */
  static void elegir(AlertDialog dialogo, int idSpinner, int posicion) {
    ((Spinner) dialogo.findViewById(idSpinner)).setSelection(posicion);
    shadowOf(Looper.getMainLooper()).idle();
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

  /** The row of res/raw/tabla for the roll, found here by id or by range. */
  static JSONObject fila(String tabla, int tirada) throws IOException, JSONException {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    try (InputStream in = res.openRawResource(
        res.getIdentifier(tabla, "raw", RuntimeEnvironment.getApplication().getPackageName()))) {
      return fila(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
          .getJSONArray("data"), tirada);
    }
  }

  /** The row of the rows for the roll, found here by id or by range. */
  static JSONObject fila(JSONArray filas, int tirada) throws JSONException {
    for (int i = 0; i < filas.length(); i++) {
      JSONObject f = filas.getJSONObject(i);
      if (f.has("id") ? f.getString("id").equals(String.valueOf(tirada))
          : f.getInt("valor_minimo") <= tirada && tirada <= f.getInt("valor_maximo")) {
        return f;
      }
    }
    throw new AssertionError("No hay fila para " + tirada);
  }

  /**
   * Reads the roll that the dialog shows in idTirada and checks that each view, given as an id
   * followed by a key, shows that key of the table's row for the roll. Returns the row.
   */
  static JSONObject comprobar(AlertDialog dialogo, String tabla, int idTirada, Object... vistas)
      throws IOException, JSONException {
    JSONObject fila = fila(tabla, numero(dialogo, idTirada));
    for (int i = 0; i < vistas.length; i += 2) {
      assertEquals((String) vistas[i + 1], fila.getString((String) vistas[i + 1]),
          texto(dialogo, (Integer) vistas[i]));
    }
    return fila;
  }
}
