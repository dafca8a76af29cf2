/*
 * Pairs a die size with a TipoTabla; both are set once in the constructor.
 */
package bps.d100dungeon.utils;

public class DatosTabla {
  private int dado;
  private TipoTabla tabla;

  public DatosTabla(int d, TipoTabla t) {
    dado = d;
    tabla = t;
  }

  public int getDado() {
    return dado;
  }

  public TipoTabla getTabla() {
    return tabla;
  }
}
