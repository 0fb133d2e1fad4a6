/*
 * Provides static boolean get and set helpers over a private preferences file. Each call opens the
 * file by name through the given context instead of caching it, and all three helpers synchronize
 * on the SettingsPrefs class.
 */
package app.prefs;

import app.buffer.BillingBridge;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsPrefs {

    /**
     * Assigned inside the static block, partway through the decoding calls, so it is set before
     * any helper can run.
     */
    public static final String prefsName;
    public static final String debugFlagKey = BillingBridge.decodeString("", "");

    static {
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        prefsName = BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
        BillingBridge.decodeString("", "");
    }

    public static synchronized void setBoolean(Context context, String key, boolean value) {
        // apply writes asynchronously, but the new value is visible to getBoolean in this process
        // at once.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static synchronized boolean getBoolean(Context context, String key) {
        // A key that was never set reads as false, the same as a key set to false, so this helper
        // cannot tell the two apart.
        return getPrefs(context).getBoolean(key, false);
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        // Looks the file up on every call. The framework keeps its own cached instance per file
        // name, so repeated lookups are cheap.
        return context.getSharedPreferences(BillingBridge.decodeString("", ""), Context.MODE_PRIVATE);
    }

}
