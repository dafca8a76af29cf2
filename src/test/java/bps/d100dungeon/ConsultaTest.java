/*
 * Exercises the Consulta dialog the way a player does. The @Before method starts MainActivity,
 * taps "Consulta" and keeps the dialog, its table spinner and its value field in fields that every
 * test shares. A test picks a table by label or position, types into the value field or leaves it
 * empty, and taps "Abrir". Pantalla.comprobar then reads the roll that the newly opened dialog
 * shows and checks its views against that table's JSON row.
 */
package bps.d100dungeon;

import static bps.d100dungeon.Pantalla.comprobar;
import static bps.d100dungeon.Pantalla.numero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Consulta used as the player does: pick a table, type or roll a value, open the table. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaTest {
  private AlertDialog consulta;
  private Spinner tablas;
  private TextView valor;

  @Before
  public void abrirConsulta() {
    MainActivity actividad = Pantalla.iniciar();
    consulta = Pantalla.pulsar(actividad, "Consulta");
    tablas = (Spinner) consulta.findViewById(R.id.idTabla);
    valor = (TextView) consulta.findViewById(R.id.idValorDado);
  }

  private void elegir(int posicion) {
    Pantalla.elegir(consulta, R.id.idTabla, posicion);
  }

  /**
   * Finds the spinner position whose label matches exactly and selects it; an unknown label fails
   * the test and names the missing entry.
   */
  private void elegir(String tabla) {
    for (int i = 0; i < tablas.getCount(); i++) {
      if (tabla.equals(tablas.getItemAtPosition(i).toString())) {
        elegir(i);
        return;
      }
    }
    throw new AssertionError("lista_tablas no tiene " + tabla);
  }

  private AlertDialog abrirTabla() {
    // Searches the Consulta dialog's decor view because "Abrir" is in the dialog, not the
    // activity; pulsar returns the newest dialog, which is the table just opened.
    return Pantalla.pulsar(consulta.getWindow().getDecorView(), "Abrir");
  }

  @Test
  public void abreLaTablaElegidaConElValorEscrito() throws Exception {
    elegir("Armadura");
    // append sends the text through the field's input filters just as typing does, so the selected
    // table's range decides whether 57 is kept.
    valor.append("57");
    AlertDialog armadura = abrirTabla();
    assertEquals(57, numero(armadura, R.id.idRazaValorDado));
    comprobar(armadura, "armaduras", R.id.idRazaValorDado, R.id.idArma, "armadura");

    // The same Consulta dialog is reused; expecting 7 rather than 577 means the field must be
    // empty again by the time of this append.
    elegir("Ataque");
    valor.append("7");
    AlertDialog ataque = abrirTabla();
    assertEquals(7, numero(ataque, R.id.idRazaValorDado));
    comprobar(ataque, "ataque", R.id.idRazaValorDado, R.id.idRaza, "localizacion");

    elegir("Senda");
    valor.append("4");
    AlertDialog senda = abrirTabla();
    // Senda shows its roll in idValorDado, not idRazaValorDado, so both the check and comprobar
    // read that id.
    assertEquals(4, numero(senda, R.id.idValorDado));
    comprobar(senda, "senda", R.id.idValorDado, R.id.idCodigo, "senda");
  }

  @Test
  public void cadaEtiquetaAbreUnDialogoConElValor() {
    for (int i = 0; i < tablas.getCount(); i++) {
      elegir(i);
      // "1" is typed for every entry, so the test assumes every table's die accepts 1.
      valor.append("1");
      AlertDialog dialogo = abrirTabla();
      // If no table dialog opened, the latest dialog would still be Consulta, so this catches an
      // entry that opens nothing.
      assertNotSame(tablas.getItemAtPosition(i).toString(), consulta, dialogo);
      TextView tirada = (TextView) dialogo.findViewById(R.id.idRazaValorDado);
      // Table dialogs show the roll under one of two ids; the second is tried when the first is
      // absent.
      if (tirada == null) {
        tirada = (TextView) dialogo.findViewById(R.id.idValorDado);
      }
      assertEquals(tablas.getItemAtPosition(i).toString(), "1", tirada.getText().toString());
    }
  }

  @Test
  public void elDadoYElCampoSeAjustanAlDadoDeLaTabla() {
    elegir("Raza");
    // Raza uses a d6, so the filter drops 7 and the field stays empty; after "6", the "0" would
    // make 60, which is also dropped, leaving "6".
    valor.append("7");
    assertEquals("", valor.getText().toString());
    valor.append("6");
    valor.append("0");
    assertEquals("6", valor.getText().toString());

    // Twenty presses only sample the roll button; each result must stay in 1..6, the die of the
    // chosen table.
    for (int i = 0; i < 20; i++) {
      consulta.findViewById(R.id.idLanzarDado).performClick();
      int tirada = Integer.parseInt(valor.getText().toString());
      assertTrue(String.valueOf(tirada), tirada >= 1 && tirada <= 6);
    }
  }

  @Test
  public void sinValorLaTablaTiraElSuyo() throws Exception {
    // With the field left empty, the dialog rolls for itself; Reacción Monstruo is expected to use
    // a d10.
    elegir("Reacción Monstruo");
    AlertDialog dialogo = abrirTabla();
    int tirada = numero(dialogo, R.id.idRazaValorDado);
    assertTrue(tirada >= 1 && tirada <= 10);
    comprobar(dialogo, "reaccion_monstruo", R.id.idRazaValorDado, R.id.idRaza, "accion");
  }
}
