package cardshadow

import android.graphics.Rect
import android.graphics.drawable.Drawable

/** A card's rounded background: its corner radius, padding and which insets it keeps. */
abstract class RoundedBackground : Drawable() {
    @JvmField
    var radius = 0f

    @JvmField
    var padding = 0f

    @JvmField
    var insetForPadding = false

    @JvmField
    var insetForRadius = false

    abstract fun updateBounds(bounds: Rect?)
}
