/*
 * UnitProvider is a callable object whose invoke does nothing.
 */
package app.ads2

object UnitProvider : () -> Unit {

        override fun invoke() {
        }

}
