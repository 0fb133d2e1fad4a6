/*
 * Handles stream lists found for the current page. It replaces the contents of the shared
 * ItemQueue with them, and when the host fragment is alive, it syncs the browser activity's URL
 * text and the client's URL fields with the WebView's current URL.
 */
package app.api;

import android.webkit.WebView;

import java.util.Vector;

import app.devices.LogUtil;
import app.cast.mediacontrol.BrowserFragment;
import remote.control.tv.firetv.firestick.activity.BrowserActivity;

public final class StreamResultHandler implements ResultListener {
    public final BrowserWebViewClient browser;

    public StreamResultHandler(BrowserWebViewClient browser) {
        this.browser = browser;
    }

    @Override
    public final void onResult(Vector streams) {
        BrowserWebViewClient browser = this.browser;
        // A null or empty result leaves the queue and the UI unchanged.
        if (streams == null || streams.size() <= 0) {
            return;
        }
        // Clearing first means the queue holds only this result, not a mix with earlier pages.
        ItemQueue.getInstance().clear();
        ItemQueue.getInstance().addAll(streams);
        LogUtil.logCommon(Cve.fuM.kKs("", "") + streams.size());
        BrowserFragment browserHost = browser.browserHost;
        // The UI is updated only when the host fragment exists and reports itself alive; the queue
        // update above happens either way.
        if (browserHost != null && browserHost.isAlive()) {
            BrowserActivity activity = (BrowserActivity) browserHost.getActivity();
            WebView webView = browser.webView;
            activity.setUrlText(webView.getUrl());

            browser.lastUrl = webView.getUrl();
            activity.urlVisible = false;

            // In both branches pendingUrl ends up equal to lastUrl, including when the WebView URL
            // is null.
            if (browser.lastUrl == null || !browser.lastUrl.equals(browser.pendingUrl)) {
                browser.pendingUrl = browser.lastUrl;
            }
        }
    }
}
