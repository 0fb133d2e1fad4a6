/*
 * Runs on the main thread after updatePlaybackState posts it. It reads the controller's state when
 * it runs, not when it was posted, so two quick changes can both deliver the newer state. It logs
 * the state name and calls one callback, chosen by the state's ordinal, on every registered
 * listener.
 */
package app.sellero

import app.devices.LogUtil as MmapLogWriter
import app.buffer.BillingBridge as StringCipher

class StateNotifier(private val controller: CastMediaController) : Runnable {
    override fun run() {
        val queue = controller.stateListeners
        val state = controller.playbackState
        StringCipher.decode("", "")
        val message = StringCipher.decode("", "") + state.name
        StringCipher.decode("", "")
        MmapLogWriter.logCommon(state.name)
        val listeners = queue.listeners
        // Dispatches on the state's ordinal; ordinal 6 is not forwarded.
        when (state.ordinal) {
            0 -> {
                listeners.forEach { listener ->
                    listener.onCastStopped()
                }
            }
            1 -> {
                listeners.forEach { listener ->
                    listener.onPrepared()
                }
            }
            2 -> {
                listeners.forEach { listener ->
                    listener.onRefresh()
                }
            }
            3 -> {
                listeners.forEach { listener ->
                    listener.onBufferingChanged()
                }
            }
            4 -> {
                listeners.forEach { listener ->
                    listener.onPlayerUpdate()
                }
            }
            5 -> {
                listeners.forEach { listener ->
                    listener.onFinished()
                }
            }
            7 -> {
                listeners.forEach { listener ->
                    listener.playNext()
                }
            }
            8 -> {
                listeners.forEach { listener ->
                    listener.onProgressChanged()
                }
            }
        }
    }
}
