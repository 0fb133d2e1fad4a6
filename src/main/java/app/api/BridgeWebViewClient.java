package app.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sellero.AppExecutors;
import app.task2.JsMessages;
import remote.control.tv.firetv.firestick.R;

public final class BridgeWebViewClient extends WebViewClient {
    public static final int NO_FLAGS = 0;

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        ScriptInjector injector = ScriptInjector.instance;
        JsMessages.ActionHandler handler = new JsMessages.ActionHandler(webView, 8);
        AppExecutors.INSTANCE.runInBackground(new ScriptLoadTask(injector, R.raw.header_bridge, handler));
    }
}
