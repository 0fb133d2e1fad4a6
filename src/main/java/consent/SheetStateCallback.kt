/*
 * Watches the sheet's behaviour and dismisses the dialog when its state turns hidden; slide
 * movement is ignored.
 */
package consent

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Closes the personalized-ads sheet once it is dragged away. */
class SheetStateCallback(val dialog: PersonalAdsDialog) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the hidden state closes it; dragging or settling leaves the dialog open.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
