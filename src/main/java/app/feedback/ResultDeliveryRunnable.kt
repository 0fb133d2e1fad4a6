/*
 * Calls a Boolean callback with a fixed result when run, so the result can be posted to another
 * thread.
 */
package app.feedback

class ResultDeliveryRunnable(
    val callback: (Boolean) -> Unit,
    val result: Boolean
) : Runnable {

    override fun run() {
        callback(result)
    }
}
