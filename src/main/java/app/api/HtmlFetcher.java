/*
 * Builds a JavaScript-enabled WebView that sends page HTML back through an injected interface
 * object, and stores that HTML in shared preferences. createWebView sets up the view, registers
 * HtmlJsInterface under a decoded name and attaches BridgeWebViewClient. When page script calls
 * onGetHtml, the HTML is saved. The shared HtmlFetcher's WebView is then destroyed on the static
 * handler's looper and the field is cleared. Any work still pending on that handler is dropped.
 * extractRefererUrl is a separate helper that pulls the first http or https URL out of a text.
 */
package app.api;

import app.buffer.BillingBridge;

import remote.control.tv.firetv.firestick.base.BaseApp;

public final class HtmlFetcher {
    public android.webkit.WebView webView;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that loads this class,
     * so that thread must have one, such as the main thread, or the static initializer throws.
     */
    public static final android.os.Handler handler;
    /**
     * Created lazily in onGetHtml under the class lock, so it exists after the first HTML callback
     * even if nothing set it before.
     */
    public static HtmlFetcher instance;

    static {
        handler = new android.os.Handler();
    }

    public static android.webkit.WebView createWebView(HtmlFetcher fetcher) {
        // Uses the application context from BaseApp rather than an Activity, so the view is not
        // tied to any screen's lifetime.
        android.webkit.WebView wv = new android.webkit.WebView(BaseApp.instance);
        android.webkit.WebSettings settings = wv.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        settings.setCacheMode(-1);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        // Script in file URLs cannot reach other file or web origins, even though plain file
        // access is enabled below.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        android.webkit.CookieManager.getInstance().acceptCookie();
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page script reaches onGetHtml through the global object registered here under the
        // decoded name.
        wv.addJavascriptInterface(new HtmlJsInterface(), BillingBridge.decodeString("", ""));
        wv.setWebViewClient(new BridgeWebViewClient());
        return wv;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread of its own, which is why
     * the WebView teardown below is posted to the handler's looper instead of run inline.
     */
    public static final class HtmlJsInterface {
        @android.webkit.JavascriptInterface
        public void onGetHtml(String html, String url) {
            // A null HTML string returns before anything is saved, and the WebView is then left
            // alive.
            if (html == null) return;
            String key = BillingBridge.decodeString("", "");
            android.content.SharedPreferences pref = AppPreferences.getPreferences();
            android.content.SharedPreferences.Editor editor = null;
            // When preferences are unavailable the HTML is not stored, but the WebView teardown
            // still runs.
            if (pref != null) {
                editor = pref.edit();
            }
            if (editor != null) {
                editor.putString(key, html).apply();
            }
            HtmlFetcher fetcher = HtmlFetcher.instance;
            // Creates the shared instance under the class lock so that two concurrent callbacks
            // cannot each create one.
            synchronized (HtmlFetcher.class) {
                if (HtmlFetcher.instance == null) {
                    HtmlFetcher.instance = new HtmlFetcher();
                }
            }
            HtmlFetcher inst = HtmlFetcher.instance;
            android.webkit.WebView wv = inst.webView;
            if (wv != null) {
                // The destroy runnable goes through a new Handler on the same looper. Because of
                // that, the removeCallbacksAndMessages call below, which only clears messages
                // owned by HtmlFetcher.handler, does not cancel it.
                new android.os.Handler(HtmlFetcher.handler.getLooper()).post(wv::destroy);
                // Cleared at once so that later callbacks, which may run before the posted
                // destroy, find no view and skip the teardown.
                inst.webView = null;
            }
            // A null token removes every callback and message queued through the shared handler.
            HtmlFetcher.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the first http or https URL, which ends at the first quote, whitespace or angle
     * bracket. Returns null for null text or when nothing matches.
     */
    public String extractRefererUrl(String text) {
        if (text == null) return null;
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("https?://[^\"'\\s<>]+").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
