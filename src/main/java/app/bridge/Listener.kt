package app.bridge

/** A screen that shows the ad slot's content: told when the slot opens and when it closes. */
interface Listener {
    fun onOpen()
    fun onClose()

    /** The screen now listening; null when none is. */
    object ListenerHolder {
        @JvmStatic
        var instance: Listener? = null
    }
}
