package remote.control.tv.firetv.firestick.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A folder tab's title that changes colour part by part as the pager is dragged: the first
 * [currentOffset] of its width, counted from the [direction] side, is drawn in [changeColor].
 */
class ColorChangeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    var direction: Direction = Direction.LEFT
        set(value) {
            field = value
            invalidate()
        }

    var currentOffset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var changeColor: Int = 0xFFFF8A00.toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textLayout = layout
        if (currentOffset <= 0f || textLayout == null) return
        val split = (width * currentOffset).toInt()
        canvas.save()
        if (direction == Direction.LEFT) {
            canvas.clipRect(0, 0, split, height)
        } else {
            canvas.clipRect(width - split, 0, width, height)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        paint.color = changeColor
        textLayout.draw(canvas)
        canvas.restore()
    }
}
