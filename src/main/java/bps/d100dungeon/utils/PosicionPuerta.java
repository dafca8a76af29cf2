/*
 * Four constants with no fields; ordinal follows declaration order.
 */
package bps.d100dungeon.utils;

public enum PosicionPuerta {
  arriba, abajo, izquierda, derecha
}
