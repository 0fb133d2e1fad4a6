/*
 * Runnable posted on GdprSettings.mainHandler: type 0 restores the backed-up preferences; any
 * other type opens IapActivity from the given activity when the top of the activity stack is a
 * MainActivity.
 */
package gdpr

import Cve.fuM
import android.app.Activity
import app.util2.ActivityStack
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.activity.MainActivity

class GdprTask(val activity: Activity, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                GdprSettings.restoreSettings(activity)
            }

            else -> {
                ActivityStack.getInstance()
                val activities = ActivityStack.activities
                // A null or empty stack skips the launch.
                val runningActivity = if (activities == null || activities.isEmpty()) null else activities.lastElement()
                if (runningActivity is MainActivity)
                    IapActivity.launchFromSource(activity, fuM.kKs("", ""))
            }
        }
    }
}
