package consent

import android.view.View

/** Click switch of the personalized-ads sheet; [kind] 0: its confirm button closes the sheet. */
class StartClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                val dialog = target as PersonalAdsDialog
                dialog.dismiss()
            }
        }
    }
}
