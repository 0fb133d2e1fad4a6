/*
 * Hosts an in-app web browser that loads what the user types or copies, shows recent history and a
 * banner ad, and tracks the video items found while browsing. The hosting BrowserActivity owns the
 * address bar, control bar and back/click dispatch. This fragment registers itself there in
 * onResume and unregisters in onPause. onViewReady runs onViewCreated, which sets up the WebView,
 * its clients and JavaScript bridges, then loads any URL passed in the arguments. Typed input goes
 * through loadInput, which turns it into a URL or a search URL, picks a user agent and moves the
 * banner. The fragment observes the shared ItemQueue between onAttach and onDetach and asks the
 * activity to refresh its video list on each change.
 */
package app.cast.mediacontrol

import app.api.AppPreferences
import app.api.BackHandler
import app.api.BrowserChromeClient
import app.api.BrowserWebViewClient
import app.api.CacheManager
import app.api.ClickAction
import app.api.Defaults
import app.api.HistoryStore
import app.api.ItemQueue
import app.api.LayoutListener
import app.api.PageEntry
import app.api.SearchEngines
import app.api.SniffState
import app.api.SourceQueue
import app.api.StreamInfoBridge
import app.api.VideoBridge
import app.api.WebVideoConstants
import app.ads.AdsManager
import app.callbacks.ActionDispatcher
import app.sellero.MediaUtils
import app.buffer.BillingBridge as StringDecoder
import app.devices.LogUtil as MmapLogWriter
import app.devices.WebSettingsApi29
import app.feedback.ActionDispatchRunnable
import com.bumptech.glide.request.RequestOptions
import androidx.viewbinding.ViewBindings
import text.StringBuilders as TextBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import binding.AddressItemBinding
import binding.WebDialogBinding
import ui.BindingFragment
import com.bumptech.glide.Glide
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.cast.PlaylistLoader

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Serves as its own click, touch, focus, text and Observer listener, so one instance is added to
 * and removed from each source in matching lifecycle callbacks.
 */
