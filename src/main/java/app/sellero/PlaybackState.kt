package app.sellero

/**
 * Play state of what the TV casts. StateNotifier dispatches on the ordinal: IDLE stops, ERROR reaches onPrepared
 * (the "something went wrong" path), PAUSED, BUFFERING, PLAYING (player update), STOPPED (finished), LOADING is not
 * forwarded, FINISHED plays the next item, READY reaches onProgressChanged.
 */
enum class PlaybackState {
    IDLE, ERROR, PAUSED, BUFFERING, PLAYING, STOPPED, LOADING, FINISHED, READY, PREPARING, UNKNOWN
}
