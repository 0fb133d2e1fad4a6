/*
 * After every page load in the attached WebView, reads the raw header_bridge resource on a
 * background thread, passing it the PageHandler singleton and an ActionHandler bound to that
 * WebView.
 */
package app.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sellero.AppExecutors;
import app.task2.ActionHandler;
import remote.control.tv.firetv.firestick.R;

public final class BridgeWebViewClient extends WebViewClient {
    public static final int NO_FLAGS = 0;

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        PageHandler injector = PageHandler.instance;
        ActionHandler handler = new ActionHandler(webView, 8);
        AppExecutors.INSTANCE.runInBackground(new RawResourceReader(injector, R.raw.header_bridge, handler));
    }
}
