/*
 * Tests dialogs that combine data. They show artwork, look up a second table through a value in
 * the first, shift the row with a modifier spinner, or roll a d10 on a small table nested inside
 * the row. Dialogs open with a fixed tag roll through Pantalla.abrir, or through a home button
 * when the test reads back the roll the dialog made. Expected text comes from the same res/raw
 * JSON through Pantalla.fila, so the tests follow the data files, not hard-coded strings.
 */
package bps.d100dungeon;

import static bps.d100dungeon.Pantalla.abrir;
import static bps.d100dungeon.Pantalla.comprobar;
import static bps.d100dungeon.Pantalla.elegir;
import static bps.d100dungeon.Pantalla.fila;
import static bps.d100dungeon.Pantalla.numero;
import static bps.d100dungeon.Pantalla.pulsar;
import static bps.d100dungeon.Pantalla.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dialogs that read several tables, art or a d10 extra table, opened as a player would. */
@RunWith(RobolectricTestRunner.class)
public class TablasCompuestasTest {
  private MainActivity actividad;

  @Before
  public void iniciar() {
    actividad = Pantalla.iniciar();
  }

  /**
   * Requires the image view to be visible and its drawable to come from the drawable resource of
   * that name.
   */
  private void dibujo(AlertDialog dialogo, String nombre) {
    assertEquals(View.VISIBLE, dialogo.findViewById(R.id.idImgMapeado).getVisibility());
    assertEquals(actividad.getResources().getIdentifier(nombre, "drawable",
        actividad.getPackageName()), shadowOf(((ImageView) dialogo.findViewById(R.id.idImgMapeado))
        .getDrawable()).getCreatedFromResId());
  }

  /** Presses the extra button and checks the text against the row's d10 table. */
  private static void tirarExtra(AlertDialog dialogo, JSONObject fila) throws Exception {
    // Clicks run synchronously here, so the text can be read at once. The text has the form "D10
    // (n): descripcion", and index 5 is just past "D10 (", so "D10 (7): ..." gives 7. That value
    // is looked up in the row's nested "tabla" array by id or by range.
    dialogo.findViewById(R.id.idBotonAbrir).performClick();
    String extra = texto(dialogo, R.id.idDescExtra);
    int d10 = Integer.parseInt(extra.substring(5, extra.indexOf(')')));
    String esperado = fila(fila.getJSONArray("tabla"), d10).getString("descripcion");
    assertEquals("D10 (" + d10 + "): " + esperado, extra);
  }

  @Test
  public void mapeadoMuestraColorDibujoYPuertasCerradas() throws Exception {
    AlertDialog sala = abrir(actividad, new DialogMapeo(), "2");
    comprobar(sala, "mapeo", R.id.idRazaValorDado, R.id.idColorMapeado, "color");
    dibujo(sala, "m2");
    assertEquals(View.VISIBLE, sala.findViewById(R.id.idTXTPuertas).getVisibility());
    TableLayout puertas = (TableLayout) sala.findViewById(R.id.idTablaPuertas);
    // Room 2 has closed doors at arriba and izquierda
    assertEquals(2, puertas.getChildCount());
    String[] lados = {"Arriba", "Izquierda"};
    for (int i = 0; i < 2; i++) {
      TableRow fila = (TableRow) puertas.getChildAt(i);
      assertEquals(lados[i], ((TextView) fila.getChildAt(0)).getText().toString());
      String puerta = ((TextView) fila.getChildAt(1)).getText().toString();
      // The door text must be a code, "(", the roll, then ")". Starting at index 3 and then
      // checking startsWith means the code is two characters, so "AB(57)" gives 57.
      int tirada = Integer.parseInt(puerta.substring(3, puerta.indexOf(')')));
      String codigo = fila("puertas", tirada).getString("codigo");
      assertTrue(puerta.startsWith(codigo + "(" + tirada + ")"));
    }

    AlertDialog sinPuertas = abrir(actividad, new DialogMapeo(), "4");
    assertEquals(0, ((TableLayout) sinPuertas.findViewById(R.id.idTablaPuertas)).getChildCount());
    // With no closed doors, the label becomes INVISIBLE rather than GONE, and the door table has
    // no rows.
    assertEquals(View.INVISIBLE, sinPuertas.findViewById(R.id.idTXTPuertas).getVisibility());
  }

