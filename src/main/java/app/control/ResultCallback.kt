package app.control

/** Receives the result of a request to the TV. */
interface ResultCallback<in T> {
    fun onResult(result: T)

    /** Hands the result on once the request is over; the same as [onResult] unless an implementation defers it. */
    fun onResultDelayed(result: T) {
        onResult(result)
    }
}
