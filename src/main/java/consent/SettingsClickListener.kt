/*
 * On click it closes the personalized-ads sheet and asks GdprSettings to reset its backup. Only a
 * failed reset is reported, with a toast.
 */
package consent

import android.view.View
import android.widget.Toast
import consent2.GdprCallback
import gdpr.GdprSettings
import remote.control.tv.firetv.firestick.R

/** Click switch of the personalized-ads sheet; [kind] 0: "manage options" closes the sheet and shows the consent form again. */
class SettingsClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The when has only an else branch, so every kind runs the same action.
        when (kind) {
            else -> {
                val dialog = target as PersonalAdsDialog
                dialog.dismiss()
                val activity = dialog.activity
                GdprSettings.resetGdprBackup(activity, object : GdprCallback {
                    override fun onStart() {}

                    override fun onFinished(success: Boolean) {
                        // A destroyed activity gets no toast, and a successful reset shows
                        // nothing.
                        if (!success && !activity.isDestroyed) {
                            Toast.makeText(activity, activity.getString(R.string.gdpr_operation_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }
    }
}
