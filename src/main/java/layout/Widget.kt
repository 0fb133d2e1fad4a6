package layout

import solver.Variable

/** One side (or the baseline) of a [Widget]: its margin and, once the solver has made it, its variable. */
class Anchor {
    var margin = 0
    var solverVariable: Variable? = null
    var target: Anchor? = null
    lateinit var owner: Widget

    /** The margin in force: none while the owner is gone. */
    fun margin(): Int = if (owner.visibility == 8) 0 else margin
}

/**
 * A laid-out view's box. [dimensionBehaviours] holds the horizontal and vertical sizing codes
 * (1 fixed, 2 wrap content, 3 match constraint, 4 match parent); a resolution of -1 is not yet
 * resolved, 2 resolved directly.
 */
open class Widget {
    val left = Anchor()
    val top = Anchor()
    val right = Anchor()
    val bottom = Anchor()
    val baseline = Anchor()
    val dimensionBehaviours = IntArray(2)
    var horizontalResolution = -1
    var verticalResolution = -1
    var x = 0
    var y = 0
    var width = 0
    var height = 0
    var minWidth = 0
    var minHeight = 0
    var baselineDistance = 0
    var visibility = 0
    /** left, right, top, bottom, baseline: an orientation's begin is at 2 * orientation, its end just after. */
    val anchors = arrayOf(left, right, top, bottom, baseline)
    val nextChainWidget = arrayOfNulls<Widget>(2)
    val nextWeightedWidget = arrayOfNulls<Widget>(2)
    val matchConstraintDefaults = IntArray(2)
    val weights = floatArrayOf(-1f, -1f)
    val inBarrier = BooleanArray(2)
    var horizontalChainStyle = 0
    var verticalChainStyle = 0
    var horizontalBias = 0.5f
    var verticalBias = 0.5f

    init {
        for (anchor in anchors) {
            anchor.owner = this
        }
    }

    fun length(orientation: Int): Int = if (orientation == 0) width else height
}
