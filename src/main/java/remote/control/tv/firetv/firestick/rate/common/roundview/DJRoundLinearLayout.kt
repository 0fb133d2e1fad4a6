/*
 * Lays out children like a LinearLayout while a RoundDelegate built from the XML attributes
 * handles rounding, and refreshes it after every layout pass so it matches the latest size.
 */
package remote.control.tv.firetv.firestick.rate.common.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import round.RoundDelegate
import round.RoundLayout

class DJRoundLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0), RoundLayout {
    override val roundDelegate = RoundDelegate(this, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        roundDelegate.refresh()
    }
}
