/*
 * Draws a round directional pad and turns touches into pad clicks. The constructor reads colors,
 * ratios, a center icon or label and per-area flags from styled attributes, and builds the paints.
 * onDraw works out the centered square, center point, inner radius and ring width from the view
 * size; onSizeChanged clears these so they are worked out again. onTouchEvent maps a press to the
 * center (-1), one of four 90-degree segments (0 to 3) or nothing (-2). On release it sends the
 * matching click to the PadListener, and it also reports each press, release and cancel through
 * onPadStateChanged.
 */
package remote.control.tv.firetv.firestick.widget;

import app.buffer.BillingBridge;

import app.devices.CastPlaybackController;

import app.util2.BitmapLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fonts.FontLoader;

import remote.control.tv.firetv.firestick.R;

public class MenuView extends View {
    public float centerX, centerY;

    public Paint backgroundPaint;
    public Paint fillPaint;
    public Paint pressedPaint;
    public Paint borderPaint;
    public Bitmap displayIcon;
    public Bitmap iconBitmap;
    public Paint strokePaint;

    public int backgroundColor;
    public int strokeColor;
    public int fillColor;
    public int pressedColor;
    public int indicatorColor;
    public int borderWidth = 0;
    public float ringMargin;
    public float innerRatio;
    public RectF outerRect;
    public RectF innerRect;
    public float innerRadius;
    public float angleOffset;
    /**
     * -2 means nothing pressed, -1 the center circle, 0 to 3 a ring segment; onDraw highlights
     * only -1, and ACTION_UP acts on the value before setting it back to -2.
     */
    public int selectedSegment = -2;
    /**
     * Time of the last sent click; ACTION_UP ignores any release within 100 ms of it.
     */
    public long lastClickTime = 0;
    public PadListener padListener;
    /**
     * When one of these flags is true, onTouchEvent turns a press in that area into -2, so it
     * gives no click; the listener calls map segment 0 to onRightClick, 1 to onLeftClick, 2 to
     * onBottomClick and 3 to onTopClick.
     */
    public boolean segment1Enabled = true; // Trái
    public boolean segment2Enabled = true;
    public boolean segment3Enabled = true;
    public boolean segment0Enabled = true;
    public boolean centerEnabled = true;

    public TextPaint textPaint;

