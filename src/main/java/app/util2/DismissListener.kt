/*
 * Declares a single no-argument callback fired when something is dismissed.
 */
package app.util2

interface DismissListener {
    fun onDismiss()
}