  @Test
  public void busquedaCambiaDeFilaConElModificadorYTiraSuExtra() throws Exception {
    AlertDialog dialogo = abrir(actividad, new DialogBusqueda(), "15");
    // Before any choice, the modifier is "+0", so the row is the one for 15, and that row has no
    // extra button.
    assertEquals("+0", texto(dialogo, R.id.idModificador));
    String nada = fila("busquedas", 15).getString("descripcion");
    assertEquals(nada, texto(dialogo, R.id.idDescripcion));
    assertEquals(View.INVISIBLE, dialogo.findViewById(R.id.idBotonAbrir).getVisibility());

    // Spinner position 2 adds 10, so the description must move to the row for 15 + 10 = 25, which
    // has a d10 extra.
    elegir(dialogo, R.id.idModificadorMapero, 2);
    assertEquals("+10", texto(dialogo, R.id.idModificador));
    JSONObject fila = fila("busquedas", 25);
    assertEquals(fila.getString("tiempo"), texto(dialogo, R.id.idTiempo));
    assertEquals(fila.getString("descripcion"), texto(dialogo, R.id.idDescripcion));
    tirarExtra(dialogo, fila);

    // 95 + 20 is capped to 100
    AlertDialog tope = abrir(actividad, new DialogBusqueda(), "95");
    // Position 3 adds 20; the row for 100 is expected because the sum 115 is capped.
    elegir(tope, R.id.idModificadorMapero, 3);
    assertEquals(fila("busquedas", 100).getString("descripcion"), texto(tope, R.id.idDescripcion));
  }

  @Test
  public void componenteMuestraLaFilaQueSenalaLaTablaElegida() throws Exception {
    AlertDialog dialogo = pulsar(actividad, "Componente");
    // The roll is read once and reused for both spinner choices, so changing the sub-table must
    // not roll again.
    int tirada = numero(dialogo, R.id.idRazaValorDado);
    for (int pos : new int[] {0, 3}) {
      elegir(dialogo, R.id.idTablaComponentes, pos);
      // Two-step lookup: position p selects table cp(p+1), whose "componente" value for the roll
      // is itself the roll into the componentes table.
      JSONObject fila = fila("componentes", fila("cp" + (pos + 1), tirada).getInt("componente"));
      assertEquals(fila.getString("componente"), texto(dialogo, R.id.idObjeto));
      assertEquals(fila.getString("descripcion"), texto(dialogo, R.id.idDescripcion));
      assertEquals(fila.getString("puntos"), texto(dialogo, R.id.idPuntos));
    }
  }

  @Test
  public void geografiaMuestraSuImagenYTiraSuExtra() throws Exception {
    AlertDialog dialogo = abrir(actividad, new DialogGeografias(), "30");
    JSONObject fila = comprobar(dialogo, "geografia", R.id.idRazaValorDado, R.id.idGeografia,
        "nombre", R.id.idDescripcion, "descripcion");
    dibujo(dialogo, fila.getString("imagen"));
    tirarExtra(dialogo, fila);
    // After one extra roll, the button becomes GONE, so the extra can be rolled only once per
    // dialog.
    assertEquals(View.GONE, dialogo.findViewById(R.id.idBotonAbrir).getVisibility());
  }

  @Test
  public void objetosTiraSuExtra() throws Exception {
    AlertDialog dialogo = abrir(actividad, new DialogObjetos(), "40");
    JSONObject fila = comprobar(dialogo, "objetos", R.id.idRazaValorDado, R.id.idObjeto, "objeto",
        R.id.idDescripcion, "descripcion", R.id.idValor, "valor");
    tirarExtra(dialogo, fila);
  }

  @Test
  public void tesorosMuestraTaYLuegoTb() throws Exception {
    AlertDialog dialogo = pulsar(actividad, "Tesoros");
    comprobar(dialogo, "ta", R.id.idRazaValorDado, R.id.idTesoro, "tesoro",
        R.id.idDescripcion, "descripcion", R.id.idValor, "valor");
    // Position 1 switches to the tb table; comprobar reads the roll again, so the check holds
    // whether or not the switch rolls anew.
    elegir(dialogo, R.id.idTablaComponentes, 1);
    comprobar(dialogo, "tb", R.id.idRazaValorDado, R.id.idTesoro, "tesoro",
        R.id.idDescripcion, "descripcion", R.id.idValor, "valor");
  }
}
