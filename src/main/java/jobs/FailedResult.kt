package jobs

/** A result that failed with [cause]. */
class FailedResult(@JvmField val handled: Boolean, @JvmField val cause: Throwable)