class BrowserFragment : BindingFragment<WebDialogBinding>(), View.OnClickListener, BackHandler, View.OnTouchListener,
    TextWatcher, View.OnFocusChangeListener, Observer {

    /**
     * Last container passed to AdsManager.tryShowBanner; showAdContainer compares against it to
     * avoid reloading a banner that is already present.
     */
    private var attachedContainer: ViewGroup? = null
    /**
     * The activity's address bar, kept so onDestroyView can detach this fragment's text and focus
     * listeners from a view that outlives the fragment's own view.
     */
    private var addressBar: AppCompatAutoCompleteTextView? = null
    /**
     * Kept so onDestroyView can cancel its pending runnable and update can reach its host
     * activity.
     */
    private var webClient: BrowserWebViewClient? = null
    private var chromeClient: BrowserChromeClient? = null
    /**
     * JavaScript bridge whose cached URL and pair cache are reset on refresh.
     */
    private var jsBridge: StreamInfoBridge? = null
    /**
     * User agent built in onViewCreated from the WebView's own default string; loadInput uses it
     * for every URL that does not match the alternate case.
     */
    private var defaultUserAgent: String? = null
    private var alternateUserAgent: String? = null
    /**
     * Holds the global layout callback and state listener so both can be released in
     * onDestroyView.
     */
    private var layoutListener: SniffState? = null

    /**
     * Finds each required child view in a fixed order and returns the binding only when all are
     * present. resId always holds the id last looked up, so if any lookup returns null the
     * exception message ends with that view's resource name. For example, if ll_data is absent,
     * resId is R.id.ll_data when the nesting falls through to the throw.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebDialogBinding {
        val binding = inflater.inflate(R.layout.fragment_web_browser, container, false)
        var resId = R.id.banner_ad_bottom
        val bannerBottom: LinearLayout? = ViewBindings.findChildViewById(binding, resId)
        if (bannerBottom != null) {
            resId = R.id.banner_ad_top
            val bannerTop: LinearLayout? = ViewBindings.findChildViewById(binding, resId)
            if (bannerTop != null) {
                resId = R.id.divider_shadow
                val dividerShadow: View? = ViewBindings.findChildViewById(binding, resId)
                if (dividerShadow != null) {
                    resId = R.id.included_history_1
                    val includedHistory1: View? = ViewBindings.findChildViewById(binding, resId)
                    if (includedHistory1 != null) {
                        val historyBind1 = AddressItemBinding.bind(includedHistory1)
                        resId = R.id.included_history_2
                        val includedHistory2: View? = ViewBindings.findChildViewById(binding, resId)
                        if (includedHistory2 != null) {
                            val historyBind2 = AddressItemBinding.bind(includedHistory2)
                            resId = R.id.iv_history_delete
                            val historyDelete: ImageView? = ViewBindings.findChildViewById(binding, resId)
                            if (historyDelete != null) {
                                resId = R.id.ll_clipboard
                                val llClipboard: LinearLayout? = ViewBindings.findChildViewById(binding, resId)
                                if (llClipboard != null) {
                                    resId = R.id.ll_data
                                    val llData: LinearLayout? = ViewBindings.findChildViewById(binding, resId)
                                    if (llData != null) {
                                        resId = R.id.ll_history
                                        val llHistory: LinearLayout? = ViewBindings.findChildViewById(binding, resId)
                                        if (llHistory != null) {
                                            resId = R.id.recyclerView
                                            val recyclerView: RecyclerView? = ViewBindings.findChildViewById(binding, resId)
                                            if (recyclerView != null) {
                                                resId = R.id.tv_clipboard_content
                                                val tvClipboardContent: TextView? = ViewBindings.findChildViewById(binding, resId)
                                                if (tvClipboardContent != null) {
                                                    resId = R.id.webview
                                                    val webviewWidget: WebView? = ViewBindings.findChildViewById(binding, resId)
                                                    if (webviewWidget != null) {
                                                        return WebDialogBinding(
                                                            binding as RelativeLayout, bannerBottom, bannerTop, dividerShadow,
                                                            historyBind1, historyBind2, llClipboard, llData, llHistory,
                                                            tvClipboardContent, webviewWidget
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above failed; resId still names the missing view.
        val id = binding.resources.getResourceName(resId)
        throw NullPointerException(StringDecoder.decodeString("", "").plus(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Not a framework override; it runs through onViewReady once the binding exists, so binding is
     * safe to use here.
     */
    fun onViewCreated() {
        if (this.activity is BrowserActivity) {
            (activity as BrowserActivity).observing = true
        }
        val clipboardText = MediaUtils.getClipboardText(requireContext())
        // The clipboard footer is shown only for text that is non-empty after trimming; tapping it
        // goes to the ll_clipboard branch of onClick.
        if (!TextUtils.isEmpty(clipboardText?.trim())) {
            binding.footerLayout.visibility = View.VISIBLE
            binding.detailText.text = clipboardText
            binding.footerLayout.setOnClickListener(this)
        }
        showHistory()

        binding.webView.settings.also {
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            MediaUtils.getImageCacheDir()
            // -1 is WebSettings.LOAD_DEFAULT.
            it.cacheMode = -1
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
            it.setSupportZoom(true)
            it.databaseEnabled = true
            it.builtInZoomControls = true
            it.allowContentAccess = true
            it.allowFileAccessFromFileURLs = false
            // Derives the default agent from the WebView's own agent string by replacing a
            // substring and then formatting it into a template. It must be read before loadInput
            // overrides userAgentString.
            defaultUserAgent = String.format(
                StringDecoder.decodeString("", ""),
                binding.webView.settings.userAgentString
                    .replace(StringDecoder.decodeString("", ""), StringDecoder.decodeString("", ""))
            )
            alternateUserAgent = StringDecoder.decodeString("", "")
            it.allowUniversalAccessFromFileURLs = false
            CookieManager.getInstance().acceptCookie()
            it.allowFileAccess = true
            it.displayZoomControls = false
            it.setSupportMultipleWindows(true)
            it.javaScriptCanOpenWindowsAutomatically = true
            it.pluginState = WebSettings.PluginState.ON
            it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // The extra configuration runs only on API level 29 and above.
            if (Build.VERSION.SDK_INT >= 29) {
                WebSettingsApi29.configure(it)
            }
        }
        // Each client gets the WebView and this fragment. The field and the WebView are assigned
        // in one chain, so both always refer to the same instance.
        BrowserWebViewClient(binding.webView, this).also { this.webClient = it }
            .also { binding.webView.webViewClient = it }
        BrowserChromeClient(binding.webView, this).also { chromeClient = it }
            .also { binding.webView.webChromeClient = it }
        binding.webView.setOnTouchListener(this)
        // Both bridge objects become callable from page JavaScript under the names passed here.
        StreamInfoBridge().also { jsBridge = it }.also {
            binding.webView.addJavascriptInterface(it, StringDecoder.decodeString("", ""))
        }
        binding.webView.addJavascriptInterface(VideoBridge(), StringDecoder.decodeString("", ""))
        val args = arguments
        // An initial URL in the arguments is loaded right away, and loadInput hides the ad state.
        // Without one, the empty-state ad layout is shown instead.
        if (args != null && !TextUtils.isEmpty(args.getString(StringDecoder.decodeString("", "")))) {
            loadInput(args.getString(StringDecoder.decodeString("", "")))
        } else {
            setAdVisible(true)
        }
        (activity as? BrowserActivity)?.also { browser ->
            browser.statusIcon?.setImageResource(SearchEngines.getCurrentEngine(browser).iconRes)
            addressBar = browser.urlInput
            addressBar?.also {
                it.addTextChangedListener(this)
                it.onFocusChangeListener = this
                // When the control bar is already visible, a delayed action is posted to the
                // address bar after 300 ms.
                val barVisible = browser.controlBar?.visibility == View.VISIBLE
                if (barVisible) {
                    it.postDelayed(ActionDispatchRunnable(browser, 12), 300L)
                }
            }
        }
        // A layout callback is registered only when the root view exists, while the state listener
        // is always set. onDestroyView checks both before removing.
        layoutListener = SniffState().also {
            val rootView = view
            if (rootView != null) {
                it.callback = LayoutListener(it, rootView)
                rootView.viewTreeObserver.addOnGlobalLayoutListener(it.callback)
            }
        }.also { it.stateListener = ActionDispatcher(this, 7) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observation spans attach to detach, so update can arrive while the view is not created;
        // update checks isAlive first.
        ItemQueue.getInstance().addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        ItemQueue.getInstance().deleteObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is stopped and destroyed before the rest of the cleanup, so nothing below
        // may use it.
        binding.webView?.also {
            it.stopLoading()
            binding.webView.destroy()
        }
        // Removes the client's delayed runnable so it cannot fire against a destroyed WebView.
        webClient?.also { it.pendingRunnable?.also { runnable -> it.webView.removeCallbacks(runnable) } }
        addressBar?.also {
            it.removeTextChangedListener(this)
            it.onFocusChangeListener = null
        }
        // Unregisters the layout callback from the same view tree it was added to and drops the
        // state listener reference.
        layoutListener?.also { state ->
            val view = view
            if (state.callback != null && view != null) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(state.callback)
            }
            state.stateListener = null
        }
    }

    /**
     * Registration in onResume pairs with removal in onPause, so the activity routes back presses
     * and clicks here only while this fragment is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.webView?.onResume()
        if (this.activity is BrowserActivity) {
            (activity as BrowserActivity).also { it.backHandlers.add(this) }
                .also { it.clickListeners.add(this) }
                .also { it.invalidateOptionsMenu() }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView?.onPause()
        if (this.activity is BrowserActivity) {
            (activity as BrowserActivity).also { it.clickListeners.remove(this) }
                .also { it.backHandlers.remove(this) }
        }
    }

    /**
     * Normalises free text into a URL and loads it. Input matching SOURCE_PATTERN keeps its two
     * groups, with group 1 lower-cased and spaces replaced by LABEL if the result is a web URL.
     * Other text with no spaces that matches Patterns.WEB_URL gets a scheme from URLUtil.guessUrl.
     * Anything else becomes a search URL built from a template of the input followed by
     * WebVideoConstants.NAME. Empty or null input returns before anything changes.
     */
    fun loadInput(input: String?) {
        if (TextUtils.isEmpty(input)) return
        val placeholder = WebVideoConstants.NAME
        val formatted = TextBuilder.append(input, placeholder).toString()
        // The non-null assertion holds because isEmpty already returned for null.
        var searchUrl = input!!.trim()
        val hasSpace = searchUrl.contains(" ")
        val matcher = WebVideoConstants.SOURCE_PATTERN.matcher(searchUrl)
        if (matcher.matches()) {
            val source = matcher.group(1)
            val sourceLower = source.lowercase(Locale.getDefault())
            // Rebuilds the string only when lower-casing changed group 1, so already lower-case
            // input keeps its exact form.
            if (sourceLower != source) {
                searchUrl = TextBuilder.append(sourceLower, matcher.group(2)).toString()
            }
            if (hasSpace && Patterns.WEB_URL.matcher(searchUrl).matches()) {
                searchUrl = searchUrl.replace(" ", WebVideoConstants.LABEL)
            }
        } else if (!hasSpace && Patterns.WEB_URL.matcher(searchUrl).matches()) {
            searchUrl = URLUtil.guessUrl(searchUrl)
        } else {
            searchUrl = URLUtil.composeSearchUrl(searchUrl, formatted, placeholder)
        }
        if (searchUrl.startsWith(StringDecoder.decodeString("", ""))) {
            searchUrl = StringDecoder.decodeString("", "") + searchUrl
        } else if (!searchUrl.startsWith(StringDecoder.decodeString("", ""))) {
            val engineKey = StringDecoder.decodeString("", "")
            val defaultEngine = SearchEngines.googleUrl
            val preferences: SharedPreferences? = AppPreferences.getPreferences()
            // With no preferences available, engineUrl equals the default engine URL and selects
            // SearchEngines.engineKey. An unrecognised stored URL falls to engineName.
            val engineUrl = if (preferences == null) defaultEngine else preferences.getString(engineKey, defaultEngine)
            val template = when (engineUrl) {
                SearchEngines.yahooUrl -> SearchEngines.engineTitle
                SearchEngines.bingUrl -> SearchEngines.private_Search_Suffix
                defaultEngine -> SearchEngines.engineKey
                SearchEngines.yandexUrl -> SearchEngines.engineSuffix
                SearchEngines.duckDuckGoUrl -> SearchEngines.engineDefault
                else -> SearchEngines.engineName
            }
            searchUrl = String.format(template, input)
        }
        // Any load hides the empty-state content and moves the banner to headerLayout.
        setAdVisible(false)
        // The agent is chosen per load, so a later URL without the marker switches back to
        // defaultUserAgent.
        if (searchUrl.contains(StringDecoder.decodeString("", ""))) {
            binding.webView.settings.userAgentString = alternateUserAgent
        } else {
            binding.webView.settings.userAgentString = defaultUserAgent
        }
        // Stops the current page so the new load is not raced by the old one.
        binding.webView.stopLoading()
        binding.webView.loadUrl(searchUrl)
    }

    /**
     * Shows or hides the empty-state content layout and moves the banner: bodyLayout when shown,
     * headerLayout when hidden.
     */
    fun setAdVisible(visible: Boolean) {
        val current = binding
        if (current != null) {
            (current as WebDialogBinding).contentLayout?.also {
                val res = if (visible) View.VISIBLE else View.GONE
                it.visibility = res
                showAdContainer(
                    if (visible) binding.bodyLayout
                    else binding.headerLayout
                )
            }
        }
    }

    /**
     * Requests a banner only when the target differs from the last one or that container has no
     * children. Calling it twice with the same filled container shows the banner once.
     */
    fun showAdContainer(container: LinearLayout?) {
        if (activity != null) {
            val attached = attachedContainer
            // Skip when the banner is already shown in this container
            if (attached == null || attached !== container || attached.childCount <= 0) {
                attachedContainer = container
                AdsManager.tryShowBanner(activity!!, container, null)
            }
        }
    }

    /**
     * Back and forward track the WebView history, while refresh is always enabled.
     */
    fun updateNavigationState() {
        if (binding.webView == null) return
        val activity = activity
        if (activity is BrowserActivity) {
            val context = activity
            context.setBackEnabled(binding.webView.canGoBack())
            context.setForwardEnabled(binding.webView.canGoForward())
            context.setRefreshEnabled(true)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The back button does not navigate. It only closes the visible control bar and search
            // input.
            R.id.back -> {
                val container = activity
                if (container is BrowserActivity && container.controlBar?.visibility == View.VISIBLE) {
                    container.setControlBarVisible(false)
                    container.setSearchInputVisible(false)
                }
            }
            R.id.forward -> {
                val webView = binding.webView
                if (webView != null && webView.canGoForward()) {
                    binding.webView.goForward()
                }
                updateNavigationState()
            }
            R.id.go_back -> {
                // Navigation state is refreshed after each history move so the activity's buttons
                // match the WebView.
                goBackIfPossible()
                updateNavigationState()
            }
            // Home clears the item queue, the source queue and the caches before showing the home
            // fragment, so found items do not carry over to the next session.
            com.connectsdk.R.id.home -> {
                ItemQueue.getInstance().clear()
                val sourceQueue = SourceQueue.INSTANCE
                // Clears under a lock on the shared instance so it cannot race other code that
                // syncs on the same object.
                synchronized(sourceQueue) {
                    sourceQueue.items.clear()
                }
                CacheManager.getInstance().clearCaches()
                val activity = activity
                if (activity != null && activity is BrowserActivity) {
                    activity.showHomeFragment()
                }
            }
            R.id.ll_clipboard -> {
                val clipboardText = binding.detailText
                if (clipboardText != null) {
                    // Resets the shared default value before loading, as refresh also does.
                    Defaults.defaultValue = ""
                    loadInput(clipboardText.text.toString())
                    (activity as BrowserActivity?)?.setSearchInputVisible(false)
                }
            }
            R.id.refresh -> {
                Defaults.defaultValue = ""
                // Bridge state is cleared only when the bridge exists, while the reload always
                // happens.
                this.jsBridge?.also { bridge ->
                    bridge.lastUrl = null
                    StreamInfoBridge.pairCache.clear()
                    SourceQueue.INSTANCE.clear()
                }
                binding.webView?.reload()
            }
        }
    }

    /**
     * Shows at most the two entries at index 0 and 1. With one entry, the second row is hidden.
     * With none, the whole history block is hidden.
     */
    fun showHistory() {
        val entries = HistoryStore.getInstance().entries
        if (entries.size > 0) {
            binding.actionsLayout.visibility = View.VISIBLE
            // The delete icon clears the whole store and hides the block; the rows are not
            // rebound.
            binding.actionsLayout.findViewById<View>(R.id.iv_history_delete).setOnClickListener {
                HistoryStore.getInstance().clearAll()
                binding.actionsLayout.visibility = View.GONE
            }
            bindHistoryEntry(binding.leftButtonBinding.rootLayout, entries[DEFAULT_INDEX] as PageEntry?)
            val rightLayout = binding.rightButtonBinding.rootLayout
            if (entries.size > 1) {
                bindHistoryEntry(rightLayout, entries[1] as PageEntry?)
            } else {
                rightLayout.visibility = View.GONE
            }
        } else {
            binding.actionsLayout.visibility = View.GONE
        }
    }

    /**
     * Fills one history row: Glide loads the host label image with 24-pixel rounded corners and a
     * logo placeholder, and the title and URL go into the text views. A null entry leaves the row
     * untouched.
     */
    fun bindHistoryEntry(view: LinearLayout, pageEntry: PageEntry?) {
        if (pageEntry == null) return
        val coverView = view.findViewById<ImageView>(R.id.cover)
        val nameView = view.findViewById<TextView>(R.id.name)
        val addressView = view.findViewById<TextView>(R.id.address)
        Glide.with(activity!!)
            .load(PlaylistLoader.getHostLabel(pageEntry.url))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
            .placeholder(R.drawable.ic_logo_def)
            .into(coverView)
        nameView.text = pageEntry.title
        addressView.text = pageEntry.url
        view.setOnClickListener(ClickAction(1, this, pageEntry))
        // The clear icon gets its own listener, separate from the row's click action.
        view.findViewById<View>(R.id.iv_clear).setOnClickListener(HistoryRowClickListener(this, pageEntry))
    }

    /**
     * Returns true only when the WebView had back history and went back.
     */
    fun goBackIfPossible(): Boolean {
        val webView = binding.webView
        if (webView != null && webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    /**
     * Consumes the back press while the WebView can go back. Otherwise it opens the home fragment
     * and returns false.
     */
    override fun onBackPressed(): Boolean {
        val webView = binding.webView
        if (webView != null && webView.canGoBack()) {
            return goBackIfPossible()
        }
        (this.activity as? BrowserActivity)?.showHomeFragment()
        return false
    }

    override fun onViewReady() = onViewCreated()

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val activity = activity
        if (activity !is BrowserActivity) return
        when {
            // An address bar left empty when it loses focus closes the search input. Any other
            // focus change reopens it while the control bar is visible.
            !hasFocus && view is AppCompatAutoCompleteTextView && TextUtils.isEmpty(view.text) -> {
                activity.setSearchInputVisible(false)
            }
            activity.controlBar?.visibility == View.VISIBLE -> {
                activity.setSearchInputVisible(true)
            }
        }
    }

    /**
     * Dismisses the search engine popup when the page is touched. Returning false lets the WebView
     * still handle the touch.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val activity = activity
        if (activity is BrowserActivity) {
            activity.searchEnginePopup?.also { it.popup?.dismiss() }
        }
        return false
    }

    /**
     * Typing in the address bar also closes the search engine popup.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val activity = activity
        if (activity is BrowserActivity) {
            activity.searchEnginePopup?.also { it.popup?.dismiss() }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Called on each ItemQueue change. After logging, if the fragment is alive, each client whose
     * host activity is a BrowserActivity triggers refreshVideoList, so one change can refresh the
     * list twice.
     */
    override fun update(observable: Observable?, arg: Any?) {
        MmapLogWriter.logCommon(StringDecoder.decodeString("", "") + arg)
        StringDecoder.decodeString("", "")
        StringDecoder.decodeString("", "") + arg
        StringDecoder.decodeString("", "")
        if (isAlive()) {
            chromeClient?.also {
                val activity = it.browserHost?.activity
                if (activity is BrowserActivity) {
                    activity.refreshVideoList()
                }
            }
            webClient?.also {
                val activity = it.browserHost?.activity
                if (activity is BrowserActivity) {
                    activity.refreshVideoList()
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Stops the current load and leaves the page as it is.
     */
    fun handleSslError() {
        binding.webView.stopLoading()
    }
}
