/*
 * Provides one eagerly built instance whose enabled flag is read from preferences a single time,
 * with true passed as the fallback.
 */
package app.api;

import app.buffer.StringCipher;
import app.prefs.PrefsHelper;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class FeatureFlags {
    public static final FeatureFlags INSTANCE;
    public final boolean enabled = PrefsHelper.getBoolean(BaseApp.instance, StringCipher.BillingBridge.decodeString("", ""), true);

    static {
        StringCipher.BillingBridge.decodeString("", "");
        INSTANCE = new FeatureFlags();
    }
}
