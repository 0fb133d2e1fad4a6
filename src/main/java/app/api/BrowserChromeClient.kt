package app.api

import android.graphics.Bitmap
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.buffer.StringCipher
import app.cast.mediacontrol.BrowserFragment
import app.sellero.EventBus.AppExecutors
import app.sellero.EventBus.MediaUtils
import app.devices.LogUtil as MmapLogWriter
import app.util.StringHelper
import java.util.Objects
import java.util.regex.Pattern
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity

class BrowserChromeClient(
    val webView: WebView,
    val browserHost: BrowserFragment?
) : WebChromeClient() {
    var lastReloadedUrl: String? = null
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val popup = WebView(browserHost!!.A14())
        popup.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
                if (AppFeatures.enabled) {
                    try {
                        val title = browserHost!!.fuM().getString(R.string.tap_to_open)
                        UrlPrompt.show(browserHost, title, PopupClickListener(0, this, url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    webView.loadUrl(url)
                }
            }
        }
        if (resultMsg != null) {
            val transport = resultMsg.obj
            if (transport != null) {
                (transport as WebView.WebViewTransport).setWebView(popup)
                resultMsg.sendToTarget()
            }
        }
        return true
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        // Dismiss without showing a dialog
        result.cancel()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        // Dismiss without showing a dialog
        result.cancel()
        return true
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        // Dismiss without showing a dialog
        result.cancel()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val fragment = browserHost
        if (fragment != null && fragment.A14() is BrowserActivity) {
            val progressBar = (fragment.A14() as BrowserActivity?)!!.progressBar
            if (progressBar != null) {
                progressBar.progress = newProgress
                if (newProgress >= 95) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        val currentHost = MediaUtils.extractHost(view!!.getUrl())
        if (currentHost != null) {
            if (!SeenUrls.urls.contains(currentHost)) {
                SeenUrls.urls.add(currentHost)
            }
        }
        val pageEntry = PageEntry()
        pageEntry.title = view.getTitle()
        pageEntry.url = view.getUrl()
        val historyStore = HistoryStore.getInstance()
        if (historyStore.helper != null) {
            val debug = StringHelper.builder("", "").append(StringCipher.decrypt("", ""))
                .append(pageEntry.title).toString()
            StringCipher.decrypt("", "")
            // Save the entry on a separate thread
            Thread(HistorySaver(historyStore, pageEntry)).start()
        }
        if (view.getUrl() != null && title != null && !view.getUrl().contains(StringCipher.decrypt("", ""))) {
            if (browserHost!!.A14() is BrowserActivity) {
                (browserHost.A14() as BrowserActivity).setUrlText(view.getUrl())
            }
            ItemCache.getInstance().clearCacheDir()
            val lastUrl = view.getUrl()
            val pageRegex = StringCipher.decrypt("", "")
            if (view.getUrl().matches(pageRegex.toRegex())) {
                var farst: String? = view.getUrl()
                val iptvIds = DefaultPlaylistRegistry.defaultIds
                val regex = StringCipher.decrypt("", "")
                val pattern = Pattern.compile(StringCipher.decrypt("", ""))
                val matcher = pattern.matcher(farst)
                if (!farst!!.matches(regex.toRegex())) {
                    if (matcher.find()) {
                        farst = String.format(StringCipher.decrypt("", ""), matcher.group(2))
                    } else {
                        farst = null
                    }
                }
                if (!Objects.equals(DefaultPlaylistRegistry.defaultValue, farst)) {
                    ItemQueue.getInstance().clear()
                    DefaultPlaylistRegistry.defaultValue = farst
                    if (farst != null) {
                        farst.substring(farst.indexOf(StringCipher.decrypt("", "")) + 1)
                        MmapLogWriter.logEvent(StringCipher.decrypt("", ""))
                        AppExecutors.runInBackground(ReportUploader(farst))
                    }
                }
            } else {
                ItemQueue.getInstance().clear()
            }
            if (!TextUtils.equals(lastReloadedUrl, lastUrl) && lastUrl.contains(
                    StringCipher.decrypt("", "")
                )
            ) {
                view.reload()
                lastReloadedUrl = lastUrl
            }
        }
    }
}
