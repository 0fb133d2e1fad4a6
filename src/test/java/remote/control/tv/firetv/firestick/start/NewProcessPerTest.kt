package remote.control.tv.firetv.firestick.start

import app.prefs.PrefsHelper
import app.util2.CrashReporter
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * A Robolectric plugin (META-INF/services), run in the sandbox before each test's app is made. On a phone each start
 * of the app is a new process. Here the app's classes stay loaded from test to test, and the preferences object that
 * the app keeps behind a WeakReference can still be an earlier test's app until GC clears it, in the middle of a test.
 * Each test's app starts without it.
 */
class NewProcessPerTest : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        PrefsHelper.instanceRef = null
        CrashReporter.cachedPrefs = null
    }
}
