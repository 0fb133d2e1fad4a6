package ads.callbacks

import app.buffer.BillingBridge
import android.content.Context
import android.os.Bundle
import app.devices.LogUtil
import tracking.EventTracker

/** Analytics events whose four parts are hidden strings, each given as a (nonce, key) pair; they go to the event log. */
object Analytics {
    @JvmStatic
    fun logEvent(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) {
        val parts = listOf(n1 to k1, n2 to k2, n3 to k3, n4 to k4).map { (nonce, key) -> BillingBridge.decodeString(nonce, key) }
        LogUtil.logCategory(parts.filter { it.isNotEmpty() }.joinToString(" "), "event")
    }

    @JvmStatic
    fun report(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) =
        logEvent(n1, k1, n2, k2, n3, k3, n4, k4)

    @JvmStatic
    fun track(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) =
        logEvent(n1, k1, n2, k2, n3, k3, n4, k4)

    @JvmStatic
    fun trackEvent(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) =
        logEvent(n1, k1, n2, k2, n3, k3, n4, k4)

    @JvmStatic
    fun trackAdEvent(n1: String, k1: String, n2: String, k2: String, n3: String, k3: String, n4: String, k4: String) =
        logEvent(n1, k1, n2, k2, n3, k3, n4, k4)

    /** The two strings joined. */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    /** An error event with its detail, to the event log. */
    @JvmStatic
    fun logErrorEvent(context: Context, name: String, detail: String) = EventTracker.track(context, name, detail)

    /** A named event without detail, to the event log. */
    @JvmStatic
    fun logEvent(context: Context, name: String, params: Bundle?, detail: String?) =
        EventTracker.track(context, name, detail ?: "")

    /** [path] resolved against the [base] address it was read under. */
    @JvmStatic
    fun resolveUrl(base: String?, path: String): String = try {
        java.net.URL(java.net.URL(base), path).toString()
    } catch (e: java.net.MalformedURLException) {
        base + path
    }
}
