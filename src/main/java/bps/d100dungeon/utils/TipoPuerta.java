/*
 * Three constants with no fields; ordinal follows declaration order.
 */
package bps.d100dungeon.utils;

public enum TipoPuerta {
  Abierta, Cerrada, Pared
}
