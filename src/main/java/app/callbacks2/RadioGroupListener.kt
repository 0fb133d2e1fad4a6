/*
 * Records the chosen problem on the feedback screen each time the radio selection changes. It
 * flags the next layout pass to be skipped, stores the option's label, and maps the option to an
 * index from 0 to 3.
 */
package app.callbacks2

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ActivityFeedback

class RadioGroupListener(val feedback: ActivityFeedback) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        feedback.pendingExit = true
        // The lookup finds the checked option inside the group, and the cast expects it to be a
        // RadioButton.
        val radioButton: View = group.findViewById(checkedId)
        feedback.problemLabel = (radioButton as RadioButton).text.toString()

        // Map the checked option to its problem index
        when (checkedId) {
            R.id.rb_not_working -> {
                feedback.selectedProblem = 0
            }
            R.id.rb_btn_not_responding -> {
                feedback.selectedProblem = 1
            }
            R.id.rb_cannot_connect -> {
                feedback.selectedProblem = 2
            }
            R.id.rb_other -> {
                feedback.selectedProblem = 3
            }
        }
    }
}
