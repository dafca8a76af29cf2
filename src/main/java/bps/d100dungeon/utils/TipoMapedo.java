/*
 * Four constants with no fields; values() returns them in declared order.
 */
package bps.d100dungeon.utils;

public enum TipoMapedo {
  Amarillo, Celeste, Rojo, Verde
}
