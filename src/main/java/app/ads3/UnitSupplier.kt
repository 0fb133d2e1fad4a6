/*
 * A shared no-op function that returns Unit, for any slot expecting () -> Unit.
 */
package app.ads3

internal val UnitSupplier: () -> Unit = { Unit }
