/*
 * Dialog button handler on the splash screen that dismisses the dialog, finishes the activity and
 * ends the app process.
 */
package app.callbacks2

import android.content.DialogInterface
import android.os.Process
import remote.control.tv.firetv.firestick.activity.ActivitySplash

class SplashExitOnClickListener(val activity: ActivitySplash) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A failing dismiss is caught so that finishing and ending the process still happen.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
        // Terminate the whole app process after closing the splash screen
        try {
            Process.killProcess(Process.myPid())
            // Reached only if the process survives killProcess. Exceptions from either call are
            // printed.
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
