/*
 * Draws a rounded panel with a fill and a border and turns touches on it into TouchPadListener
 * callbacks. setTouchPadListener attaches the view as its own touch listener; while
 * touchPadEnabled is false, events go to a GestureDetector that reports swipes of more than 100 px
 * and single taps. While touchPadEnabled is true, onTouch tracks the down point, movement and
 * pointer count itself to report clicks, drags and holds. Holds repeat through a Timer task whose
 * thread calls the listener.
 */
package remote.control.tv.firetv.firestick.widget;

import buffer.PageListener;

import app.devices.CastPlaybackController;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import remote.control.tv.firetv.firestick.R;

public class TouchPadView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public float prevX, prevY;
    public TouchPadListener listener;
    public HoldTimerTask holdTask;
    public boolean startNotified = false;

    public float downX, downY;
    public long downTime = 0;
    public boolean touchDown = false;
    public boolean dragging = false;
    public boolean touchPadEnabled;
    public boolean multiTouch = false;

    public GestureDetector gestureDetector;

    public int fillColor;
    public int strokeColor;
    public float cornerRadius;
    public float strokeWidth;

    public Paint fillPaint, strokePaint;
    public RectF fillBounds, strokeBounds;

    /**
     * With null attrs, both colors stay 0 and cornerRadius stays 0, so onDraw paints nothing of
     * its own.
     */
    public TouchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);

        if (attrs != null) {
            // The indexes 0 to 3 below follow the order of CastPlaybackController.STROKE_ATTRS:
            // stroke color, fill color, corner radius, stroke width.
            final TypedArray array = context.obtainStyledAttributes(attrs, CastPlaybackController.STROKE_ATTRS);
            fillColor = array.getColor(1, Color.parseColor(PageListener.decodeString("", "")));
            strokeColor = array.getColor(0, Color.TRANSPARENT);
            cornerRadius = array.getDimensionPixelOffset(2, 0);
            strokeWidth = array.getDimensionPixelOffset(3, 0);
            array.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0, whether unset or given as 0, falls back to the dp_2 dimension.
        if (strokeWidth == 0)
            strokeWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        // Ensures onDraw is invoked for this View.
        setWillNotDraw(false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the rectangles makes the next onDraw rebuild them for the new size.
        fillBounds = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (fillBounds == null) {
            fillBounds = new RectF(0, 0, getWidth(), getHeight());
            // The stroke is centered on its path, so the rectangle is inset by half the width to
            // keep it inside the view; e.g. width 200 with stroke 4 spans x 2 to 198.
            strokeBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        }
        // Nothing is drawn when cornerRadius is 0 or less; the border radius is cut by half the
        // stroke so it follows the fill's curve, e.g. radius 20 with stroke 4 gives 18.
        if (cornerRadius > 0) {
            canvas.drawRoundRect(fillBounds, cornerRadius, cornerRadius, fillPaint);
            canvas.drawRoundRect(strokeBounds, cornerRadius - strokeWidth / 2, cornerRadius - strokeWidth / 2, strokePaint);
        }
        super.onDraw(canvas);
    }

    private static final int TRIP_MIN_DISTANCE = 100;

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true keeps the gesture in the detector so it can later report onFling and
        // onSingleTapUp.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float start_x = e1.getX();
        float end_x = e2.getX();
        float start_y = e1.getY();
        float end_y = e2.getY();

        // The dominant axis decides the direction; e.g. from (300,200) to (150,230) the x change
        // 150 beats 30 and exceeds 100, so onSwipeLeft fires, while a change of exactly 100 fires
        // nothing.
        if (Math.abs(start_x - end_x) > Math.abs(start_y - end_y)) {
            if (start_x - end_x > TRIP_MIN_DISTANCE && Math.abs(velocityX) > 0) {
                // 向左侧滑
                if (listener != null)
                    listener.onSwipeLeft();
            } else if (end_x - start_x > TRIP_MIN_DISTANCE && Math.abs(velocityX) > 0) {
                // 向右侧滑
                if (listener != null)
                    listener.onSwipeRight();
            }

        } else {
            if (start_y - end_y > TRIP_MIN_DISTANCE && Math.abs(velocityY) > 0) {
                // 向上侧滑
                if (listener != null)
                    listener.onSwipeUp();
            } else if (end_y - start_y > TRIP_MIN_DISTANCE && Math.abs(velocityY) > 0) {
                // 向下侧滑
                if (listener != null)
                    listener.onSwipeDown();
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap();
        }
        return false;
    }

    public interface TouchPadListener {

        void onSwipeLeft();

        void onSwipeRight();

        void onSwipeUp();

        void onSwipeDown();

        void click();

        void onDrag();

        void onHold();

        void onSingleTap();

        void onTouchStart();
    }

    /**
     * Switches to detector mode and installs the touch handling; without this call onTouch is
     * never attached.
     */
    public void setTouchPadListener(TouchPadListener listener) {
        this.touchPadEnabled = false;
        this.listener = listener;
        setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setSelected(false);
        } else {
            setSelected(true);
        }

        // Stops a parent container from taking over the gesture while the pad is touched.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (touchPadEnabled) {

            // onTouchStart fires at most once per view, since startNotified is never set back to
            // false.
            if (!startNotified && listener != null) {
                startNotified = true;
                listener.onTouchStart();
            }

            // Both values are captured before ACTION_UP clears them below, so the release can
            // still tell a click from the end of a drag or a multi-pointer drag.
            boolean dragged = dragging;
            // multi-touch state before this event, as it is reset on ACTION_UP
            boolean wasMultiTouch = multiTouch;
            // Once a second pointer appears, multiTouch stays true until ACTION_UP.
            multiTouch = multiTouch || event.getPointerCount() > 1;

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                touchDown = true;
                downTime = event.getEventTime();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                downX = 0;
                downY = 0;
                touchDown = false;
                dragging = false;
                multiTouch = false;
            }

            float accelX = 0;
            float accelY = 0;

            // The step is the rounded move since the previous event and is skipped while prevX or
            // prevY is 0; prev values carry over between gestures.
            if (prevX != 0 && prevY != 0) {
                // calc new accel values
                accelX = Math.round(event.getX() - prevX);
                accelY = Math.round(event.getY() - prevY);
            }

            prevX = event.getX();
            prevY = event.getY();

            float deltaX = Math.abs(event.getX() - downX);
            float deltaY = Math.abs(event.getY() - downY);

            // A 10 px slop starts a drag; e.g. down at (100,100) and a move to (105,112) gives
            // deltaY 12, so dragging starts.
            if (touchDown && !dragging && (deltaX > 10 || deltaY > 10)) {
                dragging = true;
            }

            // While dragging, moves report drags; a release without a drag is a click, and a
            // release after a multi-pointer drag reports one onHold.
            if (touchDown && dragging) {

                if (accelX != 0 || accelY != 0) {
                    long dx = Math.round(Math.pow(Math.abs(accelX), 1.1));
                    long dy = Math.round(Math.pow(Math.abs(accelY), 1.1));

                    if (multiTouch) {
                        long now = SystemClock.uptimeMillis();
                        // downTime comes from getEventTime, which uses the same uptime clock, so
                        // the gap is valid; after 300 ms one hold task runs first at 100 ms and
                        // then every 500 ms.
                        if (now - downTime > 300 && holdTask == null) {
                            holdTask = new HoldTimerTask(event.getX() - downX, event.getY() - downY);
                            Timer holdTimer = new Timer();
                            holdTimer.schedule(holdTask, 100, 500);
                        }
                    } else if (listener != null) {
                        listener.onDrag();
                    }
                }

            } else if (!touchDown && !dragged) {
                // It was a click
                if (listener != null)
                    listener.click();
            } else if (!touchDown && wasMultiTouch && listener != null) {
                float xDistance = event.getX() - downX;
                float yDistance = event.getY() - downY;

                listener.onHold();
            }

            // On release the repeating hold is cancelled and holdTask cleared, so a later
            // multi-pointer drag can schedule a new one.
            if (!touchDown) {
                dragging = false;
                if (holdTask != null) {
                    holdTask.cancel();
                    holdTask = null;

                }
            }
            return true;
        } else {

            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Runs on the Timer's background thread, so onHold is called off the UI thread; the listener
     * is read once into a local before the null check.
     */
    public final class HoldTimerTask extends TimerTask {

        public HoldTimerTask(double xDistance, double yDistance) {
        }

        @Override
        public final void run() {
            TouchPadListener current = listener;
            if (current != null)
                current.onHold();
        }
    }
}
