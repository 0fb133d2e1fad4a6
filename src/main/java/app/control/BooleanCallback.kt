/*
 * Single-method callback that reports whether an operation succeeded.
 */
package app.control

interface BooleanCallback {
    fun onResult(success: Boolean)
}
