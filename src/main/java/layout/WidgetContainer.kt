package layout

/** The box that lays out [Widget]s: its size and its sizing codes (as in [Widget.dimensionBehaviours]). */
class WidgetContainer(private val containerWidth: Int, private val containerHeight: Int) : Widget() {

    @JvmName("getContainerWidth")
    fun getWidth(): Int = containerWidth

    @JvmName("getContainerHeight")
    fun getHeight(): Int = containerHeight

    var horizontalChainCount = 0
    var verticalChainCount = 0
    var horizontalChains = emptyArray<ChainInfo>()
    var verticalChains = emptyArray<ChainInfo>()
}
