package startup

import android.app.Application
import kotlin.concurrent.thread
import ui.UserIdSetup

/** Work started once the app opens: the user id for the crash and analytics reports, off the main thread. */
object StartupTasks {
    fun run(app: Application) {
        thread(name = "startup") { UserIdSetup().run() }
    }
}
