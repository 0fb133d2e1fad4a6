package layout

/**
 * One chain of [Widget]s in one [orientation] (0 horizontal, 1 vertical), starting at [first]; filled in by
 * the chain solver's walk over it (visible ends, match-constraint widgets and their weights).
 */
class ChainInfo(val first: Widget, val orientation: Int, val rtl: Boolean) {
    var defined = false
    var widgetCount = 0
    var firstVisible: Widget? = null
    var lastVisible: Widget? = null
    var firstMatchConstraint: Widget? = null
    var lastMatchConstraint: Widget? = null
    lateinit var head: Widget
    lateinit var last: Widget
    var matchConstraintCount = 0
    var totalWeight = 0f
    var hasUndefinedWeights = false
    var hasDefinedWeights = false
    var hasMixedWeights = false
    var weightedWidgets: ArrayList<Widget>? = null

    fun aHwTotal(): Float = totalWeight
}
