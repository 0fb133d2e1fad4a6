package app.pipeline

/** A stage of the pipeline that turns a payload into its output. */
interface Processor {
    /** Where a processor puts what it made. */
    interface Output
}
