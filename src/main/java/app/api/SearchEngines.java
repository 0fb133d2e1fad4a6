/*
 * Defines the supported search-engine URLs and preference key constants, and maps the stored
 * engine choice to a displayable engine. getCurrentEngine reads the saved URL and compares it with
 * the six known URLs. It returns an EnginePopup.SearchEngine holding that engine's logo drawable,
 * localized name and URL, and anything unrecognised resolves to the Baidu entry.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.buffer.StringCipher;
import remote.control.tv.firetv.firestick.R;

public final class SearchEngines {

    public static final String baiduUrl = StringCipher.BillingBridge.decodeString("", "");

    public static final String googleUrl = StringCipher.BillingBridge.decodeString("", "");

    public static final String bingUrl = StringCipher.BillingBridge.decodeString("", "");

    public static final String yandexUrl = StringCipher.BillingBridge.decodeString("", "");

    public static final String yahooUrl = StringCipher.BillingBridge.decodeString("", "");

    public static final String duckDuckGoUrl = StringCipher.BillingBridge.decodeString("", "");

    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    public static final String engineDefault = StringCipher.BillingBridge.decodeString("", "");

    public static final String engineKey = StringCipher.BillingBridge.decodeString("", "");

    public static final String engineName = StringCipher.BillingBridge.decodeString("", "");

    public static final String engineTitle = StringCipher.BillingBridge.decodeString("", "");

    public static final String private_Search_Suffix = StringCipher.BillingBridge.decodeString("", "");

    public static final String engineSuffix = StringCipher.BillingBridge.decodeString("", "");

    public static EnginePopup.SearchEngine getCurrentEngine(Context context) {
        String decodeString = StringCipher.BillingBridge.decodeString("", "");
        SharedPreferences preferences = AppPreferences.getPreferences();
        // Google is the default both when the preferences object is null and when no URL has been
        // saved under the key.
        String url = preferences == null ? googleUrl : preferences.getString(decodeString, googleUrl);
        // Switching on the hash narrows the choice first, and the equals check confirms it,
        // because different strings can share a hash. A branch is reachable only when its
        // constant's hashCode equals the case label, so changing a URL constant requires updating
        // its label.
        switch (url.hashCode()) {
            case -1481699044:
                if (url.equals(baiduUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, context.getString(R.string.baidu), baiduUrl);
                }
                // A hash match with a different string falls out here to the Baidu fallback.
                break;
            case -1460458687:
                if (url.equals(yahooUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_yahoo, context.getString(R.string.yahoo), yahooUrl);
                }
                break;
            case 90758431:
                if (url.equals(bingUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_bing, context.getString(R.string.bing), bingUrl);
                }
                break;
            case 1468226392:
                if (url.equals(googleUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_google, context.getString(R.string.google), googleUrl);
                }
                break;
            case 1785223929:
                if (url.equals(duckDuckGoUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_duckduckgo, context.getString(R.string.dd_go), duckDuckGoUrl);
                }
                break;
            case 1970588944:
                if (url.equals(yandexUrl)) {
                    return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_yandex, context.getString(R.string.yandex), yandexUrl);
                }
                break;
        }
        // Reached for any stored URL that matches none of the six, so an unknown saved value
        // yields Baidu, unlike the Google default used when nothing is stored.
        return new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, context.getString(R.string.baidu), baiduUrl);
    }
}
