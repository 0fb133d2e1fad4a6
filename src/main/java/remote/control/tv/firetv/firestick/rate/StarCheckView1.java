/*
 * A custom View that draws one rating star, either unchecked (currentBitmap) or checked
 * (checkedBitmap), centered in a square of starSize. Checking with animation starts three
 * ValueAnimators at once: a 1.2 s overshooting pulse that scales and fades in the checked star, a
 * 0.4 s shrink applied around the unchecked star, and a 1.2 s ripple drawn as a radial-gradient
 * circle. onDraw reads each animator's current value only while that field is non-null, so setting
 * a field to null stops its effect. CheckAnimatorListener clears the ripple when it ends and hands
 * off to the optional end listener.
 */
package remote.control.tv.firetv.firestick.rate;

import app.devices.CastPlaybackController;

import ratedialog.PulseAnimatorEndListener;
import ratedialog.ShrinkAnimatorEndListener;
import ratedialog.StarAnimatorUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import remote.control.tv.firetv.firestick.R;

public class StarCheckView1 extends View {
    /**
     * Selects which of the two stars onDraw paints; it is set before any animation starts.
     */
    public boolean checked = false;
    public Bitmap starBitmap;
    public Bitmap checkedBitmap;
    /**
     * The unchecked image actually drawn; it switches between starBitmap and initStarBitmap.
     */
    public Bitmap currentBitmap;
    /**
     * Decoded once in the constructor, and the same object as the first defaultStartBitmap; it is
     * kept when defaultStartBitmap is later replaced.
     */
    public final Bitmap lastOnBitmap;
    public Bitmap defaultStartBitmap;
    public Bitmap initStarBitmap;
    /**
     * Side in pixels of the square the star is drawn into, loaded from a dimension resource in
     * loadStarBitmaps.
     */
    public int starSize = 0;

    public ValueAnimator pulseAnimator;
    public ValueAnimator shrinkAnimator;
    public ValueAnimator rippleAnimator;

    public Paint bitmapPaint;
    public Paint ripplePaint;

    /**
     * Set through setOnAnimationEnd and read by CheckAnimatorListener.
     */
    public StarCheckView1.OnAnimationEndListener animationEndListener;

