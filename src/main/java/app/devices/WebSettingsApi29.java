package app.devices;

import android.webkit.WebSettings;

public final class WebSettingsApi29 {
    /** Shows pages in their own colours: API 29 lets the WebView darken them, which it keeps off here. */
    public static void configure(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
