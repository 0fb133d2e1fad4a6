/*
 * Vertical shadow padding is 1.5 × shadow, plus (1 − cos 45°) × radius with corners; shadow 4 and
 * radius 10 give about 8.93.
 */
package cardshadow

/** Shadow padding of a rounded card. */
object ShadowMetrics {
    @JvmField
    val COS_45 = Math.cos(Math.toRadians(45.0))

    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat() else maxShadowSize * 1.5f
}
