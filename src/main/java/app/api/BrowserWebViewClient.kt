/*
 * Acts as the browser WebView's client. It keeps the navigation buttons in sync, resets the
 * per-page queues when the URL changes, and passes every intercepted request to main-thread tasks.
 * After each page finish, it schedules one runnable that builds an Event from PageHandler's fields
 * and dispatches it to EventQueue. pendingRunnable and pendingUrl connect scheduling and
 * execution: each finish replaces the previously posted runnable, and the runnable does nothing
 * unless the WebView's URL still equals pendingUrl. onPageFinished calls onPageStarted itself, so
 * the queue reset and URL-bar update run on both events.
 */
package app.api

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.buffer.StringCipher
import app.cast.mediacontrol.BrowserFragment
import app.sellero.AppExecutors
import app.devices.LogUtil as MmapLogWriter
import app.iptv.DispatchClickListener
import org.json.JSONException
import org.json.JSONObject
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import text.StringMatcher

class BrowserWebViewClient(@JvmField val webView: WebView, @JvmField val browserHost: BrowserFragment?) : WebViewClient() {
    @JvmField val mExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    @JvmField val mReportedUrlCache = HashSet<String>()
    /**
     * Holds the one extraction task currently posted to the WebView, so the next page finish can
     * remove it before posting a new one.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Compared with webView.url when a posted runnable runs; on a mismatch the runnable dispatches
     * nothing.
     */
    @JvmField var pendingUrl: String? = null
    /**
     * When non-null and different from a newly started URL, triggers the queue and cache reset and
     * then takes that URL.
     */
    @JvmField var lastUrl: String? = null
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        if (webView == null) {
            return
        }
        val fragment = browserHost
        // Called for each loaded resource, so back/forward state follows redirects and in-page
        // navigation while the page loads.
        if (fragment != null && fragment.activity is BrowserActivity) {
            (fragment.activity as BrowserActivity?)!!.setBackEnabled(webView.canGoBack())
            (fragment.activity as BrowserActivity?)!!.setForwardEnabled(webView.canGoForward())
            (fragment.activity as BrowserActivity?)!!.setRefreshEnabled(true)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Reusing onPageStarted clears SourceQueue and refreshes the URL bar again once the page
        // is done.
        onPageStarted(view, url, null)
        // The title branch has priority: it runs only when a title is present and the URL contains
        // a fixed substring. Otherwise, the URL branch runs when PageHandler has a current URL.
        if (PageHandler.currentTitle != null && url!!.contains(StringCipher.decrypt("", ""))) {
            if (pendingRunnable != null) {
                webView.removeCallbacks(pendingRunnable)
            }
            pendingRunnable = Runnable { 
                var lastHtml: String? = webView.url
                if (TextUtils.equals(lastHtml, pendingUrl)) {
                    // A non-empty referer URL from the title is dispatched directly. Otherwise,
                    // the Event uses lastUrl with the current HTML, falling back to the WebView
                    // title when the HTML is empty.
                    val extracted = HtmlFetcher.instance!!.extractRefererUrl(PageHandler.currentTitle)
                    if (!TextUtils.isEmpty(extracted)) {
                        EventQueue.instance!!.dispatch(Event(extracted, "https://cdn.example", PageHandler.currentHtml))
                    } else {
                        val defaultBaseUrl = "https://cdn.example"
                        lastHtml = PageHandler.currentHtml
                        if (TextUtils.isEmpty(lastHtml)) {
                            lastHtml = webView.title
                        }
                        EventQueue.instance!!.dispatch(Event(lastUrl, defaultBaseUrl, lastHtml))
                    }
                }
            }
            // A zero delay still defers the work to the WebView's handler, so it runs after
            // onPageFinished returns and can be cancelled by the next finish.
            webView.postDelayed(pendingRunnable, 0L)
        } else if (PageHandler.currentUrl != null) {
            if (pendingRunnable != null) {
                webView.removeCallbacks(pendingRunnable)
            }
            pendingRunnable = Runnable { 
                if (TextUtils.equals(webView.url, pendingUrl)) {
                    // The HTML is unescaped first so collectAssignedUrls can find URL assignments
                    // and queue them before the encoded extraction step.
                    var lastHtml: String = UrlExtractorHelper.unescapeJson(PageHandler.currentHtml)
                    HtmlUtil.collectAssignedUrls(lastHtml, EventQueue.instance!!, PageHandler.currentUrl)
                        if (lastHtml != null) {
                            lastHtml = HtmlUtil.encodeUrl(lastHtml)
                            val extractor = UrlExtractor()
                            var lastHtml: String? = extractor.process(lastHtml, PageHandler.currentHtml, PageHandler.userAgent, PageHandler.currentCookie)
                            if (lastHtml == null) {
                                lastHtml = extractor.process(lastHtml, PageHandler.currentHtml, PageHandler.userAgent, PageHandler.currentCookie)
                            }
                            // Only a non-null extractor result is dispatched, paired with
                            // PageHandler's referer and HTML.
                            if (lastHtml != null) {
                                EventQueue.instance!!.dispatch(Event(lastHtml, PageHandler.currentReferer, PageHandler.currentHtml))
                            }
                        }
                    }
            }
            webView.postDelayed(pendingRunnable, 0L)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // view!! throws if WebView passes null.
        val bridge: WebView = view!!
        val vmUrl = bridge.getTitle()
        val sourceQueue = SourceQueue.INSTANCE
        // Clearing under the queue's monitor keeps it from interleaving with other code that
        // synchronizes on the same object.
        synchronized(sourceQueue) {
            sourceQueue.items.clear()
        }
        // Example: lastUrl "a" and url "b" log the item count, clear ItemQueue and ItemCache, and
        // set lastUrl to "b". A null url also counts as different.
        if (lastUrl != null && !lastUrl!!.equals(url)) {
            val current = ItemQueue.getInstance().size()
            MmapLogWriter.logCommon(StringCipher.decrypt("", "") + current)
            ItemQueue.getInstance().clear()
            ItemCache.getInstance().clearCacheDir()
            lastUrl = url
        }
        val fragment = browserHost
        // The URL bar isn't updated for URLs containing a fixed substring.
        if (fragment != null && fragment.activity is BrowserActivity && url != null && !url.contains(StringCipher.decrypt("", ""))) {
            (fragment.activity as BrowserActivity?)!!.setUrlText(url)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        val fragment = browserHost
        if (fragment != null) {
            // The handler isn't passed on or used here, and without a host fragment the error gets
            // no response from this method.
            fragment.handleSslError()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Requests without a URL get the default behaviour.
        if (request == null || request.getUrl() == null) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        val url = request.getUrl().toString()
        // URLs with a fixed prefix, or any URL while the flag is off, load normally.
        if (url.startsWith(StringCipher.decrypt("", "")) || !FeatureFlags.INSTANCE.enabled) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        // Otherwise the load is stopped and returning true cancels the navigation, leaving the
        // decision to the prompt's listener.
        view!!.stopLoading()
        UrlPrompt.show(browserHost, browserHost!!.requireContext().getString(R.string.tap_to_open), DispatchClickListener(1, this, request))
        return true
    }

    @TargetApi(21)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // request!! throws on null; this callback runs off the main thread, which is why the tasks
        // below are posted with runOnMainThread.
        val url = request!!.getUrl().toString()
        var headers = request.getRequestHeaders()
        val headerCookie = StringCipher.decrypt("", "")
        val headerCookie2 = HtmlFetcher.instance
        if (headers != null) {
            // The stored cookie is added only when the request lacks that header. optString
            // returns "" for a missing key, so any non-empty stored JSON puts a value, possibly an
            // empty one. Malformed JSON is caught and leaves the headers as they were.
            if (!headers.containsKey(headerCookie)) {
                try {
                    val prefsKey = StringCipher.decrypt("", "")
                    var cookieJson: String? = ""
                    val preferences: SharedPreferences? = AppPreferences.getPreferences()
                    if (preferences != null) {
                        cookieJson = preferences.getString(prefsKey, "")
                    }
                    var cookie: String? = null
                    if (!TextUtils.isEmpty(cookieJson)) {
                        cookie = JSONObject(cookieJson).optString(headerCookie)
                    }
                    if (cookie != null) {
                        headers.put(headerCookie, cookie)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // CastEvents is posted for every intercepted request.
        AppExecutors.INSTANCE.runOnMainThread(CastEvents(view, url, headers, this))
        // SniffTask is posted only when the URL matches none of the listed patterns and the
        // request method equals a fixed value.
        if (!StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && StringCipher.decrypt("", "").equals(request.getMethod())) {
            AppExecutors.INSTANCE.runOnMainThread(SniffTask(view, url, headers, this))
        }
        // Returning the default response lets every request proceed unchanged; the tasks above
        // only observe it.
        return super.shouldInterceptRequest(view, request)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
