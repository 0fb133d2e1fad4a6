/*
 * Holds one app-wide SessionListener that tracks whether playback is active and clears
 * SessionManager state on failure or error. It then passes each event on to whichever delegate is
 * set at that moment.
 */
package app.util2

import ads.callbacks.Analytics
import app.buffer.StringCipher
import app.session.SessionListener
import app.session.SessionManager

/**
 * Shared session listener that resets the session manager where needed,
 * forwards every callback to [delegate] and records analytics events.
 */
object PlaybackListenerHolder {
    /**
     * Callers may swap this at any time; each event goes to the delegate present when it fires,
     * and null drops it.
     */
    @JvmField
    var delegate: SessionListener? = null

    @JvmField
    var playbackActive: Boolean = false

    @JvmField
    val listener: SessionListener = object : SessionListener {
        override fun onSuccess() {
            playbackActive = true
            Analytics.logEvent("", "", "", "", "", "", "", "")
            delegate?.onSuccess()
        }
        override fun onFailure(status: Int) {
            playbackActive = false
            // Connection, callback, device and the current reference are cleared before the
            // delegate is notified, so the delegate already sees a reset manager.
            val manager = SessionManager.getInstance()
            manager.connection = null
            manager.callback = null
            manager.device = null
            SessionManager.current = null
            delegate?.onFailure(status)
            Analytics.logEvent("", "", "", "", "", "", "", "")
        }
        // Unlike onFailure, this path leaves playbackActive unchanged.
        override fun onError(message: String?) {
            val manager = SessionManager.getInstance()
            manager.connection = null
            manager.callback = null
            manager.device = null
            SessionManager.current = null
            delegate?.onError(message)
            val errorMessage = StringBuilder().append("").append("")
                .append(StringCipher.decode("", "")).append(message).toString()
        }
        override fun onDone() {
            Analytics.logEvent("", "", "", "", "", "", "", "")
            delegate?.onDone()
        }
    }
}
