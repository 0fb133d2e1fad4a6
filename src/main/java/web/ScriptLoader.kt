package web

/** Scripts run in a web page; their results come back through [ResultCallback]. */
object ScriptLoader {
    fun interface ResultCallback {
        fun onResult(value: String)
    }

    /** The last result a script gave back. */
    @JvmField
    var lastResult: String? = null
}
