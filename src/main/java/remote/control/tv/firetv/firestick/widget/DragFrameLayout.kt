/*
 * A FrameLayout that the user can drag around the screen and that snaps to the left or right
 * screen edge when released. onInterceptTouchEvent takes the gesture away from the children once
 * the finger has moved at least 5 px on both axes from the down point. onTouchEvent then moves the
 * view with the finger, keeping it within the screen width and the height given by setViewHeight
 * (or the screen height when that is unset). On release it picks a side. The vertical offset is
 * kept in totalDragY and the side in snappedLeft, so onLayout can reapply both after each layout
 * pass, which otherwise puts the view back at its laid-out position.
 */
package remote.control.tv.firetv.firestick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs
import lifecycle.DebugLog

class DragFrameLayout(context: Context, set: AttributeSet): FrameLayout(context, set) {
    val screenWidth: Float
    val screenHeight: Float
    /**
     * Lower bound for the bottom edge: the height passed to setViewHeight, or the screen height
     * while that is still 0.
     */
    private val getViewHeight: Float
        get() = if (viewHeight == 0f) screenHeight else viewHeight

    private var viewHeight = 0f
    var snappedLeft: Boolean = false
    /**
     * Running sum of every vertical offset applied by drags and by the top/bottom corrections on
     * release; onLayout replays it.
     */
    var totalDragY: Float = 0f

    var touchX: Float = 0.0f
    var touchY: Float = 0.0f
    /**
     * Down coordinates are in the view's own coordinate space and are recorded in
     * onInterceptTouchEvent.
     */
    var downX: Float = 0.0f
    var downY: Float = 0.0f

    /**
     * Projected bounds after the current move, computed in onTouchEvent; the left and right checks
     * on them set pastLeftEdge and pastRightEdge.
     */
    var targetLeft: Float = 0.0f
    var targetTop: Float = 0.0f
    var targetRight: Float = 0.0f
    var targetBottom: Float = 0.0f

    var pastLeftEdge: Boolean = false
    var pastRightEdge: Boolean = false

    init {
        this.screenWidth = DebugLog.getScreenWidth(getContext())
        this.screenHeight = DebugLog.getScreenHeight(getContext())
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent?): Boolean {
        when (ev?.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                return false
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                touchX = ev.x
                touchY = ev.y
                val dx = abs(touchX - downX)
                val dy = abs(touchY - downY)
                // Both deltas must reach 5 before the gesture is taken. For example, a down at
                // (10,10) and a move to (30,12) give dx=20 and dy=2, so the event stays with the
                // children.
                return !(dx < 5f) && !(dy < 5f)
            }
            else -> return false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Layout puts the view back at its original top, so the accumulated drag is added back;
        // totalDragY=120 moves it 120 px down again.
        offsetTopAndBottom(totalDragY.toInt())

        // The horizontal position is restored to the snapped edge: the left edge moves to 0, or
        // the right edge moves to screenWidth.
        if (snappedLeft) {
            offsetLeftAndRight(-getLeft())
        } else {
            offsetLeftAndRight((screenWidth - getRight()).toInt())
        }
    }

    override fun onTouchEvent(ev: android.view.MotionEvent): Boolean {
        val action = ev.actionMasked
        val screenWidthF = screenWidth.toFloat()

        when (action) {
            android.view.MotionEvent.ACTION_MOVE -> {
                pastLeftEdge = false
                pastRightEdge = false

                val currentX = ev.getX()
                val currentY = ev.getY()
                // ev coordinates are relative to this view, and the view is shifted by the same
                // amount below. After each move the finger's local position is therefore back at
                // the down point, so dragX and dragY are the movement since the previous event.
                var dragX = currentX - downX
                var dragY = currentY - downY

                dragX?.let {
                    targetLeft = getLeft() + it
                    targetRight = getRight() + it
                }
                dragY?.let {
                    targetTop = getTop() + it
                    targetBottom = getBottom() + it
                }

                // Example: left=3 and dragX=-10 give targetLeft=-7, so pastLeftEdge is set and the
                // view is later pushed back to x=0.
                if (targetLeft < 0) {
                    pastLeftEdge = true
                    targetLeft = 0.0f
                    targetRight = 0.0f + getWidth()
                }

                if (targetRight > screenWidthF) {
                    pastRightEdge = true
                    targetRight = screenWidthF
                    targetLeft = targetRight - getWidth()
                }

                if (targetTop < 0) {
                    targetTop = 0.0f
                    targetBottom = 0.0f + getHeight()
                }

                if (targetBottom > getViewHeight) {
                    targetBottom = getViewHeight
                    targetTop = targetBottom - getHeight()
                }

                // Only the raw dragY is accumulated here; any top or bottom overrun is corrected
                // on ACTION_UP.
                dragY?.let { totalDragY += (it) }

                // The offset is applied unclamped first, and any horizontal overshoot is then
                // undone from the new bounds.
                offsetLeftAndRight(dragX.toInt())
                offsetTopAndBottom(dragY.toInt())

                if (pastLeftEdge) {
                    offsetLeftAndRight(-getLeft())
                }
                if (pastRightEdge) {
                    offsetLeftAndRight((screenWidth - getRight()).toInt())
                }
            }

            android.view.MotionEvent.ACTION_UP -> {
                val rawX = ev.getRawX()

                // The release point is taken in raw screen coordinates. Past the middle snaps
                // right, otherwise left; with screenWidth 1080, rawX 600 > 540 snaps right.
                if (rawX > screenWidthF / 2) {
                    snappedLeft = false
                    offsetLeftAndRight((screenWidth - getRight()).toInt())
                    invalidate()
                } else {
                    snappedLeft = true
                    offsetLeftAndRight(-getLeft())
                    invalidate()
                }

                // Vertical overshoot left over from the move phase is corrected here and added to
                // totalDragY, so the next layout keeps the corrected position.
                if (getTop() < 0) {
                    totalDragY += (-getTop()).toFloat()
                    offsetTopAndBottom(-getTop())
                }

                if (getBottom() > getViewHeight) {
                    totalDragY += (getViewHeight - getBottom()).toFloat()
                    offsetTopAndBottom((getViewHeight - getBottom()).toInt())
                }
            }
        }
        // Every event, including ACTION_DOWN, is consumed, so this view keeps receiving the rest
        // of the gesture.
        return true
    }

    /**
     * Sets the bound used by getViewHeight; passing 0 falls back to the screen height.
     */
    fun setViewHeight(height: Float) {
        this.viewHeight = height
    }
}
