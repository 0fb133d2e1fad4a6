package remote.control.tv.firetv.firestick.base

import android.app.Application
import app.log.CrashHandler
import app.log.LogInitTask
import app.log.LogManager
import app.util2.ActivityStack
import app.util2.CrashReporter

/** The Application class named in the manifest: the app's context for the code that has none of its own. */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // the open screens, for ActivityStack.finishAll
        val tracker = ActivityStack.ActivityLifecycleTracker()
        ActivityStack.getInstance().lifecycleTracker = tracker
        registerActivityLifecycleCallbacks(tracker)
        // the log file that LogUtil writes to
        LogManager.executor.execute(LogInitTask(this, -1))
        // crashes are recorded, then handed to the handler there was before
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(this))
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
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
