package remote.control.tv.firetv.firestick.base

import android.app.Application

/** The Application class named in the manifest: the app's context for the code that has none of its own. */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApp

        /** The language the user picked; empty until one is chosen. */
        @JvmField
        var defaultLanguage: String = ""

        /** Where the current screen was opened from. */
        @JvmField
        var source: String = ""
    }
}