    public String text;
    public int textColor;
    public int textSize;
    public int textColorWithAlpha;
    public Rect textBounds;
    public int iconId;
    public Bitmap rightIcon;
    public Bitmap leftIcon;

    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, every color stays 0, the text and icons stay null, and all flags
        // keep their true defaults, so the center and every segment ignore touches.
        if (attrs != null) {
            // The numbers passed to the getters below are positions in the
            // R.styleable.DpadMenuView array and must match that styleable's attribute order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DpadMenuView);
            fillColor = typedArray.getColor(
                9,
                Color.parseColor(BillingBridge.decodeString("", ""))
            );

            pressedColor = typedArray.getColor(
                10,
                Color.parseColor(BillingBridge.decodeString("", ""))
            );

            backgroundColor = typedArray.getColor(
                7,
                Color.parseColor(BillingBridge.decodeString("", ""))
            );

            strokeColor = typedArray.getColor(
                25,
                Color.parseColor(BillingBridge.decodeString("", ""))
            );

            // innerRatio is the center circle's radius as a fraction of half the shorter view
            // side.
            innerRatio = typedArray.getFloat(11, 0.446f);
            iconId = typedArray.getResourceId(8, -1);
            int idRight = typedArray.getResourceId(22, R.drawable.ic_remote_right);
            int idLeft = typedArray.getResourceId(22, R.drawable.ic_remote_unright);

            typedArray.getFloat(16, 0.8f);
            text = typedArray.getString(12);
            textColor = typedArray.getColor(13, Color.WHITE);
            // getDimension returns pixels; the fallback 22 is used as raw pixels, not dp.
            textSize = (int) typedArray.getDimension(14, 22);

            // Đọc trạng thái bật/tắt các vùng
            segment1Enabled = typedArray.getBoolean(19, true);
            segment2Enabled = typedArray.getBoolean(21, true);
            segment3Enabled = typedArray.getBoolean(20, true);
            segment0Enabled = typedArray.getBoolean(17, true);
            centerEnabled = typedArray.getBoolean(18, true);
            indicatorColor = typedArray.getColor(23, Color.TRANSPARENT);
            typedArray.recycle();
            // A resource id that is not positive leaves that bitmap null; onDraw rescales
            // whichever of the two side bitmaps exist.
            if (idRight > 0) {
                rightIcon = BitmapLoader.loadBitmap(idRight, context);
            }
            if (idLeft > 0) {
                leftIcon = BitmapLoader.loadBitmap(idLeft, context);
            }
        }
        // The center shows either a label or an icon: a null or empty label selects the icon path,
        // any other label the text path.
        if (TextUtils.isEmpty(text)) {
            if (iconId > 0) {
                iconBitmap = BitmapLoader.loadBitmap(iconId, context);
            }
            // With centerEnabled true, the icon is shown faded; otherwise the loaded bitmap is
            // used as it is, and it may be null.
            if (centerEnabled) {
                if (iconBitmap == null) {
                    displayIcon = null;
                } else {
                    int width = iconBitmap.getWidth();
                    int height = iconBitmap.getHeight();
                    int[] pixels = new int[width * height];
                    iconBitmap.getPixels(pixels, 0, iconBitmap.getWidth(), 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());

                    // Each pixel keeps its RGB and its alpha is scaled by 0x33/0xFF using integer
                    // division: alpha 255 becomes 51, and alpha 100 becomes 100 * 51 / 255 = 20.
                    for (int i = 0; i < pixels.length; i++) {
                        int color = pixels[i];
                        // Giữ nguyên màu gốc, chỉ giảm alpha (opacity)
                        pixels[i] = (color & 0x00FFFFFF) | (((color >>> 24) * 0x33 / 0xFF) << 24); // giảm opacity
                    }

                    // The faded pixels go into a new ARGB_8888 bitmap, and iconBitmap itself is
                    // not changed.
                    displayIcon = Bitmap.createBitmap(pixels, iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }
            } else
                displayIcon = iconBitmap;
        } else {
            // Khởi tạo textPaint tự do
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            if (centerEnabled) {
                // With centerEnabled true, the label keeps its RGB but gets alpha 0x14 (20 of
                // 255), much like the faded icon; otherwise it is drawn in full color.
                textColorWithAlpha = (textColor & 0x00FFFFFF) | 0x14000000;
            } else {
                textColorWithAlpha = textColor;
            }
            textPaint.setColor(textColorWithAlpha);
            textPaint.setTextSize(textSize);
            Typeface typeface = FontLoader.loadFont(R.font.nunito_sans_bold, context);
            textPaint.setTypeface(typeface);


            textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds); // cập nhật kích thước text
        }

        // With a 45-degree offset, the segment borders fall at compass angles 45, 135, 225 and
        // 315, so each segment is centered on straight up, right, down or left.
        angleOffset = 45;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        pressedPaint = new Paint();
        pressedPaint.setAntiAlias(true);
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(pressedColor);


