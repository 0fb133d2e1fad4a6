/*
 * Draws a rounded rectangle whose outer ring, strokeWidth pixels wide, carries a vertical gradient
 * from startColor to endColor, and fills the inset interior with the solid color. It also builds
 * configured instances and ripple wrappers for it. All geometry and colors live in a BorderState
 * that configure writes and draw reads. Drawables made by newDrawable share that state until
 * mutate gives one its own copy. draw works from the cached bounds RectF, so nothing visible
 * appears until onBoundsChange has run.
 */
package app.ui.ripple

import app.buffer.StringCipher.BillingBridge

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet

import androidx.annotation.ColorRes

import org.xmlpull.v1.XmlPullParser

import remote.control.tv.firetv.firestick.R

/**
 * Beyond the state it holds only paints and scratch rectangles; a null state makes draw return at
 * once and configure change nothing.
 */
class GradientBorderDrawable(state: BorderState?) : Drawable() {
    @JvmField
    val fillPaint: Paint = Paint()
    @JvmField
    val borderPaint: Paint = Paint()
    @JvmField
    var state: BorderState?
    @JvmField
    val bounds: RectF = RectF()
    @JvmField
    val strokeRect: RectF = RectF(bounds)
    @JvmField
    val maskRect: RectF = RectF(bounds) // Rectangle bên trong để vẽ mask
    /**
     * Set by mutate so the state is copied at most once per drawable.
     */
    @JvmField
    var mutated = false
    /**
     * Created once and reused by every draw; DST_OUT keeps layer pixels only where the source
     * drawn over them is transparent.
     */
    @JvmField
    val dstOutXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    init {
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true
        borderPaint.isAntiAlias = true
        borderPaint.isDither = true

        this.state = state
        if (state != null) {
            BillingBridge.decodeString("", "")
        }
    }

    override fun draw(canvas: Canvas) {
        val s = state ?: return

        // 1. Reset paint cho phần fill gradient
        fillPaint.reset()
        fillPaint.style = Paint.Style.FILL

        // 2. Vẽ gradient fill
        val shader = LinearGradient(
            0f, 0f,
            0f, bounds.bottom,
            s.startColor,
            s.endColor,
            Shader.TileMode.CLAMP
        )
        // The gradient runs from y=0 to bounds.bottom in canvas coordinates, so when bounds.top is
        // above zero part of the ramp falls above the drawable; CLAMP holds the end colors beyond
        // the ramp.
        fillPaint.shader = shader

        // 3. Lưu canvas state
        val layerId = canvas.saveLayer(bounds, fillPaint)

        // 4. Tính toán rectangle cho phần trong của border
        strokeRect.set(bounds)
        strokeRect.left += s.strokeWidth
        strokeRect.top += s.strokeWidth
        strokeRect.right -= s.strokeWidth
        strokeRect.bottom -= s.strokeWidth

        // 5. Vẽ gradient background
        canvas.drawRoundRect(
            bounds,
            s.cornerRadius + s.strokeWidth,
            s.cornerRadius + s.strokeWidth,
            fillPaint
        )

        // 6. Reset paint cho mask
        fillPaint.shader = null
        // Drawing the solid paint with DST_OUT erases the layer inside maskRect, leaving only the
        // gradient ring. The amount erased follows the alpha of s.color: an opaque color clears it
        // fully, while a translucent one leaves part of the gradient.
        fillPaint.xfermode = dstOutXfermode

        // 7. Vẽ mask để tạo hiệu ứng viền
        maskRect.set(bounds)
        // With bounds 0,0,100,40, strokeWidth 2 and cornerRadius 8, the outer shape has radius 10
        // and maskRect is 2,2,98,38 with radius 8, so the ring is 2 px wide and stays parallel
        // through the corners.
        maskRect.left += s.strokeWidth
        maskRect.top += s.strokeWidth
        maskRect.right -= s.strokeWidth
        maskRect.bottom -= s.strokeWidth

        fillPaint.color = s.color
        canvas.drawRoundRect(
            maskRect,
            s.cornerRadius,
            s.cornerRadius,
            fillPaint
        )

        // 8. Restore canvas
        canvas.restoreToCount(layerId)
        fillPaint.xfermode = null
        // After the layer is composited, the interior is painted on top in s.color; reset leaves
        // borderPaint in FILL style, so maskRect is filled rather than stroked.
        borderPaint.reset()
        borderPaint.color = s.color
        canvas.drawRoundRect(
            maskRect,
            s.cornerRadius,
            s.cornerRadius,
            borderPaint
        )
    }

