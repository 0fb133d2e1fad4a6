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
import app.sellero.EventBus.AppExecutors
import app.devices.LogUtil as MmapLogWriter
import app.iptv.DispatchClickListener
import org.json.JSONException
import org.json.JSONObject
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import Text.StringMatcher

class BrowserWebViewClient(val webView: WebView, val browserHost: BrowserFragment?) : WebViewClient() {
    val mExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    val mReportedUrlCache = HashSet<String>()
    var pendingRunnable: Runnable? = null
    var pendingUrl: String? = null
    var lastUrl: String? = null
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        if (webView == null) {
            return
        }
        val fragment = browserHost
        if (fragment != null && fragment.A14() is BrowserActivity) {
            (fragment.A14() as BrowserActivity?)!!.setBackEnabled(webView.canGoBack())
            (fragment.A14() as BrowserActivity?)!!.setGoEnabled(webView.canGoForward())
            (fragment.A14() as BrowserActivity?)!!.setRefreshEnabled(true)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onPageStarted(view, url, null)
        if (Settings2.currentTitle != null && url!!.contains(StringCipher.decrypt("", ""))) {
            if (pendingRunnable != null) {
                webView.removeCallbacks(pendingRunnable)
            }
            pendingRunnable = Runnable { 
                var lastHtml: String? = webView.url
                if (TextUtils.equals(lastHtml, pendingUrl)) {
                    val extracted = HtmlFetcher.instance!!.extractRefererUrl(Settings2.currentTitle)
                    if (!TextUtils.isEmpty(extracted)) {
                        EventQueue.instance!!.dispatch(Event(extracted, "https://cdn.example", Settings2.currentHtml))
                    } else {
                        val defaultBaseUrl = "https://cdn.example"
                        lastHtml = Settings2.currentHtml
                        if (TextUtils.isEmpty(lastHtml)) {
                            lastHtml = webView.title
                        }
                        EventQueue.instance!!.dispatch(Event(lastUrl, defaultBaseUrl, lastHtml))
                    }
                }
            }
            webView.postDelayed(pendingRunnable, 0L)
        } else if (Settings2.currentUrl != null) {
            if (pendingRunnable != null) {
                webView.removeCallbacks(pendingRunnable)
            }
            pendingRunnable = Runnable { 
                if (TextUtils.equals(webView.url, pendingUrl)) {
                    var lastHtml: String = UrlExtractorHelper.unescapeJson(Settings2.currentHtml)
                    HtmlUtil.collectAssignedUrls(lastHtml, EventQueue.instance!!, Settings2.currentUrl)
                        if (lastHtml != null) {
                            lastHtml = HtmlUtil.encodeUrl(lastHtml)
                            val extractor = UrlExtractor()
                            var lastHtml: String? = extractor.process(lastHtml, Settings2.currentHtml, Settings2.userAgent, Settings2.currentCookie)
                            if (lastHtml == null) {
                                lastHtml = extractor.process(lastHtml, Settings2.currentHtml, Settings2.userAgent, Settings2.currentCookie)
                            }
                            if (lastHtml != null) {
                                EventQueue.instance!!.dispatch(Event(lastHtml, Settings2.currentReferer, Settings2.currentHtml))
                            }
                        }
                    }
            }
            webView.postDelayed(pendingRunnable, 0L)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val bridge: WebView = view!!
        val vmUrl = bridge.getTitle()
        val sourceQueue = SourceQueue.instance!!
        synchronized(sourceQueue) {
            sourceQueue.entries.clear()
        }
        if (lastUrl != null && !lastUrl!!.equals(url)) {
            val current = ItemQueue.getInstance().size()
            MmapLogWriter.logEvent(StringCipher.decrypt("", "") + current)
            ItemQueue.getInstance().clear()
            ItemCache.getInstance().clearCacheDir()
            lastUrl = url
        }
        val fragment = browserHost
        if (fragment != null && fragment.A14() is BrowserActivity && url != null && !url.contains(StringCipher.decrypt("", ""))) {
            (fragment.A14() as BrowserActivity?)!!.setUrlText(url)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        val fragment = browserHost
        if (fragment != null) {
            fragment.handleSslError()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request == null || request.getUrl() == null) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        val url = request.getUrl().toString()
        if (url.startsWith(StringCipher.decrypt("", "")) || !AppFeatures.enabled) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        view!!.stopLoading()
        UrlPrompt.show(browserHost, browserHost!!.fuM().getString(R.string.tap_to_open), DispatchClickListener(1, this, request))
        return super.shouldOverrideUrlLoading(view, request)
    }

    @TargetApi(21)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request!!.getUrl().toString()
        var headers = request.getRequestHeaders()
        val headerCookie = StringCipher.decrypt("", "")
        val headerCookie2 = HtmlFetcher.instance
        if (headers != null) {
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

        AppExecutors.runOnMainThread(PageUrlHandler(view, url, headers, this))
        if (!StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && !StringMatcher.isMatch(url, StringCipher.decrypt("", "")) && StringCipher.decrypt("", "").equals(request.getMethod())) {
            AppExecutors.runOnMainThread(SniffTask(view, url, headers, this))
        }
        return super.shouldInterceptRequest(view, request)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
