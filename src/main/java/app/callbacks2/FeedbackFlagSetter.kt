/*
 * When invoked, marks the feedback screen to finish once it stops.
 */
package app.callbacks2

import remote.control.tv.firetv.firestick.activity.ActivityFeedback

class FeedbackFlagSetter(val feedback: ActivityFeedback) : Function0<Unit> {
    override fun invoke() {
        feedback.finishOnStop = true
    }
}
