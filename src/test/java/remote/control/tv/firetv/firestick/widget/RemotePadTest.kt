/*
 * Drives the remote's D-pad ring (MenuView) and touchpad (TouchPadView) with hand-made
 * MotionEvents. The listener calls they trigger are recorded as strings in one list, in arrival
 * order. The ring is built at 200 x 200 with every area flag cleared, then measured, laid out and
 * drawn once. Presses go straight to onTouchEvent with a pause after each. Swipes go through
 * dispatchTouchEvent as a down, four evenly spaced moves and an up, all within 50 ms.
 */
package remote.control.tv.firetv.firestick.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The D-pad ring's touch areas and the touchpad's swipes and tap, as the remote screen's listeners get them. */
@RunWith(RobolectricTestRunner::class)
class RemotePadTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    private fun ring(): MenuView {
        val ring = MenuView(context, null)
        // The layout's flags for the five areas (true keeps an area from answering)
        ring.segment0Enabled = false
        ring.segment1Enabled = false
        ring.segment2Enabled = false
        ring.segment3Enabled = false
        ring.centerEnabled = false
        // The fixed 200 x 200 box puts the centre at (100, 100), and the tests' press points are
        // chosen against it.
        ring.layoutParams = FrameLayout.LayoutParams(200, 200)
        ring.measure(200, 200)
        ring.layout(0, 0, 200, 200)
        ring.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        ring.setPadListener(object : MenuView.PadListener {
            override fun onCenterClick() { events += "center" }
            override fun onBottomClick() { events += "bottom" }
            override fun onTopClick() { events += "top" }
            override fun onRightClick() { events += "right" }
            override fun onLeftClick() { events += "left" }
            // Only presses (selected == true) are recorded, with their segment number; releases
            // and null states leave no entry.
            override fun onPadStateChanged(selectedSegment: Int, selected: Boolean?) {
                if (selected == true) events += "pressed $selectedSegment"
            }
        })
        return ring
    }

    private fun press(view: android.view.View, x: Float, y: Float) {
        // Down and up share one downTime, 50 ms apart. The sleeps then advance both the real clock
        // and Robolectric's clock by 120 ms, so the next press starts later in both.
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        Thread.sleep(120)
        SystemClock.sleep(120)
    }

    @Test
    fun ringAreasAnswerWithTheirOwnCallbackAndOutsideTheRingNothing() {
        val ring = ring()
        press(ring, 100f, 100f)
        press(ring, 100f, 10f)
        press(ring, 190f, 105f)
        press(ring, 100f, 190f)
        press(ring, 10f, 95f)
        press(ring, 2f, 2f)
        // The ring answers each press with its segment, then its callback. Centre gives -1 then
        // center. (100,10) gives 2 then bottom. (190,105) gives 3 then top. (100,190) gives 0 then
        // right. (10,95) gives 1 then left. The corner (2,2) gives -2 and no callback.
        assertEquals(listOf("pressed -1", "center", "pressed 2", "bottom", "pressed 3", "top", "pressed 0", "right",
            "pressed 1", "left", "pressed -2"), events)
    }

    @Test
    fun areaFlaggedInTheLayoutDoesNotAnswer() {
        val ring = ring()
        ring.centerEnabled = true
        // With centerEnabled true, the centre press reports -2, as the corner does, and calls
        // nothing; the left area still answers.
        press(ring, 100f, 100f)
        press(ring, 10f, 95f)
        assertEquals(listOf("pressed -2", "pressed 1", "left"), events)
    }

    private fun swipe(pad: TouchPadView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (step in 1..4) {
            // Move n of 4 lies n quarters of the way along. From (200,350) to (200,50), the moves
            // fall at y 275, 200, 125 and 50.
            val x = fromX + (toX - fromX) * step / 4
            val y = fromY + (toY - fromY) * step / 4
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10L, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun touchpadSwipesAndTapGoToTheirListenerCalls() {
        val pad = TouchPadView(context, null)
        FrameLayout(context).addView(pad, FrameLayout.LayoutParams(400, 400))
        pad.setTouchPadListener(object : TouchPadView.TouchPadListener {
            override fun onSwipeLeft() { events += "swipe left" }
            override fun onSwipeRight() { events += "swipe right" }
            override fun onSwipeUp() { events += "swipe up" }
            override fun onSwipeDown() { events += "swipe down" }
            override fun click() { events += "click" }
            override fun onDrag() { events += "drag" }
            override fun onHold() { events += "hold" }
            override fun onSingleTap() { events += "tap" }
            override fun onTouchStart() { events += "start" }
        })
        swipe(pad, 200f, 350f, 200f, 50f)
        swipe(pad, 200f, 50f, 200f, 350f)
        swipe(pad, 350f, 200f, 50f, 200f)
        swipe(pad, 50f, 200f, 350f, 200f)
        swipe(pad, 200f, 200f, 230f, 200f)
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200f, 200f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200f, 200f, 0))
        // Each 300-pixel swipe gives one swipe call, in the order they were made. The 30-pixel
        // move from (200,200) gives no call, and the still 40 ms down-up gives the tap.
        assertEquals(listOf("swipe up", "swipe down", "swipe left", "swipe right", "tap"), events)
    }
}
