/*
 * Builds a Config from a JSON string stored in preferences. It returns the default code 0 when the
 * context is null, when the stored string is empty, or when the string fails to parse as JSON.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import app.buffer.BillingBridge;
import app.prefs.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {

    public static Config config;

    public static ConfigLoader.Config loadConfig(Context context) {
        Config config = new Config();
        if (context == null) {
            return config;
        }
        String configStr = PrefsHelper
                .getString(context, BillingBridge.decodeString("", ""), "");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject json = new JSONObject(configStr);
                // optInt returns 0 when the key is absent or not numeric, so a missing field also
                // leaves the code at 0.
                config.code = json.optInt(BillingBridge.decodeString("", ""));
            } catch (JSONException e) {
            }
        }
        return config;
    }

    public static final class Config {
        public int code = 0;
    }
}
