/*
 * Checks that each single-table generator fills its views from the row that matches the roll it
 * displays. Most tests tap a home button by its label. Pantalla.comprobar parses the roll shown
 * under the given id, loads the matching row from the res/raw JSON, and compares each following
 * (view id, key) pair. The varargs must alternate an Integer id and a String key; an odd count or
 * a swapped pair fails with an exception rather than an assertion. Pantalla.abrir shows a dialog
 * fragment whose tag carries a fixed roll, so particular rows can be reached.
 */
package bps.d100dungeon;

import static bps.d100dungeon.Pantalla.abrir;
import static bps.d100dungeon.Pantalla.comprobar;
import static bps.d100dungeon.Pantalla.numero;
import static bps.d100dungeon.Pantalla.pulsar;
import static bps.d100dungeon.Pantalla.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each one-table generator, opened as a player would, shows the row for the roll it shows. */
@RunWith(RobolectricTestRunner.class)
public class GeneradoresTest {
  private MainActivity actividad;

  @Before
  public void iniciar() {
    actividad = Pantalla.iniciar();
  }

  @Test
  public void armadura() throws Exception {
    // The third argument is the view that holds the roll; the rest are pairs. The view ids are
    // shared across layouts, so the key, not the id name, says what each view holds.
    comprobar(pulsar(actividad, "Armadura"),
        "armaduras", R.id.idRazaValorDado, R.id.idRaza, "espacio",
        R.id.idArma, "armadura", R.id.idDescripcion, "valor_ae",
        R.id.idModificaorEncuentro, "coste",
        R.id.idCosteReparacion, "coste_reparacion");
  }

  @Test
  public void arma() throws Exception {
    // Arma fills the same views as Armadura except that idDano shows the "dano" key.
    comprobar(pulsar(actividad, "Arma"),
        "armas", R.id.idRazaValorDado, R.id.idRaza, "tipo", R.id.idDano,
        "dano", R.id.idDescripcion, "arma", R.id.idModificaorEncuentro, "coste",
        R.id.idCosteReparacion, "coste_reparacion");
  }

  @Test
  public void beneficios() throws Exception {
    comprobar(pulsar(actividad, "Beneficios"),
        "beneficios", R.id.idRazaValorDado, R.id.idRaza, "beneficio",
        R.id.idDescripcion, "descripcion");
  }

  @Test
  public void encuentro() throws Exception {
    // Encuentro has the most pairs: the monster's stats and talents, plus the "muerto" key.
    comprobar(pulsar(actividad, "Encuentro"),
        "encuentros", R.id.idRazaValorDado, R.id.idRaza, "monstruo",
        R.id.idValorAtaque, "valor_ataque", R.id.idDanno, "dano", R.id.idDefensa, "defensa",
        R.id.idPuntosSalud, "puntos_vida", R.id.idTalentoMonstruo, "talentos_monstruo",
        R.id.idMonstruoMuerto, "muerto");
  }

  @Test
  public void hechizos() throws Exception {
    comprobar(pulsar(actividad, "Hechizos"),
        "hechizos", R.id.idRazaValorDado, R.id.idRaza, "hechizo",
        R.id.idDescripcion, "descripcion", R.id.idModificaorEncuentro, "coste");
  }

  @Test
  public void maleficios() throws Exception {
    comprobar(pulsar(actividad, "Maleficios"),
        "maleficios", R.id.idRazaValorDado, R.id.idRaza, "maleficio",
        R.id.idDescripcion, "descripcion", R.id.idModificaorEncuentro, "prueba");
  }

  @Test
  public void misiones() throws Exception {
    comprobar(pulsar(actividad, "Misiones"),
        "misiones", R.id.idRazaValorDado, R.id.idRaza, "mision",
        R.id.idDescripcion, "descripcion", R.id.idModificaorEncuentro, "modificador_encuentro",
        R.id.idExito, "exito", R.id.idFracaso, "fracaso");
  }

  @Test
  public void suministros() throws Exception {
    comprobar(pulsar(actividad, "Suministros"),
        "suministros", R.id.idRazaValorDado, R.id.idRaza,
        "suministro", R.id.idDescripcion, "descripcion", R.id.idCoste, "coste");
  }

