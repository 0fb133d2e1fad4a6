package playback

/** Told when a player's listener pass is finished. */
interface PlayerListener {
    fun onFinished()
}
