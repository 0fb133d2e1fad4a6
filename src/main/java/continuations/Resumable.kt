package continuations

/** A continuation that can be resumed. */
interface Resumable
