package layout

import solver.Variable

/** One side (or the baseline) of a [Widget]: its margin and, once the solver has made it, its variable. */
class Anchor {
    var margin = 0
    var solverVariable: Variable? = null
}

/**
 * A laid-out view's box. [dimensionBehaviours] holds the horizontal and vertical sizing codes
 * (1 fixed, 2 wrap content, 3 match constraint, 4 match parent); a resolution of -1 is not yet
 * resolved, 2 resolved directly.
 */
class Widget {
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
}
