/*
 * A ConstraintLayout whose children are drawn with 50 px rounded corners inside the padding.
 * updatePaths builds two paths from the measured size and padding: a hole path made of the content
 * rect minus its rounded shape, and a rounded clip path. At runtime dispatchDraw draws the
 * children into an offscreen layer and erases the hole with CLEAR, leaving the corners
 * transparent. In the layout editor it clips to the clip path instead. Both paths are rebuilt
 * after every measure and layout.
 */
package remote.control.tv.firetv.firestick.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class RoundClipConstraintLayout(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs, 0) {

    private val paint: Paint = Paint()
    private val holePath: Path = Path()
    private val clipPath: Path = Path()
    private val clearXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    // Rebuilds the cut-out and clip paths from the measured size and padding
    fun updatePaths() {
        // Reset the hole path; the clip path is only appended to
        holePath.reset()

        val pL = paddingLeft.toFloat()

        // Content rect inside the padding
        val rect = RectF(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            (measuredWidth - paddingEnd).toFloat(),
            (measuredHeight - paddingBottom).toFloat()
        )

        val radius = 50f

        // 1. The Hole
        holePath.fillType = Path.FillType.WINDING
        holePath.addRect(rect, Path.Direction.CW)
        // The rect is wound clockwise and the round rect counter-clockwise, so under WINDING they
        // cancel inside the rounded shape and only the four corner areas stay filled.
        holePath.addRoundRect(rect, radius, radius, Path.Direction.CCW)

        // 2. The Clip
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updatePaths()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ensure paths are ready before drawing
        updatePaths()
    }

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.style = Paint.Style.FILL
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (isInEditMode) {
            canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restore()
            return
        }
        // The children are drawn into a separate layer so CLEAR erases only their pixels and not
        // what lies beneath the view; restoreToCount then composites the result.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        paint.xfermode = clearXfermode
        // Under CLEAR the paint color has no effect on the result.
        paint.color = Color.BLUE

        canvas.drawPath(holePath, paint)

        paint.xfermode = null
        canvas.restoreToCount(saveCount)
    }

}
