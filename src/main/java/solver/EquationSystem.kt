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

    /** A linear row: the sum of coefficient * variable over [variables], plus [constantValue]. */
    class Row {
        var constantValue = 0f
        val variables = HashMap<Variable?, Float>()
        var relation = 0
        var strength = 0
    }

    /** The rows added so far (relation 0: = 0, 1: >= 0, -1: <= 0). */
    val rows = ArrayList<Row>()

    fun createRow(): Row = Row()

    fun addConstraint(row: Row) {
        rows.add(row)
    }

    private fun addRelation(a: Variable?, b: Variable?, margin: Int, strength: Int, relation: Int) {
        // a - b - margin (relation) 0
        val row = createRow()
        row.variables[a] = 1f
        row.variables[b] = (row.variables[b] ?: 0f) - 1f
        row.constantValue = -margin.toFloat()
        row.relation = relation
        row.strength = strength
        addConstraint(row)
    }

    fun addEquality(a: Variable?, b: Variable?, margin: Int, strength: Int) = addRelation(a, b, margin, strength, 0)

    fun addGreaterThan(a: Variable?, b: Variable?, margin: Int, strength: Int) = addRelation(a, b, margin, strength, 1)

    fun addLowerThan(a: Variable?, b: Variable?, margin: Int, strength: Int) = addRelation(a, b, margin, strength, -1)

    /** Puts the span begin..end between beginTarget and endTarget at [bias]: (1 - bias) * gap before = bias * gap after. */
    fun addCentering(
        begin: Variable?,
        beginTarget: Variable?,
        beginMargin: Int,
        bias: Float,
        endTarget: Variable?,
        end: Variable?,
        endMargin: Int,
        strength: Int
    ) {
        val row = createRow()
        // (1 - bias) * (begin - beginTarget - beginMargin) - bias * (endTarget - end - endMargin) = 0
        row.variables[begin] = 1f - bias
        row.variables[beginTarget] = (row.variables[beginTarget] ?: 0f) - (1f - bias)
        row.variables[endTarget] = (row.variables[endTarget] ?: 0f) - bias
        row.variables[end] = (row.variables[end] ?: 0f) + bias
        row.constantValue = -(1f - bias) * beginMargin + bias * endMargin
        row.strength = strength
        addConstraint(row)
    }
}
