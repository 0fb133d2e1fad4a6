/*
 * When HowToUseDialog finishes, hides the footer view of the WebHomeFragment that opened it.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.HowToUseDialog
import binding.HomeBinding

class DialogDismissListener internal constructor(val fragment: WebHomeFragment) :
    HowToUseDialog.FinishListener {
    override fun onFinish() {
        val homeBinding: HomeBinding = fragment.binding
        homeBinding.footer.setVisibility(View.GONE)
    }
}
