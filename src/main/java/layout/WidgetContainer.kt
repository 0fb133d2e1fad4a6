package layout

/** The box that lays out [Widget]s: its size and its sizing codes (as in [Widget.dimensionBehaviours]). */
class WidgetContainer(private val containerWidth: Int, private val containerHeight: Int) {
    val dimensionBehaviours = IntArray(2)

    fun getWidth(): Int = containerWidth

    fun getHeight(): Int = containerHeight
}
