/*
 * Adds spacing between items of a three-column RecyclerView grid on the feedback screen, using the
 * dp_10 dimension.
 */
package app.feedback

import android.graphics.Rect
import android.view.View

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView

import remote.control.tv.firetv.firestick.R

class GridSpacingDecoration(val activity: FeedbackActivity) : RecyclerView.ItemDecoration() {
    /**
     * Read once at construction and truncated to whole pixels.
     */
    val spacing = activity.resources.getDimension(R.dimen.dp_10).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Example: position 4 gives column 1 in the second row, so it gets side spacing and top
        // spacing, while position 0 gets neither.
        val column = position % 3 // 3 columns

        // Columns after the first get spacing on the side chosen by the activity's flags
        if (column > 0) {
            if (activity.jk_.value && activity.k5b.value) {
                outRect.left = spacing
            } else {
                outRect.right = spacing
            }
        }

        // Only the first row, positions 0 to 2, has no top spacing.
        if (position >= 3) {
            outRect.top = spacing
        }
    }
}
