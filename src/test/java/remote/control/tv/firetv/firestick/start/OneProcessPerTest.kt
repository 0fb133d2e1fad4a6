package remote.control.tv.firetv.firestick.start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener (app/pom.xml). On a phone each start of the app is a new process whose default crash
 * handler is the platform's, and BaseApp chains its own two onto it. In the one test JVM each test's app chained
 * onto those of every earlier test, so one uncaught exception ran the crash logging of all earlier apps, against
 * their deleted folders, and the chain's first link, finding no handler before it, threw again. Before each test
 * the default handler is put back to one that prints the trace, as the JVM does when there is none.
 */
class OneProcessPerTest : RunListener() {
    private val platformHandler = Thread.UncaughtExceptionHandler { thread, e ->
        System.err.print("Exception in thread \"${thread.name}\" ")
        e.printStackTrace()
    }

    override fun testStarted(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler(platformHandler)
    }
}
