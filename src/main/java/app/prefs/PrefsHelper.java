/*
 * Provides static, synchronized get and put helpers over one private preferences file, opened
 * through a context obtained from UiUtils.getProtectedContext. getPrefs caches the PrefsDelegate
 * behind a weak reference and rebuilds it after it has been collected. Every helper goes through
 * getPrefs, so each put applies a single-key edit asynchronously while the getters read the
 * current in-memory values.
 */
package app.prefs;

import app.buffer.BillingBridge;

import app.util2.UiUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public final class PrefsHelper {

    public static final String prefsName = BillingBridge.decodeString(
        "",
        ""
    );

    /**
     * Null until the first getPrefs call. It is held weakly so the cached wrapper does not stay
     * alive once no caller keeps it.
     */
    public static WeakReference<PrefsDelegate> instanceRef = null;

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
        // Clears the cache at class load, so the first getPrefs call always builds a new wrapper.
        instanceRef = null;
    }

    // Reuses the cached instance while it is still reachable
    public static synchronized PrefsDelegate getPrefs(Context context) {
        PrefsDelegate result = instanceRef == null ? null : instanceRef.get();
        if (result == null) {
            Context protectedContext = UiUtils.getProtectedContext(context, prefsName);
            // Both the file name and the protected context come from prefsName, and MODE_PRIVATE
            // limits the file to this app.
            SharedPreferences prefs = protectedContext.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
            result = new PrefsDelegate(prefs);
            instanceRef = new WeakReference<>(result);
        }
        return result;
    }

    /**
     * Every helper locks the PrefsHelper class, the same lock getPrefs takes, so the nested call
     * re-enters it. apply returns before the write reaches disk, but a later getter in the same
     * process already sees the new value.
     */
    public static synchronized void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static synchronized void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static synchronized void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static synchronized int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static synchronized String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static synchronized boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

}