  @Test
  public void reaccionMonstruo() throws Exception {
    comprobar(pulsar(actividad, "Reacción Monstruo"),
        "reaccion_monstruo", R.id.idRazaValorDado, R.id.idRaza,
        "accion");
  }

  /**
   * The random roll is checked first; then fixed tags reach rows whose modifier is numeric.
   */
  @Test
  public void ataqueSumaElModificadorNumericoAlD6() throws Exception {
    comprobar(pulsar(actividad, "Ataque"),
        "ataque", R.id.idRazaValorDado, R.id.idRaza, "localizacion",
        R.id.idModDano, "modificador_dano");

    // Each case is {tag, operator text, signed modifier}. The test expects row 1 to subtract 2 and
    // row 9 to add 3.
    String[][] casos = {{"1", " - 2 = ", "-2"}, {"9", " + 3 = ", "3"}};
    for (String[] caso : casos) {
      AlertDialog dialogo = abrir(actividad, new DialogAtaque(), caso[0]);
      String linea = texto(dialogo, R.id.idRazaModAtribInicial);
      // The first character is the d6, which is one digit because the die runs 1..6.
      int d6 = Integer.parseInt(linea.substring(0, 1));
      // Rebuilds the expected line from the d6, for example d6 5 with case "9" gives "5 + 3 = 8",
      // and d6 4 with case "1" gives "4 - 2 = 2".
      assertEquals(d6 + caso[1] + (d6 + Integer.parseInt(caso[2])), linea);
    }
    // The critical row's modifier is not a number: only the d6 is shown
    int d6 = numero(abrir(actividad, new DialogAtaque(), "10"), R.id.idRazaModAtribInicial);
    // numero can parse the view only if it holds the bare d6 with no operator text.
    assertTrue(d6 >= 1 && d6 <= 6);
  }

  @Test
  public void personajeMuestraRazaYSenda() throws Exception {
    // Personaje holds two tables with separate rolls: raza is read from idRazaValorDado and senda
    // from idValorDado. Each comprobar reads its own roll, and idPuerta carries the senda
    // modifier.
    AlertDialog dialogo = pulsar(actividad, "Personaje");
    comprobar(dialogo, "raza", R.id.idRazaValorDado, R.id.idRaza, "raza",
        R.id.idRazaModAtribInicial, "modificador_atributo_inicial",
        R.id.idRazaBonoHabilidad, "bono_habilidad");
    comprobar(dialogo, "senda", R.id.idValorDado, R.id.idCodigo, "senda",
        R.id.idPuerta, "modificador_atributo_inicial", R.id.idSendaBonoHabilidad, "bono_habilidad");
  }

  @Test
  public void puertaRazaYSendaUsanLaTiradaDelTag() throws Exception {
    // The tag "60" must become the roll shown in idValorDado instead of a fresh roll, as happens
    // when Consulta opens the dialog.
    AlertDialog puerta = abrir(actividad, new DialogPuerta(), "60");
    assertEquals(60, numero(puerta, R.id.idValorDado));
    comprobar(puerta, "puertas", R.id.idValorDado, R.id.idCodigo, "codigo", R.id.idPuerta, "puerta",
        R.id.idDescripcion, "descripcion", R.id.idEstado, "estado_puerta", R.id.idAtributo,
        "atributo", R.id.idModificadorAtributo, "mod_atributo", R.id.idHabilidad, "habilidad",
        R.id.idExito, "exito", R.id.idFracaso, "fracaso");

    AlertDialog raza = abrir(actividad, new DialogRaza(), "3");
    assertEquals(3, numero(raza, R.id.idRazaValorDado));
    comprobar(raza, "raza", R.id.idRazaValorDado, R.id.idRaza, "raza", R.id.idRazaModAtribInicial,
        "modificador_atributo_inicial", R.id.idRazaBonoHabilidad, "bono_habilidad");

    AlertDialog senda = abrir(actividad, new DialogSenda(), "6");
    assertEquals(6, numero(senda, R.id.idValorDado));
    comprobar(senda, "senda", R.id.idValorDado, R.id.idCodigo, "senda", R.id.idPuerta,
        "modificador_atributo_inicial", R.id.idSendaBonoHabilidad, "bono_habilidad");
  }
}