    /**
     * Returning the shared state lets the framework clone this drawable through
     * BorderState.newDrawable.
     */
    override fun getConstantState(): ConstantState? {
        super.getConstantState()
        return state
    }

    override fun setAlpha(alpha: Int) {
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet) {
        BillingBridge.decodeString("", "")
        BillingBridge.decodeString("", "")
        BillingBridge.decodeString("", "")
        super.inflate(r, parser, attrs)
    }

    /**
     * Swaps the shared state for a fresh BorderState holding the same five values, so later
     * configure calls change only this drawable. It throws if state is null.
     */
    override fun mutate(): Drawable {
        if (!mutated && super.mutate() === this) {
            val old = state!!
            state = BorderState(0)
            configure(old.startColor, old.endColor, old.cornerRadius, old.strokeWidth, old.color)
            mutated = true
        }
        return this
    }

    /**
     * Kept as a RectF because the gradient, the layer and every rounded rect in draw read it;
     * until this runs the rect is empty.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
    }

    /**
     * A plain mutable holder shared by every drawable built from it; all values start at zero.
     */
    class BorderState() : ConstantState() {
        @JvmField
        var cornerRadius: Float = 0f
        var strokeWidth: Float = 0f
        var color: Int = 0
        var startColor: Int = 0
        var endColor: Int = 0

        // Tham số int không được sử dụng
        constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this()

        /**
         * The new drawable receives this same instance, so configure only writes the current
         * values back into it, and the two drawables stay linked until one mutates.
         */
        override fun newDrawable(): Drawable {
            return GradientBorderDrawable(this).apply {
                configure(
                    startColor,
                    endColor,
                    cornerRadius,
                    strokeWidth,
                    color
                )
            }
        }

        /**
         * Reports no configuration changes.
         */
        override fun getChangingConfigurations(): Int = NO_FLAGS
    }

    object Factory {
        fun createDefault(context: Context): GradientBorderDrawable {
            return createWithColors(
                context,
                R.color.white_26,    // Start gradient
                R.color.white_14,    // End gradient
                R.color.white_10     // Border
            )
        }

        fun createWithColors(
            context: Context,
            @ColorRes startColor: Int,
            @ColorRes endColor: Int,
            @ColorRes borderColor: Int
        ): GradientBorderDrawable {
            // Colors are read through the theme-less Resources.getColor; dp_4 and dp_1 come back
            // as pixel floats for the corner radius and the stroke width.
            val resources = context.resources

            return GradientBorderDrawable(BorderState()).apply {
                configure(
                    startColor = resources.getColor(startColor),
                    endColor = resources.getColor(endColor),
                    cornerRadius = resources.getDimension(R.dimen.dp_4),
                    strokeWidth = resources.getDimension(R.dimen.dp_1),
                    color = resources.getColor(borderColor)
                )
            }
        }

        /**
         * Uses white_20 as the ripple color for the pressed, focused and activated states. With no
         * mask layer, the ripple is clipped to the content drawable.
         */
        fun createRipple(
            context: Context,
            drawable: GradientBorderDrawable?
        ): RippleDrawable {
            BillingBridge.decodeString("", "")
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_activated)
            )

            val transparentColor = context.getColor(R.color.transparent)
            val whiteColor = context.getColor(R.color.white_20)

            val colors = intArrayOf(whiteColor, whiteColor, whiteColor)
            val colorStateList = ColorStateList(states, colors)

            return RippleDrawable(colorStateList, drawable, null)
        }
    }

    /**
     * Writes all five values into the current state, which every drawable sharing it sees unless
     * this one was mutated; with a null state only the invalidate happens.
     */
    fun configure(
        startColor: Int,
        endColor: Int,
        cornerRadius: Float,
        strokeWidth: Float,
        color: Int
    ) {
        state?.apply {
            this.cornerRadius = cornerRadius
            this.strokeWidth = strokeWidth
            this.startColor = startColor
            this.endColor = endColor
            this.color = color
        }
        invalidateSelf()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
