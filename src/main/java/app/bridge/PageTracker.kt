package app.bridge

/** The host side that is told of the app's pages and actions, and of properties it sets. */
interface PageTracker {
    fun onPageStart(pageName: String, callback: () -> Unit)

    fun onPageCreate(pageName: String, isRestored: Boolean, callback: () -> Unit)

    fun dispatch(action: String, immediate: Boolean, callback: () -> Unit)

    fun putProperty(name: String, value: String)
}
