/*
 * Maps each TipoTabla to the name of the raw resource holding its JSON, which
 * GestorTablas.loadJSONFromAsset resolves with getIdentifier(name, "raw", package). Each of the 26
 * TipoTabla constants has an entry here.
 */
package bps.d100dungeon.utils;

import java.util.HashMap;
import java.util.Map;

public class TablaJson {
  public static final Map<TipoTabla, String> TABLAS;

  static {
    TABLAS = new HashMap<TipoTabla, String>() {
      {
        put(TipoTabla.MP, "mapeo");
        put(TipoTabla.PT, "puertas");
        put(TipoTabla.AD, "armaduras");
        put(TipoTabla.AM, "armas");
        put(TipoTabla.BN, "beneficios");
        put(TipoTabla.BQ, "busquedas");
        put(TipoTabla.CP, "componentes");
        put(TipoTabla.CP1, "cp1");
        put(TipoTabla.CP2, "cp2");
        put(TipoTabla.CP3, "cp3");
        put(TipoTabla.CP4, "cp4");
        put(TipoTabla.EC, "encuentros");
        put(TipoTabla.GG, "geografia");
        put(TipoTabla.HC, "hechizos");
        put(TipoTabla.ML, "maleficios");
        put(TipoTabla.MS, "misiones");
        put(TipoTabla.OJ, "objetos");
        put(TipoTabla.SM, "suministros");
        put(TipoTabla.T, "tesoros");
        // ta, tb and tc are the tables DialogTesoros reads for its three spinner entries.
        put(TipoTabla.TA, "ta");
        put(TipoTabla.TB, "tb");
        put(TipoTabla.TC, "tc");
        put(TipoTabla.REACCION_MONSTRUO, "reaccion_monstruo");
        put(TipoTabla.ATAQUE, "ataque");
        put(TipoTabla.SD, "senda");
        put(TipoTabla.RZ, "raza");
      }
    };
  }
}
