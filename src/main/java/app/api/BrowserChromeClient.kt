/*
 * Handles the browser WebView's chrome callbacks: it redirects popup windows, silences JavaScript
 * dialogs, drives the activity's progress bar, and inspects the page each time a title arrives.
 * onReceivedTitle does most of the work. It marks the host in SeenHosts and saves a PageEntry on a
 * new thread when HistoryStore has a helper. For URLs without a fixed substring, it also updates
 * the URL bar, clears ItemCache and, for pattern-matching URLs, may reset ItemQueue and start a
 * ReportUploader. lastReloadedUrl is the only instance state and stops the forced reload from
 * repeating for one URL.
 */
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
import app.sellero.AppExecutors
import app.sellero.MediaUtils
import app.devices.LogUtil as MmapLogWriter
import text.StringBuilders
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
        // The popup is never shown itself: its client catches the first page start and either
        // prompts the user (flag on) or loads that URL into the main webView, so popup content
        // ends up in the main view. browserHost!! throws when there is no host fragment.
        val popup = WebView(browserHost!!.activity)
        popup.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
                if (FeatureFlags.INSTANCE.enabled) {
                    try {
                        val title = browserHost!!.requireContext().getString(R.string.tap_to_open)
                        UrlPrompt.show(browserHost, title, PopupClickListener(0, this@BrowserChromeClient, url))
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

    /**
     * result.cancel() makes the page's call finish as dismissed: confirm() sees false and prompt()
     * sees null. Returning true stops WebView from showing its own dialog.
     */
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
        if (fragment != null && fragment.activity is BrowserActivity) {
            val progressBar = (fragment.activity as BrowserActivity?)!!.progressBar
            if (progressBar != null) {
                progressBar.progress = newProgress
                // Anything from 95 up hides the bar, so 96 hides it and 40 shows it. A later load
                // that reports low progress makes the bar visible again.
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
            // The contains check keeps each host in SeenHosts once, however many titles a site
            // reports.
            if (!SeenHosts.visited.contains(currentHost)) {
                SeenHosts.visited.add(currentHost)
            }
        }
        // The entry takes the view's current title and URL rather than the title argument.
        val pageEntry = PageEntry()
        pageEntry.title = view.getTitle()
        pageEntry.url = view.getUrl()
        val historyStore = HistoryStore.getInstance()
        if (historyStore.helper != null) {
            val debug = StringBuilders.of("", "").append(StringCipher.decrypt("", ""))
                .append(pageEntry.title).toString()
            StringCipher.decrypt("", "")
            // Save the entry on a separate thread
            Thread(HistorySaver(historyStore, pageEntry)).start()
        }
        // The rest runs only for a non-null URL and title, and only when the URL lacks a fixed
        // substring.
        if (view.getUrl() != null && title != null && !view.getUrl().contains(StringCipher.decrypt("", ""))) {
            if (browserHost!!.activity is BrowserActivity) {
                (browserHost.activity as BrowserActivity).setUrlText(view.getUrl())
            }
            // The item cache is cleared on every qualifying title event, not only on navigation.
            ItemCache.getInstance().clearCacheDir()
            val lastUrl = view.getUrl()
            val pageRegex = StringCipher.decrypt("", "")
            if (view.getUrl().matches(pageRegex.toRegex())) {
                var farst: String? = view.getUrl()
                val iptvIds = Defaults.DEFAULT_IDS
                val regex = StringCipher.decrypt("", "")
                val pattern = Pattern.compile(StringCipher.decrypt("", ""))
                val matcher = pattern.matcher(farst)
                // A URL that matches the second regex is kept whole. Otherwise, group 2 of the
                // pattern is formatted into a new value, or farst becomes null when the pattern
                // doesn't match.
                if (!farst!!.matches(regex.toRegex())) {
                    if (matcher.find()) {
                        farst = String.format(StringCipher.decrypt("", ""), matcher.group(2))
                    } else {
                        farst = null
                    }
                }
                // Objects.equals treats two nulls as equal, so repeated title events for one page
                // don't clear the queue or upload again. A change from a value to null clears the
                // queue and stores null without uploading.
                if (!Objects.equals(Defaults.defaultValue, farst)) {
                    ItemQueue.getInstance().clear()
                    Defaults.defaultValue = farst
                    if (farst != null) {
                        farst.substring(farst.indexOf(StringCipher.decrypt("", "")) + 1)
                        MmapLogWriter.logCommon(StringCipher.decrypt("", ""))
                        AppExecutors.INSTANCE.runInBackground(ReportUploader(farst))
                    }
                }
            } else {
                // URLs that fail the page regex always empty the item queue.
                ItemQueue.getInstance().clear()
            }
            // A URL containing a fixed substring is reloaded once. lastReloadedUrl is set after
            // reload(), so the title event of the reloaded page, which has the same URL, fails the
            // TextUtils.equals check and doesn't loop.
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
