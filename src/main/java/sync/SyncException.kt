package sync

/** A failure to reach the local store in time. */
class SyncException(message: String, cause: Throwable) : RuntimeException(message, cause)
