package web

/** Scripts run in a web page; their results come back through [ResultCallback]. */
object ScriptLoader {
    fun interface ResultCallback {
        fun onResult(value: String)
    }
}
