package solver

/** One unknown of an [EquationSystem]; [value] holds it once it is fixed. */
class Variable {
    var value = 0
    var isFixed = false
}
