package remoteconfig

import android.content.Context
import android.content.SharedPreferences
import app.buffer.BillingBridge
import app.prefs.PrefsHelper

/** Another name of the string-hiding call: [getString] goes to [BillingBridge.decodeString]. */
object KeyGenerator {
    @JvmStatic
    fun getString(nonce: String, key: String): String = BillingBridge.decodeString(nonce, key)

    /** The preferences the ad code keeps its counters in. */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = PrefsHelper.getPrefs(context)

    /** The remote setting [key] as a number; [defaultValue] when it was not fetched or is no number. */
    @JvmStatic
    fun getInt(context: Context, section: String?, key: String, defaultValue: Int): Int =
        RemoteConfig.getString(key, "").toIntOrNull() ?: defaultValue

    /** The remote setting [key] as a switch ("1"/"true" on, "0"/"false" off); [defaultValue] when it was not fetched. */
    @JvmStatic
    fun getBoolean(context: Context, section: String?, key: String, defaultValue: Boolean): Boolean =
        when (RemoteConfig.getString(key, "").lowercase()) {
            "1", "true" -> true
            "0", "false" -> false
            else -> defaultValue
        }

    /** The remote setting [key] as text; "" when it was not fetched. */
    @JvmStatic
    fun getValue(section: String?, key: String): String = RemoteConfig.getString(key, "")
}
