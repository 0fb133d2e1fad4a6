/*
 * Holds an optional string and an integer kind; toString returns "<value>" (e.g. "<abc>") only for
 * kind 2, else Object's default.
 */
package text

class Tagged {
    val kind: Int
    var value: String? = null

    constructor(value: String?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor() {
        this.kind = 1
    }

    public override fun toString(): String {
        return when (this.kind) {
            2 -> "<" + this.value + ">"
            else -> super.toString()
        }
    }
}
