/*
 * Maps a display label to the die size and TipoTabla used for that table, built once in a static
 * initializer as a HashMap subclass. Keys match exactly, accents and spaces included, so
 * "Geografía" and "Reacción Monstruo" must be looked up with those characters.
 */
package bps.d100dungeon.utils;

import java.util.HashMap;
import java.util.Map;

public class TablaConsultas {
  /**
   * The reference is final, but the map itself still accepts further puts.
   */
  public static final Map<String, DatosTabla> TABLAS;

  static {
    TABLAS = new HashMap<String, DatosTabla>() {
      {
        put("Mapeado", new DatosTabla(Dado.D100, TipoTabla.MP));
        put("Armadura", new DatosTabla(Dado.D100, TipoTabla.AD));
        put("Puerta", new DatosTabla(Dado.D100, TipoTabla.PT));
        put("Arma", new DatosTabla(Dado.D100, TipoTabla.AM));
        put("Beneficios", new DatosTabla(Dado.D100, TipoTabla.BN));
        put("Suministros", new DatosTabla(Dado.D100, TipoTabla.SM));
        put("Busquedas", new DatosTabla(Dado.D100, TipoTabla.BQ));
        put("Componentes", new DatosTabla(Dado.D100, TipoTabla.CP));
        put("Encuentros", new DatosTabla(Dado.D100, TipoTabla.EC));
        put("Geografía", new DatosTabla(Dado.D100, TipoTabla.GG));
        put("Tesoros", new DatosTabla(Dado.D100, TipoTabla.T));
        put("Hechizos", new DatosTabla(Dado.D100, TipoTabla.HC));
        put("Maleficios", new DatosTabla(Dado.D100, TipoTabla.ML));
        put("Misiones", new DatosTabla(Dado.D100, TipoTabla.MS));
        put("Objetos", new DatosTabla(Dado.D100, TipoTabla.OJ));
        // These two entries use a d10 and the last two a d6; every other table uses a d100.
        put("Reacción Monstruo", new DatosTabla(Dado.D10, TipoTabla.REACCION_MONSTRUO));
        put("Ataque", new DatosTabla(Dado.D10, TipoTabla.ATAQUE));
        put("Raza", new DatosTabla(Dado.D6, TipoTabla.RZ));
        put("Senda", new DatosTabla(Dado.D6, TipoTabla.SD));
      }
    };
  }
}
