/*
 * Routes a view click to one close action chosen by kind: dismissing a dialog or finishing the
 * settings activity. Kinds 1 to 3 are matched explicitly. Any other kind, including 0, treats the
 * target as a ResponseDialog and calls dismissWithConfirm, and a target of the wrong type throws
 * ClassCastException.
 */
package app.feedback

import android.view.View

import app.sellero.PermissionHintDialog
import consent.PersonalAdsDialog as MessageDialog
import remote.control.tv.firetv.firestick.activity.SettingsActivity
import app.dialog.CastNoResponseDialog as ResponseDialog

class ViewClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()
            }
            2 -> {
                val settingsActivity = target as SettingsActivity
                settingsActivity.finish()
            }
            3 -> {
                val dialog = target as PermissionHintDialog
                dialog.dismiss()
            }
            else -> {
                val dialog = target as ResponseDialog
                ResponseDialog.dismissWithConfirm(dialog)
            }
        }
    }
}