    public StarCheckView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastOnBitmap = defaultStartBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.lib_rate_star_last_on);
        boolean last = false;
        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.StarCheckView1);
            // Index 0 of the StarCheckView1 styleable selects the lib_rate_star_last variant;
            // without attrs the plain variant is used.
            last = ta.getBoolean(0, false);
            ta.recycle();
        }
        this.loadStarBitmaps(last);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped before layout, while the width or height is 0.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            float cx = (float) this.getWidth() / 2.0F;
            float cy = (float) this.getHeight() / 2.0F;
            float s;
            if (this.rippleAnimator != null) {
                s = (float) this.rippleAnimator.getAnimatedValue();
                // Radius is the animated value times half the shorter side, and alpha falls to 0
                // as the value reaches 1.2. For example, on a 200x100 view at s=0.6, radius is 30
                // and alpha is (int)(0.5*255)=127, doubled to 254.
                float size = (float) (this.getWidth() > this.getHeight() ? this.getHeight() : this.getWidth()) / 2.0F;
                float radius = s * size;
                float alphaRate = (1.2F - s) / 1.2F;
                int alpha = (int) (alphaRate * 255.0F) * 2;
                int fillColor = 1728043553;
                int strokeColor = -855647711;
                this.ripplePaint.setAlpha(alpha);
                // The gradient runs from the fill color at the center to the stroke color at the
                // edge; null positions spread the three colors evenly.
                RadialGradient rg = new RadialGradient(cx, cy, radius, new int[]{fillColor, fillColor, strokeColor}, (float[]) null, Shader.TileMode.CLAMP);
                this.ripplePaint.setShader(rg);
                float x = (float) this.getWidth() / 2.0F;
                float y = (float) this.getHeight() / 2.0F;
                canvas.drawCircle(x, y, radius, this.ripplePaint);
            }

            int alphax;
            boolean canRestore;
            // The shrink value scales and fades only the unchecked star; save and restore keep
            // that scale off the checked star drawn afterwards.
            if (this.shrinkAnimator != null) {
                s = (float) this.shrinkAnimator.getAnimatedValue();
                alphax = (int) (255.0F * s);
                canvas.save();
                canRestore = true;
                canvas.scale(s, s, cx, cy);
            } else {
                alphax = 255;
                canRestore = false;
            }

            if (!this.checked) {
                this.drawStar(canvas, this.currentBitmap, alphax);
            }

            if (canRestore) {
                canvas.restore();
            }

            if (this.pulseAnimator != null) {
                s = (float) this.pulseAnimator.getAnimatedValue();
                // The overshoot interpolator can push the value past 1.0, giving alpha above 255,
                // which drawStar clamps; this scale is never restored because nothing is drawn
                // after the checked star.
                alphax = (int) (255.0F * s);
                canvas.scale(s, s, cx, cy);
            } else {
                alphax = 255;
            }

            if (this.checked) {
                this.drawStar(canvas, this.checkedBitmap, alphax);
            }

        }
    }

    /**
     * withTxt picks the lib_rate_star_last image pair, otherwise the plain pair. It also resets
     * currentBitmap and creates fresh paints, so calling it again drops any init drawable.
     */
    public final void loadStarBitmaps(boolean withTxt) {
        this.starSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_42);
        if (withTxt) {
            this.starBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.lib_rate_star_last);
            this.checkedBitmap = this.lastOnBitmap;
        } else {
            this.starBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.lib_rate_star);
            this.checkedBitmap = this.defaultStartBitmap;
        }

        this.currentBitmap = this.starBitmap;
        this.bitmapPaint = new Paint();
        this.ripplePaint = new Paint();
        this.ripplePaint.setAntiAlias(true);
        this.ripplePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Sets the state with no animation, which cancels any running animators.
     */
    public void setCheck(boolean check) {
        this.animateCheck(check, false);
    }

    public final void animateCheck(boolean check, boolean needAnim) {
        this.checked = check;
        // Only checking with needAnim animates; unchecking, or needAnim false, cancels all three
        // animators and redraws.
        if (check && needAnim) {
            this.pulseAnimator = ValueAnimator.ofFloat(0.4F, 1.0F);
            this.pulseAnimator.addUpdateListener(new StarAnimatorUpdateListener(this));
            this.pulseAnimator.setDuration(1200L);
            this.pulseAnimator.addListener(new PulseAnimatorEndListener(this));
            this.pulseAnimator.setInterpolator(new OvershootInterpolator(2.0F));
            this.pulseAnimator.start();
            // The shrink runs 400 ms from 1.0 down to 0.4, much shorter than the other two.
            this.shrinkAnimator = ValueAnimator.ofFloat(1.0F, 0.4F);
            this.shrinkAnimator.setDuration(400L);
            this.shrinkAnimator.addListener(new ShrinkAnimatorEndListener(this));
            this.shrinkAnimator.setInterpolator(new OvershootInterpolator(2.0F));
            this.shrinkAnimator.start();
            this.rippleAnimator = ValueAnimator.ofFloat(0.4F, 1.2F);
            this.rippleAnimator.setDuration(1200L);
            // Its end listener starts the shake hand-off and nulls rippleAnimator.
            this.rippleAnimator.addListener(new CheckAnimatorListener(this));
            this.rippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.rippleAnimator.start();
        } else {
            if (this.pulseAnimator != null) {
                this.pulseAnimator.cancel();
                // Nulling matters because onDraw tests these fields for null rather than checking
                // whether the animators are running.
                this.pulseAnimator = null;
            }

            if (this.shrinkAnimator != null) {
                this.shrinkAnimator.cancel();
                this.shrinkAnimator = null;
            }

            if (this.rippleAnimator != null) {
                this.rippleAnimator.cancel();
                this.rippleAnimator = null;
            }

            // postInvalidate can be called from any thread.
            this.postInvalidate();
        }

    }

    /**
     * Replaces only the checked image of the plain variant; lastOnBitmap stays, so a later
     * loadStarBitmaps(true) still uses the original.
     */
    public void setDefaultOnStartDrawableRes(int resId) {
        this.defaultStartBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), resId);
        this.checkedBitmap = this.defaultStartBitmap;
        this.postInvalidate();
    }

    /**
     * Centers a starSize square in the view; for example, width 200 and starSize 126 give offsetX
     * 37. A null bitmap or canvas draws nothing.
     */
    public final void drawStar(Canvas canvas, Bitmap bitmap, int alpha) {
        if (bitmap != null && canvas != null) {
            if (alpha > 255) {
                alpha = 255;
            }

            int libViewSize = this.starSize;
            int offsetX = (this.getWidth() - libViewSize) / 2;
            int offsetY = (this.getHeight() - libViewSize) / 2;
            this.bitmapPaint.setAlpha(alpha);
            RectF rectF = new RectF();
            rectF.set(offsetX, offsetY, offsetX + libViewSize, offsetY + libViewSize);
            // A null source rect scales the whole bitmap into the square.
            canvas.drawBitmap(bitmap, (android.graphics.Rect) null, rectF, this.bitmapPaint);
        }
    }

    /**
     * Switches the unchecked image back to starBitmap, for example after setInitStarDrawable.
     */
    public final synchronized void resetStarBitmap() {
        this.currentBitmap = this.starBitmap;
        this.postInvalidate();
    }

    public synchronized void setInitStarDrawable(int resId) {
        // initStarBitmap is decoded once and reused while it isn't recycled, so later calls with
        // another resId keep the first image.
        if (this.initStarBitmap == null || this.initStarBitmap.isRecycled()) {
            this.initStarBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), resId);
        }

        this.currentBitmap = this.initStarBitmap;
        this.postInvalidate();
    }

    /**
     * Accepts a position and ignores it.
     */
    public void setPosition(int position) {
    }

    /** Turns on or off the invitation that the star's animation end sets going. */
    public void addRevealListener(boolean enabled) {
        // Only a StarAnimationEndListener carries the flag; with any other listener type, or none,
        // nothing changes.
        if (animationEndListener instanceof ratebuilder.DialogItems.StarAnimationEndListener) {
            ((ratebuilder.DialogItems.StarAnimationEndListener) animationEndListener).enabled = enabled;
        }
    }

    public void setOnAnimationEnd(StarCheckView1.OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Has no methods; the listener passed in is cast to StarAnimationEndListener by
     * CheckAnimatorListener.
     */
    public interface OnAnimationEndListener {
    }
}
