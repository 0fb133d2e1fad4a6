package basics

/** The outcome of a call that may have failed. */
class Outcome {
    /** A failed outcome, holding what was thrown. */
    class Failure(@JvmField val exception: Throwable)
}
