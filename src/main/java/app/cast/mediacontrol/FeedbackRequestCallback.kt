/*
 * Opens the feedback screen with argument 12 when the no-response cast dialog's action fires, and
 * does nothing if the fragment is no longer attached to an activity.
 */
package app.cast.mediacontrol

import app.dialog.CastNoResponseDialog
import remote.control.tv.firetv.firestick.activity.ActivityFeedback
import remote.control.tv.firetv.firestick.base.BaseApp

class FeedbackRequestCallback (val openFeedback: MediaCastFragment) : CastNoResponseDialog.Callback {
    override fun onAction() {
        val activity = openFeedback.activity
        if (activity != null) {
            val defaultIndex = ActivityFeedback.DEFAULT_INDEX
            val feedbackAdIdLauncher = BaseApp.instance
            ActivityFeedback.Launcher.start(activity, 12)
        }
    }
}
