package broadcast

import android.content.Context
import android.content.Intent

/** Sends the app's broadcasts to its own receivers only. */
class Broadcaster private constructor(private val context: Context) {
    fun sendBroadcast(intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): Broadcaster = Broadcaster(context.applicationContext)
    }
}