        borderPaint = new Paint();
        // borderWidth is also used in onDraw to pull the border circle in by half its width.
        borderWidth =  context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(indicatorColor);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    /**
     * Setting these to null and 0 makes the next onDraw rebuild the square, the inner circle and
     * the ring stroke width for the new size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outerRect = null;
        innerRect = null;
        ringMargin = 0;
    }

    /**
     * When one side is wrap_content, the view is kept square by using the other side's spec size,
     * so width wrap_content with height 200 measures 200x200. With both sides wrap_content, both
     * spec sizes are used as given. Layout params must be set before measuring.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(height, height); // match height
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, width); // match width
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        if (outerRect == null) {
            // Tạo hình vuông bao quanh view để vẽ hình tròn
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // outerRect is the largest square centered in the view: for a 300x200 view the offsets
            // are 50 and 250, giving a 200x200 square from x 50 to x 250.
            if (getWidth() >= getHeight()) {
                float leftOffset = (viewWidth - viewHeight) / 2f;    // lề trái
                float rightOffset = (viewWidth + viewHeight) / 2f;   // lề phải
                outerRect = new RectF(leftOffset, 0, rightOffset, viewHeight);
            } else {
                float topOffset = (viewHeight - viewWidth) / 2f;     // lề trên
                float bottomOffset = (viewHeight + viewWidth) / 2f;  // lề dưới
                outerRect = new RectF(0, topOffset, viewWidth, bottomOffset);
            }
            centerX = outerRect.centerX();
            centerY = outerRect.centerY();
            // For that 300x200 view with ratio 0.446, innerRadius is 100 * 0.446 = 44.6.
            innerRadius = (float) Math.min(getWidth(), getHeight()) / 2.0f * innerRatio;
            // Nếu có rightIcon thì scale ngay trong onDraw()
            if (rightIcon != null) {
                // Side icons are scaled evenly to 43% of the ring thickness in width: a ring of
                // 100 - 44.6 = 55.4 gives a target of 23.82, so a 48-pixel-wide icon becomes 23
                // pixels wide, and its height is scaled by the same factor.
                float radius = (outerRect.width() / 2f - innerRadius) * 0.43f;
                float scale = radius / rightIcon.getWidth();
                int scaledWidth = (int) (rightIcon.getWidth() * scale);
                int scaledHeight = (int) (rightIcon.getHeight() * scale);

                rightIcon = Bitmap.createScaledBitmap(rightIcon, scaledWidth, scaledHeight, true);
            }
            // Nếu có leftIcon thì scale ngay trong onDraw()
            if (leftIcon != null) {
                float radius = (outerRect.width() / 2f - innerRadius) * 0.43f;
                float scale = radius / leftIcon.getWidth();
                int scaledWidth = (int) (leftIcon.getWidth() * scale);
                int scaledHeight = (int) (leftIcon.getHeight() * scale);

                leftIcon = Bitmap.createScaledBitmap(leftIcon, scaledWidth, scaledHeight, true);
            }
        }
        if (innerRect == null) {
            innerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        }
        // ringMargin is the ring thickness and becomes strokePaint's stroke width; 0 marks it as
        // not yet worked out, so a ring of zero thickness repeats this on every frame.
        if (ringMargin == 0) {
            ringMargin = outerRect.width() / 2f - innerRadius;
            RectF rect = new RectF(
                outerRect.left + ringMargin / 2f,
                outerRect.top + ringMargin / 2f,
                outerRect.right - ringMargin / 2f,
                outerRect.bottom - ringMargin / 2f
            );
            strokePaint.setStrokeWidth(ringMargin);
        }

        // The draw filter turns on anti-aliasing and bitmap filtering for every draw on this
        // canvas, including the icon, which is drawn with a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawCircle(outerRect.centerX(), outerRect.centerY(), outerRect.width() / 2f, backgroundPaint);

        canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRadius, fillPaint);
        // Highlight center nếu đang bấm
        if (selectedSegment == -1) {
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRadius, pressedPaint);
        }

        // The label is centered from its measured bounds: x moves left by half the text width, and
        // the baseline y sits half the text height below the view's middle.
        if (!TextUtils.isEmpty(text)) {
            textPaint.measureText(text);
            textPaint.setTextSize(textSize);
            textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            float x = getWidth() / 2f - textBounds.width() / 2f;
            float y = getHeight() / 2f + textBounds.height() / 2f;

            canvas.drawText(text, x, y, textPaint);
        } else {
            if (displayIcon != null) {
                float centerXImage = centerX - displayIcon.getWidth() / 2f;
                float centerYImage = centerY - displayIcon.getHeight() / 2f;
                canvas.drawBitmap(displayIcon, centerXImage, centerYImage, null);
            }
        }
        // The border circle is pulled in by half its stroke so the stroke stays inside the shorter
        // side; it uses indicatorColor, which defaults to transparent.
        float radius = (float) Math.min(getWidth(), getHeight()) / 2.0f - (float) borderWidth / 2.0f;

        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                float dx = centerX > touchX ? centerX - touchX : touchX - centerX; //hoành độ
                float dy = centerY > touchY ? centerY - touchY : touchY - centerY; //tung độ
                // The distance is cut to an int before the comparisons, so a touch 44.9 px out
                // counts as inside a radius of 44.6, since 44 <= 44.6.
                int touchLength = (int) Math.sqrt(dx * dx + dy * dy); //khoảng cách từ tâm tới điểm click
                if (touchLength <= innerRadius) { //click vào vùng trung tâm
                    selectedSegment = -1;// center
                } else if (touchLength <= getWidth() / 2) { //vùng phím
                    int offsetRotation = (int) angleOffset;//xoay phím
                    // Tính góc quay từ trục Oy=y-cho vòng viền ngoài
                    float pivotX = centerX;
                    float pivotY = centerY;
                    // The reference point lies on the level line through the center, so rVAngle is
                    // always 0 and each branch reduces to the arctangent of the touch slope's
                    // absolute value. This gives a compass angle in degrees, measured clockwise
                    // from straight up, with screen y growing downward.
                    float rVx = 2f * pivotX;
                    float rVy = pivotY;
                    double rVAngle = (double) (rVy - pivotY) / (rVx - pivotX);
                    double iEAngle = (double) (touchY - pivotY) / (touchX - pivotX);
                    double angle;
                    // Example: a touch up and to the right at slope -1 gives 90 - 45 = 45.
                    if ((touchX > pivotX && touchY < pivotY)) {
                        angle = 90 - 180 * (Math.atan(Math.abs(rVAngle - iEAngle) / (1 + rVAngle * iEAngle)) / Math.PI);
                    } else if ((touchX > pivotX && touchY > pivotY)) {
                        angle = 90 + 180 * (Math.atan(Math.abs(rVAngle - iEAngle) / (1 + rVAngle * iEAngle)) / Math.PI);
                    } else if (touchX < pivotX && touchY > pivotY) {
                        angle = 270 - 180 * (Math.atan(Math.abs(rVAngle - iEAngle) / (1 + rVAngle * iEAngle)) / Math.PI);
                    } else if (touchX < pivotX && touchY < pivotY) {
                        angle = 270 + 180 * (Math.atan(Math.abs(rVAngle - iEAngle) / (1 + rVAngle * iEAngle)) / Math.PI);
                    } else if ((touchX == pivotX && touchY < pivotY)) {
                        angle = 0;
                    } else if ((touchX == pivotX && touchY > pivotY)) {
                        angle = 180;
                    } else {
                        angle = 0;
                    }
                    // The angle is cut to an int and shifted by 90 plus the offset, then split
                    // into quarters: 45 to 134 gives 3, 135 to 224 gives 0, 225 to 314 gives 1,
                    // and 315 through 44 gives 2. For example, angle 180 gives (180 + 225) % 360 /
                    // 90 = 45 / 90 = 0.
                    int index = ((((int) angle + 360 - 90 - offsetRotation) % 360) / 90);
                    selectedSegment = index;
                } else {
                    //click ngoài vùng View
                    selectedSegment = -2;
                }
                // A press on an area whose flag is true, or outside the pad, is set back to -2
                // without a redraw; only an area whose flag is false triggers a redraw. For
                // example, with centerEnabled true, a center press becomes -2.
                if ((centerEnabled && selectedSegment == -1) ||
                    (segment2Enabled && selectedSegment == 2) ||
                    (segment1Enabled && selectedSegment == 1) ||
                    (segment3Enabled && selectedSegment == 3) ||
                    (segment0Enabled && selectedSegment == 0) ||
                    selectedSegment == -2
                ) {
                    selectedSegment = -2;
                } else {
                    invalidate();
                }
                // The listener hears every press, with -2 when the press was set aside.
                if (padListener != null) {
                    padListener.onPadStateChanged(selectedSegment, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clicks are sent at most once per 100 ms after the previous one; a release with
                // -2 matches no branch but still updates lastClickTime.
                if (padListener != null && (System.currentTimeMillis() - lastClickTime) > 100) {
                    lastClickTime = System.currentTimeMillis();
                    if (selectedSegment == -1) {
                        padListener.onCenterClick();
                    } else if (selectedSegment == 2) {
                        padListener.onBottomClick();
                    } else if (selectedSegment == 3) {
                        padListener.onTopClick();
                    } else if (selectedSegment == 0) {
                        padListener.onRightClick();
                    } else if (selectedSegment == 1) {
                        padListener.onLeftClick();//trái
                    }
                }
                // Every release clears the selection and redraws, which removes the center
                // overlay, then reports the released state.
                selectedSegment = -2;
                invalidate();
                if (padListener != null) {
                    padListener.onPadStateChanged(selectedSegment, false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the selection like a release but sends no click.
                selectedSegment = -2;
                invalidate();
                if (padListener != null) {
                    padListener.onPadStateChanged(selectedSegment, false);
                }
                break;
        }
        // Returning true for every action, including ones not handled such as ACTION_MOVE, keeps
        // this view receiving the rest of the gesture.
        return true;
    }

    public void setPadListener(PadListener listener) {
        this.padListener = listener;
    }

    /**
     * onPadStateChanged gets the selection index (-2, -1 or 0 to 3), with true on press and false
     * on release or cancel.
     */
    public interface PadListener {
        void onCenterClick();

        void onBottomClick();

        void onTopClick();

        void onRightClick();

        void onLeftClick();

        void onPadStateChanged(int selectedSegment, Boolean selected);
    }
}
