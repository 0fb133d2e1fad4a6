package app.pipeline

/** A step of the pipeline. */
class Stage {
    /** Runs a step on its input and puts the result into [output]. */
    interface Handler {
        fun process(o: Any?, output: Processor.Output)
    }
}
