/*
 * Table identifiers; TablaJson gives every one a raw resource name.
 */
package bps.d100dungeon.utils;

public enum TipoTabla {
  MP, PT, AD, AM, BN, BQ, CP, CP1, CP2, CP3, CP4,
  EC, GG, HC, ML, MS, OJ, SM, T, TA, TB, TC,
  REACCION_MONSTRUO, ATAQUE, RZ, SD
}
