package app.pipeline

/** Checks that a processor is set before a step runs. */
class Validator {
    fun check(processor: Processor?) {
        if (processor == null) throw NullPointerException()
    }

    companion object {
        @JvmField
        val DEFAULT = Validator()
    }
}
