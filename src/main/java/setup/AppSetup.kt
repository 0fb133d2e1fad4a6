package setup

import android.content.Context

/** Called before a request to the TV is sent; its callers need nothing from it beyond the call. */
object AppSetup {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
