/*
 * Checks one URL that a WebView is loading and decides whether it is media to report. It takes the
 * URL's extension, or the extension of the part before a separator when one is present, and stops
 * unless that extension is in MediaFilters.FORMATS or the URL contains one of two MediaFilters
 * markers. It then branches. One URL pattern goes to a background task and one suffix is ignored.
 * When the page URL matches a pattern, a MediaInfo2 may be queued in ItemQueue and one SearchTask
 * may start per page URL. Any other URL builds a CacheManager.SearchEngine, which a cache loads
 * with a StreamResultHandler that reports to the BrowserWebViewClient.
 */
package app.api;

import app.buffer.StringCipher;
import app.sellero.AppExecutors;
import app.sellero.MediaInfo2;
import app.devices.LogUtil;
import app.dispatch.SearchTask;
import lifecycle.DebugLog;
import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class CastEvents implements Runnable {
    public final BrowserWebViewClient handler;
    public final WebView view;
    public final String content;
    /**
     * Raw request headers, passed unchanged to the SearchEngine in the final branch.
     */
    public final Map headers;

    public CastEvents(WebView view, String content, Map headers, BrowserWebViewClient handler) {
        this.handler = handler;
        this.view = view;
        this.content = content;
        this.headers = headers;
    }

    @Override
    public final void run() {
        BrowserWebViewClient handler = this.handler;
        WebView view = this.view;
        String content = this.content;
        Map headers = this.headers;
        // Throws NullPointerException before any work if handler is null.
        handler.getClass();
        String title = view.getTitle();
        String MEDIA_FRAGMENT_KEY = MediaFilters.PREF_KEY;
        String MANIFEST_URL_PATTERN = MediaFilters.PREF_NAME;
        // Title and both markers are already read, but a null URL ends the run with nothing
        // reported.
        if (content == null) return;

        String extension;
        if (TextUtils.isEmpty(content)) {
            extension = null;
        } else if (!content.contains(StringCipher.BillingBridge.decodeString("", ""))) {
            extension = PlaylistLoader.getExtension(content);
        } else {
            // Cuts only when the separator is past position 0. With the separator at index 10, the
            // extension comes from substring(0, 10). At index 0 the whole URL is used.
            int sp = content.indexOf(StringCipher.BillingBridge.decodeString("", ""));
            extension = sp > 0
                    ? PlaylistLoader.getExtension(content.substring(0, sp))
                    : PlaylistLoader.getExtension(content);
        }
        // The URL is kept if any one of the three tests passes: a listed format, the first marker
        // or the second marker.
        if (!MediaFilters.FORMATS.contains(extension)
                && !content.contains(MEDIA_FRAGMENT_KEY)
                && !content.contains(MANIFEST_URL_PATTERN)) return;

        // May be null; the page-pattern branch checks it, and the final branch logs it as "null".
        String currentPageUrl = view.getUrl();

        if (content.matches(StringCipher.BillingBridge.decodeString("", ""))) {
            String finalContent = content;
            AppExecutors.INSTANCE.runInBackground(
                    new androidx.activity.aHw_2(finalContent, 6));

        } else if (content.endsWith(StringCipher.BillingBridge.decodeString("", ""))) {
            // Nothing to do for this suffix

        } else if (currentPageUrl != null && currentPageUrl.matches(
                StringCipher.BillingBridge.decodeString("", ""))) {
            // Only URLs containing this marker are queued; ItemQueue drops the item if its url is
            // already queued.
            if (content.contains(StringCipher.BillingBridge.decodeString("", ""))) {
                MediaInfo2 info = new MediaInfo2();
                info.title = handler.webView.getTitle();
                info.mimeType = StringCipher.BillingBridge.decodeString("", "");
                info.url = content;
                ItemQueue.getInstance().append(info);
            }
            String url = currentPageUrl;
            if (url.contains(StringCipher.BillingBridge.decodeString("", ""))) {
                // Check-and-add under one lock, so two runnables reporting the same page URL start
                // at most one SearchTask; the return ends run entirely.
                synchronized (handler.mReportedUrlCache) {
                    if (handler.mReportedUrlCache.contains(url)) return;
                    handler.mReportedUrlCache.add(url);
                }
                handler.mExecutor.execute(new SearchTask(3, handler, url));
            }

        } else {
            LogUtil.logCommon(StringCipher.BillingBridge.decodeString("", "") + currentPageUrl);
            CacheManager cacheManager = CacheManager.getInstance();
            CacheManager.SearchEngine engine = new CacheManager.SearchEngine(
                    content, title, currentPageUrl, headers);
            cacheManager.getClass();
            // With an empty iconUrl, lastEngine and pageCache keep their previous values, so the
            // load below reuses the earlier engine.
            if (!TextUtils.isEmpty(engine.iconUrl)) {
                cacheManager.lastEngine = engine;
                Log.d("",
                        StringCipher.BillingBridge.decodeString("", "") + engine.iconUrl);
                String iconUrl = engine.iconUrl;
                if (iconUrl != null && (iconUrl.startsWith(
                        StringCipher.BillingBridge.decodeString("",
                                "")) ||
                        iconUrl.startsWith(StringCipher.BillingBridge.decodeString("", "")))) {
                    try {
                        URL urlObj = new URL(iconUrl);
                        String filePath = urlObj.getPath();
                        if (filePath != null) {
                            // Keep only the digits of the URL path
                            StringBuilder digits = new StringBuilder();
                            // Path "/a/12/b3" yields "123", which becomes the suffix of the new
                            // iconUrl.
                            for (int i = 0; i < filePath.length(); i++) {
                                char c = filePath.charAt(i);
                                if (c >= '0' && c <= '9') digits.append(c);
                            }
                            DebugLog.log(
                                    StringCipher.BillingBridge.decodeString("", "") + digits.toString());
                            cacheManager.lastEngine.iconUrl =
                                    StringCipher.BillingBridge.decodeString("", "") + digits.toString();
                        }
                    } catch (MalformedURLException e) {
                        // On a malformed URL iconUrl is left as it was, but pageCache is still
                        // switched to videoCache below.
                        e.printStackTrace();
                    }
                    cacheManager.pageCache = cacheManager.videoCache;
                } else {
                    // For other icon URLs the icon cache is used and is given the page title as
                    // its currentUrl.
                    cacheManager.pageCache = cacheManager.iconCache;
                    cacheManager.iconCache.currentUrl = title;
                }
            }
            StreamResultHandler listener = new StreamResultHandler(handler);
            // Nothing loads if no cache has been chosen in this run or an earlier one.
            if (cacheManager.pageCache != null) {
                cacheManager.pageCache.load(cacheManager.lastEngine, listener);
            }
        }
    }
}
