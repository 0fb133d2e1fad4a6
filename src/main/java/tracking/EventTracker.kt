package tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics events' names and whether sending them is on. */
object EventTracker {
    /** The analytics settings; null until set, when events are sent anyway. */
    @JvmField
    var settings: Settings? = null

    class Settings(@JvmField val enabled: Boolean)

    /** An analytics name: letters, digits and underscores only, at most 40 characters. */
    @JvmStatic
    fun formatName(name: String): String = name.replace(Regex("[^A-Za-z0-9_]"), "_").take(40)

    /** Sends the event [name] with [data] as its value, unless the settings turn events off. */
    @JvmStatic
    fun track(context: Context, name: String, data: String) {
        if (settings?.enabled == false) return
        val params = Bundle()
        if (data.isNotEmpty()) params.putString("value", data.take(100))
        FirebaseAnalytics.getInstance(context).w(params, formatName(name))
    }

    /** Whether events are sent: true unless the settings turn them off. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean = settings?.enabled != false

    /** A value made on first use. */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** Sends the event [msg] with [title] as its value (as [track]). */
    @JvmStatic
    fun logEvent(context: Context, msg: String, title: String) = track(context, msg, title)

    /** Whether the native ad is shown as a card rather than a banner: the remote setting "language_card_ad" is "1". */
    @JvmStatic
    fun isCardAdEnabled(): Boolean = remoteconfig.RemoteConfig.getString("language_card_ad", "0") == "1"

    /** How long the app's process has run, in milliseconds. */
    @JvmStatic
    fun calculateSelectedTotalFocusTime(): Long =
        android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
}
