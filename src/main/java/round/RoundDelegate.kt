package round

import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/** Draws [view]'s background as a pill: a gradient between the colours set, corners of half its height. */
class RoundDelegate(val view: View, attrs: AttributeSet?) {
    private val background = GradientDrawable()

    init {
        view.background = background
    }

    fun setGradient(orientation: GradientDrawable.Orientation, colors: IntArray) {
        background.orientation = orientation
        background.colors = colors
        refresh()
    }

    fun refresh() {
        background.cornerRadius = view.height / 2f
        view.invalidate()
    }
}
