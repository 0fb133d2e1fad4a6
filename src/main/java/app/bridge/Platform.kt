package app.bridge

import android.app.Application
import android.content.Context

/** The app side that the host calls: whether it handles an action, handling it, and its config values. */
interface Platform {
    fun init()

    fun canHandle(context: Context, action: String): Boolean

    fun handle(activity: Application, actionKey: String)

    fun getValue(application: Application, key: String): String
}
