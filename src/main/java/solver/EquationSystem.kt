package solver

/** The system of layout equations: one [Variable] per anchor; a fixed value settles a variable. */
class EquationSystem {
    private val variables = HashMap<Any, Variable>()

    fun variableFor(anchor: Any?): Variable? = anchor?.let { variables.getOrPut(it) { Variable() } }

    fun setValue(variable: Variable?, value: Int) {
        variable ?: return
        variable.value = value
        variable.isFixed = true
    }
}
