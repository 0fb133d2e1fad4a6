package app.session

/** The session in progress: its connection, the listener it reports to, and the device it runs for. */
class SessionManager {
    @JvmField
    var connection: Any? = null

    @JvmField
    var callback: SessionListener? = null

    @JvmField
    var device: Any? = null

    companion object {
        private val instance = SessionManager()

        /** The session that runs now, if any. */
        @JvmField
        var current: SessionManager? = null

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }

    /** The screen the session now reports to. */
    @JvmField
    var activity: java.lang.ref.WeakReference<android.app.Activity>? = null

    fun update(activity: android.app.Activity) {
        this.activity = java.lang.ref.WeakReference(activity)
    }
}
