/*
 * Hosts the main screen, which switches among three tabs (remote, device apps, casting) by hiding
 * every known fragment in one shared container and showing or lazily adding the chosen one.
 * onCreate builds a queue of ad and dialog adapters, checks two slices of the app signature and
 * queries purchases. onContentReady restores saved fields, and onSetup wires the toolbar, the
 * tabs, the banner and the view-model observers. updateConnectionStatus turns the stored device
 * state into the toolbar title, its colours and its click action, and runs from both onSetup and
 * onResume. currentTab, requestedTab, awaitingDeviceSearch and isDialogPending go through
 * onSaveInstanceState so that recreation can restore them.
 */
package remote.control.tv.firetv.firestick.activity

import action.DisconnectAction
import app.ads.AdsManager
import ads.lifecycle.AdShowManager
import ads.lifecycle.LifecycleResetCallback
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import ads.banner.AdLoadLambda
import ads.banner.SafeAdListener
import app.identity.Identifier
import binding.TabHomeBinding
import app.buffer.BillingBridge
import app.cachekey.PrefixedKeyProvider
import app.callbacks2.CastStateObserver
import app.callbacks2.MainAdCallback
import app.callbacks2.MainLicenseObserver
import app.callbacks2.SearchResultObserver
import cast.CastHelper
import app.sellero.CastMediaController
import com.google.android.material.tabs.TabLayout
import lifecycle.DebugLog
import model.DeviceInfo
import app.devices.CastPlaybackController as DeviceHelper
import app.devices.LogUtil
import app.firetv.net.DeviceInfoStore
import app.dialog.DeviceDisconnectDialog
import app.dialog.DismissingClickHandler
import app.dialog.FeedbackSuccessDialog
import app.feedback.ActionDispatchRunnable
import gdpr.GdprSettings
import app.integrity.SignatureVerifier as SignatureGuard
import app.cast.mediacontrol.AppListFragment
import app.cast.mediacontrol.CastsFragment
import app.cast.mediacontrol.RemoteFragment
import androidx.core.app.ActivityCompat
import app.prefs.PrefsHelper
import billing.PurchaseQuery
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.BackgroundService
import remote.control.tv.firetv.firestick.utils.lifecycle.RemoteLifecycleLifecycle
import remote.control.tv.firetv.firestick.widget.MarqueeTextView
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import statusbar.StatusBarHeight as StatusBarHelper
import premium.SubscriptionState
import tracking.EventTracker
import ui.BrowserBaseActivity
import app.util2.ActivityStack
import app.util2.IpAddressUtils
import app.util2.NotificationHelper
import app.util2.hide
import app.util2.postDelayed
import app.util2.setOnClick
import app.util2.setVisible
import app.util2.show
import app.integrity.SignatureVerifier
import remote.control.tv.firetv.firestick.viewmodel.FireTVRemoteViewModel
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class MainActivity : BrowserBaseActivity<TabHomeBinding>() {

    /**
     * Set to true when the user taps the disconnected toolbar to open device search. It is saved
     * and restored under STATE_PENDING_SEARCH.
     */
    var awaitingDeviceSearch = false

    /**
     * Tab positions. Remote is 0. These must match the tab order in the tab layout, because
     * onTabSelected maps tab.position straight to these values.
     */
    private val appsTabIndex = 1
    private val castTabIndex = 2

    /**
     * Written in onNewIntent, onContentReady and onSaveInstanceState, and reset in onPostResume.
     * In each place 6 is the fallback when nothing else supplies a value.
     */
    private var requestedTab: Int? = 6


    companion object {
        /**
         * Intent extra key for the requested tab. The same key also stores requestedTab in the
         * saved-state bundle.
         */
        val EXTRA_TAB_INDEX: String = BillingBridge.decodeString("", "")
        val EXTRA_OPEN_CAST: String = BillingBridge.decodeString("", "")
        val AUTO_CONNECT_KEY: String = BillingBridge.decodeString("", "")
        val STATE_PENDING_SEARCH: String = BillingBridge.decodeString("", "")

        /**
         * The nav icon is selected only when the cast media controller reports ready and Wi-Fi is
         * connected. It is refreshed on every onResume.
         */
        fun updateNavSelected(activity: MainActivity) {
            val isDeviceStatusConnected = IpAddressUtils.isWifiConnected(activity)
            val iconNav = activity.binding?.navIcon
            iconNav?.isSelected = CastMediaController.isReady() && isDeviceStatusConnected
        }

        /**
         * Launches a new MainActivity with the tab index and the open-cast flag as intent extras.
         */
        fun start(activity: Activity, tabIndex: Int, openCast: Boolean) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(BillingBridge.decodeString("", ""), tabIndex)
            intent.putExtra(BillingBridge.decodeString("", ""), openCast)
            activity.startActivity(intent)
        }
    }

    /**
     * Created on first access through ViewModelProvider, so one view model is scoped to this
     * activity and survives configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(FireTVRemoteViewModel::class.java)
    }

    /**
     * True from the moment a feedback success dialog is shown until its action fires. It is saved
     * so that onSetup can show the dialog again after recreation.
     */
    private var isDialogPending = false

    /**
     * One AdShowManager per activity, shared by onCreate (queue setup), onResume (showing the next
     * item) and onKeyDown (resetting the flags).
     */
    private val stateLazy = lazy {
        AdShowManager()
    }

    /**
     * Set in onContentReady, and true only when a saved-state bundle was passed. onSetup uses it
     * to pick between re-showing the pending dialog and observing purchase state, then clears it.
     */
    private var firstLaunch = false

    /**
     * Each reference stays null until showTab creates the fragment or findFragments recovers one
     * that the FragmentManager restored.
     */
    private var remoteFragment: RemoteFragment? = null
    private var appsFragment: AppListFragment? = null
    private var castFragment: CastsFragment? = null

    private var currentTab: Int = 0


    /**
     * Rebinds the references to restored fragments by their tags. Without this step, showTab would
     * add a second instance of a tab fragment instead of hiding and reusing the first.
     */
    private fun findFragments() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (BillingBridge.decodeString("", "") == fragment.tag) {
                remoteFragment = fragment as RemoteFragment
            }
            if (BillingBridge.decodeString("", "") == fragment.tag) {
                appsFragment = fragment as AppListFragment
            }
            if (BillingBridge.decodeString("", "") == fragment.tag) {
                castFragment = fragment as CastsFragment
            }
        }
    }
    override fun isBrowserScreen() = true

    override fun isLanguageScreen() = true

    override fun onBeforeContent() {
    }


    /**
     * Sends a single tracking event whenever LogUtil.sInitialized is set, then clears the flag so
     * the event does not repeat on later starts.
     */
    override fun onStart() {
        super.onStart()
        if (LogUtil.sInitialized) {
            EventTracker.track(
                this,
                BillingBridge.decodeString("", ""),
                BillingBridge.decodeString("", "")
            )
            LogUtil.sInitialized = false
        }
    }

    /**
     * Resets the toolbar first (nav icon and action bar hidden, subtitle shown), then adjusts it
     * per tab. For example, position 2 sets the cast subtitle, shows the nav icon and uses the
     * normal background. Any other position leaves the reset state and calls no showTab.
     */
    private fun selectTab(position: Int) {
        binding.navIcon?.hide()
        binding.actionBar?.hide()
        binding.subtitleText.show()

        when (position) {
            0 -> {
                binding.actionBar?.show()
                binding.subtitleText.hide()
                binding.rootLayout.setBackgroundResource(R.drawable.bg_main)
                showTab(0)
            }

            appsTabIndex -> {
                binding.subtitleText.text = getString(R.string.device_apps)
                binding.rootLayout.setBackgroundResource(R.drawable.bg_main_normal)
                showTab(appsTabIndex)
            }

            castTabIndex -> {
                binding.subtitleText.text = getString(R.string.cast_tra)
                binding.subtitleText.show()
                binding.navIcon?.show()
                binding.rootLayout.setBackgroundResource(R.drawable.bg_main_normal)
                showTab(castTabIndex)
            }
        }
    }



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Runs before anything that depends on the fragment references, so that showTab reuses
        // existing fragments.
        findFragments()

        // Replaces the stored intent so that later reads of intent see the new extras rather than
        // the launch ones.
        setIntent(intent)

        // Becomes null when the intent has no extras, and 6 when the extras lack the key.
        requestedTab = intent?.extras?.getInt(EXTRA_TAB_INDEX, 6)

        intent?.let {
            // The auto-connect flag forces the cast tab, whatever tab was open.
            if (it.getBooleanExtra(AUTO_CONNECT_KEY, false)) {
                selectTab(castTabIndex)
            }
        }

    }


    fun getViewModel(): FireTVRemoteViewModel = viewModelLazy.value


    override fun onSetup() {
        intent?.getBooleanExtra(EXTRA_OPEN_CAST, false)
        PrefsHelper.putBoolean(
            BaseApp.instance.applicationContext,
            BillingBridge.decodeString("", ""),
            false
        )
        val params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the content below the status bar by that bar's height.
        params.topMargin = StatusBarHelper(this).height

        binding.marqueeTitle.setMarqueeEnable(true)

        binding?.menuIcon?.setOnClick {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        binding?.iapIcon?.setOnClick {
            // Picks the source argument passed to the purchase screen from the tab currently
            // shown. Any other tab value sends an empty string.
            val param = when (currentTab) {
                0 -> BillingBridge.decodeString("", "")
                appsTabIndex -> BillingBridge.decodeString("", "")
                castTabIndex -> BillingBridge.decodeString("", "")
                else -> ""
            }
            IapActivity.Launcher.launchFromSource(this, param)
        }

        binding?.navIcon?.setOnClick {
            CastHelper.open(this, null)
        }

        // Forces the lazy view model to be created before the connection status and the observers
        // below use it.
        getViewModel()
        updateConnectionStatus(FireTVConnectManager.isDeviceReady())

        // Every tab gets its custom view inflated before the icon and text lookups below. Those
        // lookups find nothing on a tab without one.
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index)
            if (tab != null) {
                tab.setCustomView(
                    LayoutInflater.from(tab.view.context)
                        .inflate(R.layout.tab_item_main, tab.view, false)
                )
            }
        }

        binding.tabLayout.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(R.drawable.selector_tab_remote)
        binding.tabLayout.getTabAt(appsTabIndex)?.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(R.drawable.selector_tab_apps)
        binding.tabLayout.getTabAt(castTabIndex)?.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(R.drawable.selector_tab_cast)

        binding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_text)?.text = getString(R.string.remote)
        binding.tabLayout.getTabAt(appsTabIndex)?.customView?.findViewById<TextView>(R.id.tab_text)?.text = getString(R.string.device_apps)
        binding.tabLayout.getTabAt(castTabIndex)?.customView?.findViewById<TextView>(R.id.tab_text)?.text = getString(R.string.cast_tra)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> selectTab(0)
                    appsTabIndex -> selectTab(appsTabIndex)
                    castTabIndex -> selectTab(castTabIndex)
                }
                // Each tab change shows the pending ad when it has finished loading.
                if (PrefixedKeyProvider.Holder.instance.isAdLoaded()) {
                    PrefixedKeyProvider.Holder.instance.showAd(this@MainActivity)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        val autoConnectIntent = intent?.getBooleanExtra(AUTO_CONNECT_KEY, false) ?: false
        val tabIndex = currentTab
        // With auto-connect requested and another tab current, the code jumps to the cast tab.
        // Otherwise it shows the current tab and selects it in the tab layout so the highlight
        // matches, which on first launch is tab 0.
        if (tabIndex != castTabIndex && autoConnectIntent) {
            selectTab(castTabIndex)
        } else {
            selectTab(tabIndex)
            binding.tabLayout.getTabAt(currentTab)?.select()
        }

        LogUtil.logActivity(BillingBridge.decodeString("", ""))

        // Banner ads
        val topBar = binding.topBar
        val bannerAdCallback = MainAdCallback(this)
        // The banner is set up only while the activity is alive and the top bar exists. The
        // listener holds the activity and the bar through weak references, so the singleton does
        // not keep this screen alive.
        if (NotificationHelper.isActivityAlive(this) && topBar != null) {
            Identifier.Singleton.instance.adHolder = SafeAdListener(
                bannerAdCallback,
                WeakReference(this),
                WeakReference(topBar),
                AdLoadLambda
            )
            // Reuses an ad view that was already loaded; otherwise a new load starts.
            if (Identifier.Singleton.instance.adView != null) {
                Identifier.Singleton.instance.showAd(this, topBar)
            } else {
                Identifier.Singleton.instance.loadAd(this)
            }
        }

        getViewModel().licenseStatus.observe(this, MainLicenseObserver(this))

        val viewModel = getViewModel()
        val searchResultListener = SearchResultObserver(this)
        // Connection errors from the view model are routed to SearchResultObserver for this
        // activity.
        viewModel.observerErrorConnect(this, searchResultListener)

        // On recreation the code re-shows any feedback dialog that was pending and restores the
        // GDPR settings backup. On a fresh creation it observes purchase state instead.
        if (firstLaunch) {
            if (isDialogPending) {
                val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
                dialog.setOnAction { _, _ -> isDialogPending = false }
                dialog.show()
            }
            GdprSettings.restoreIfBackupExists(this)
            firstLaunch = false
        } else {
            SubscriptionState.purchaseState.observe(
                this,
                CastStateObserver(this, 0)
            )
        }
    }

    /**
     * Sets the toolbar title, its colour, the selected states and the tap action from the
     * connection flag. Each call replaces the previous click listener, so the tap always matches
     * the latest state.
     */
    fun updateConnectionStatus(isConnected: Boolean) {
        if (isConnected) {
            // When nothing is cached, the device is rebuilt from the saved IP and name. Both fall
            // back to an empty string if they were never stored.
            if (DeviceInfoStore.deviceInfo == null) {
                val deviceIp = PrefsHelper.getString(BaseApp.instance, DeviceInfoStore.PREF_KEY_IP, "")!!
                val deviceName = PrefsHelper.getString(BaseApp.instance, DeviceInfoStore.PREF_KEY_NAME, "")!!
                DeviceInfoStore.deviceInfo = DeviceInfo(deviceIp, deviceName)
            }
            val deviceName = DeviceInfoStore.deviceInfo?.name ?: ""
            binding.marqueeTitle.text = deviceName
            binding.marqueeTitle.setTextColor(Color.parseColor(BillingBridge.decodeString("", "")))
            binding.actionBar.isSelected = true
            binding.searchIcon.isSelected = true
            // Tapping while connected opens a disconnect dialog. Its secondary button runs
            // DisconnectAction and dismisses the dialog.
            binding.actionBar.setOnClick {
                val dialog = DeviceDisconnectDialog.DeviceDisconnectDialogFactory.create(this@MainActivity)
                dialog.setMessage(deviceName)
                val disconnectAction = DisconnectAction(this@MainActivity, 1)
                val dismissButton = dialog.binding.secondaryText
                dismissButton.setOnClick(DismissingClickHandler(disconnectAction, dialog))
                dialog.show()
            }
        } else {
            binding.marqueeTitle.text = getString(R.string.tap_to_connect_gpt)
            binding.marqueeTitle.setTextColor(Color.parseColor(BillingBridge.decodeString("", "")))
            binding.searchIcon.isSelected = false
            binding.actionBar.isSelected = false
            // Tapping while disconnected clears the search state, records that a search is pending
            // and opens the device search screen.
            binding.actionBar.setOnClick {
                getViewModel().searchState.value = false
                awaitingDeviceSearch = true
                DeviceSearchActivity.start2(this)
            }
        }
    }

    /**
     * Builds the binding by hand. Before each lookup, id is set to the view about to be searched,
     * so if any lookup returns null the exception names that missing resource. For example, a
     * layout without tab_main fails with the name of R.id.tab_main. The root view is cast to
     * ConstraintLayout.
     */
    override fun createBinding(): TabHomeBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_ad)
        if (bannerAd != null) {
            id = R.id.fl_nav_page_container
            val navPageContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_nav_page_container)
            if (navPageContainer != null) {
                id = R.id.im_cast
                val castIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.im_cast)
                if (castIcon != null) {
                    id = R.id.im_device_status
                    val deviceStatusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.im_device_status)
                    if (deviceStatusIcon != null) {
                        id = R.id.im_iap
                        val iapIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.im_iap)
                        if (iapIcon != null) {
                            id = R.id.im_setting
                            val settingIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.im_setting)
                            if (settingIcon != null) {
                                id = R.id.layout_device_status
                                val deviceStatusLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_device_status)
                                if (deviceStatusLayout != null) {
                                    id = R.id.tab_line
                                    val tabLine = ViewBindings.findChildViewById<View>(view, R.id.tab_line)
                                    if (tabLine != null) {
                                        id = R.id.tab_main
                                        val tabMain = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_main)
                                        if (tabMain != null) {
                                            id = R.id.toolbar
                                            val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                                            if (toolbar != null) {
                                                id = R.id.tv_device_name
                                                val deviceNameText = ViewBindings.findChildViewById<MarqueeTextView>(view, R.id.tv_device_name)
                                                if (deviceNameText != null) {
                                                    id = R.id.tv_title
                                                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                                                    if (titleText != null) {
                                                        return TabHomeBinding(
                                                            view as ConstraintLayout, bannerAd, navPageContainer,
                                                            castIcon, deviceStatusIcon, iapIcon, settingIcon,
                                                            deviceStatusLayout, tabLine, tabMain, toolbar,
                                                            deviceNameText, titleText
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Reads the requested tab from the launch intent first. When a saved bundle exists, the
        // value is overwritten just below.
        requestedTab = intent.extras?.getInt(EXTRA_TAB_INDEX, 6)
        firstLaunch = savedInstanceState != null

        savedInstanceState?.let { bundle ->
            isDialogPending = bundle.getBoolean(BillingBridge.decodeString("", ""))
            currentTab = bundle.getInt(BillingBridge.decodeString("", ""))
            requestedTab = bundle.getInt(EXTRA_TAB_INDEX, 6)
            awaitingDeviceSearch = bundle.getBoolean(STATE_PENDING_SEARCH, false)
            // After recreation, the restored fragments must be rebound before any tab is shown.
            findFragments()
        }
    }

    override fun onResume() {
        super.onResume()
        DebugLog.log(BillingBridge.decodeString("", ""))
        // Starts the background service only if it is not already running, then refreshes the nav
        // icon, the IAP icon visibility and the connection display.
        BackgroundService.startServiceIfNotRunning()
        updateNavSelected(this)
        binding.iapIcon.setVisible(!SubscriptionState.isPurchased())
        updateConnectionStatus(FireTVConnectManager.isDeviceReady())

        val adManager = stateLazy.value
        // The flag is consumed once per setting; onKeyDown sets it on back. When nothing is
        // showing yet, the manager is marked as showing and advances to the next queued item.
        if (DeviceHelper.debugEnabled) {
            DeviceHelper.debugEnabled = false
            if (!adManager.isShowing) {
                adManager.isShowing = true
                DebugLog.log(BillingBridge.decodeString("", "") + adManager.currentIndex)
                adManager.showNext()
            }
        }
        // When ads have been removed, the banner area is hidden on every resume.
        if (SubscriptionState.isAdRemoved()) {
            binding.topBar.hide()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs after every resume, so a requested tab applies to a single resume only.
        requestedTab = 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adManager = stateLazy.value
        // The lifecycle wrapper receives a reset callback for the ad manager and is passed to each
        // queued adapter.
        val lifecycleOwner = RemoteLifecycleLifecycle(lifecycle)
        lifecycleOwner.register(LifecycleResetCallback(adManager))

        // currentIndex is restored from saved state, and is -1 on a fresh start.
        adManager.currentIndex = savedInstanceState?.getInt(BillingBridge.decodeString("", "")) ?: -1
        // The queue order is fixed: interstitial first, then the rating dialog, then the delayed
        // banner. Each adapter holds the activity and the manager through weak references.
        adManager.adQueue = ArrayList()
        adManager.adQueue.add(adManager.InterstitialLifecycleAdapter(WeakReference(this), WeakReference(adManager), lifecycleOwner))
        adManager.adQueue.add(adManager.RateDialogLifecycleAdapter(WeakReference(this), WeakReference(adManager), lifecycleOwner))
        adManager.adQueue.add(adManager.DelayedBannerLifecycleAdapter(WeakReference(this), WeakReference(adManager), lifecycleOwner))

        // Compare a slice of the app signature with the expected value, either a random-length prefix or the whole slice
        try {
            // The slice runs from 1561 until 1592, which is 31 characters. A signature shorter
            // than that makes substring throw, and the catch below then halts the process.
            val signature = SignatureGuard.getSignature(this).substring(1561, 1592)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Even millisecond timestamps compare only a prefix. For 31 bytes, size/2 is 15 and
            // nextInt(15) yields 0 to 14, so between 1 and 15 leading bytes are checked. Odd
            // timestamps compare the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureGuard.generator.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        SignatureGuard.haltProcess()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureGuard.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.haltProcess()
        }

        try {
            // The same check runs on a second 31-character slice, from 1726 until 1757. It uses
            // SignatureVerifier, the class imported above as SignatureGuard.
            val signature = SignatureVerifier.getSignature(this).substring(1726, 1757)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureVerifier.generator.nextInt(actual.size / 2)
                for (i in 0..last) {
                    if (actual[i] != expected[i]) {
                        SignatureVerifier.haltProcess()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureVerifier.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.haltProcess()
        }

        // Purchase state is refreshed and queried on every creation, so the subscription checks in
        // onResume and onSetup have data to read.
        PurchaseQuery.getInstance().refresh()
        PurchaseQuery.queryPurchases(this, null)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back does not pop this screen. It arms the ad flag for the next resume, clears the
        // showing state, sets the session timeout, finishes every activity in the stack and tracks
        // the event. Returning true stops default back handling, and every other key goes to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val adManager = stateLazy.value
            DeviceHelper.debugEnabled = true
            adManager.isShowing = false

            AdsManager.setSessionTimeout(this)
            ActivityStack.finishAll()
            EventTracker.track(this, BillingBridge.decodeString("", ""), "")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys mirror the reads in onContentReady. A null requestedTab is saved as 6.
        outState.putBoolean(BillingBridge.decodeString("", ""), isDialogPending)
        outState.putInt(BillingBridge.decodeString("", ""), currentTab)
        outState.putInt(EXTRA_TAB_INDEX, requestedTab ?: 6)
        outState.putBoolean(STATE_PENDING_SEARCH, awaitingDeviceSearch)
    }

    /**
     * Updates currentTab, then builds one transaction that hides all three known fragments and
     * shows the target, adding it with its tag on first use. commitAllowingStateLoss lets this run
     * after state has been saved, but a change made then is lost if the activity is recreated.
     */
    private fun showTab(index: Int) {
        if (index != currentTab) {
            currentTab = index
        }
        LogUtil.logActivity(BillingBridge.decodeString("", "") + index)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        remoteFragment?.let { fragmentTransaction.hide(it) }
        appsFragment?.let { fragmentTransaction.hide(it) }
        castFragment?.let { fragmentTransaction.hide(it) }
        if (currentTab == 0) {
            if (remoteFragment == null) {
                remoteFragment = RemoteFragment()
                fragmentTransaction.add(
                    R.id.fl_nav_page_container,
                    remoteFragment!!,
                    BillingBridge.decodeString("", "")
                )
            }
            fragmentTransaction.show(remoteFragment!!)
            fragmentTransaction.commitAllowingStateLoss()
        } else if (currentTab == appsTabIndex) {
            if (appsFragment == null) {
                appsFragment = AppListFragment()
                fragmentTransaction.add(
                    R.id.fl_nav_page_container,
                    appsFragment!!,
                    BillingBridge.decodeString("", "")
                )
            }
            fragmentTransaction.show(appsFragment!!)
            fragmentTransaction.commitAllowingStateLoss()
        } else if (currentTab == castTabIndex) {
            if (castFragment == null) {
                castFragment = CastsFragment()
                fragmentTransaction.add(
                    R.id.fl_nav_page_container,
                    castFragment!!,
                    BillingBridge.decodeString("", "")
                )
            }
            fragmentTransaction.show(castFragment!!)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pairs 601/602 and 2/3 both mark a dialog as pending and show the feedback success
        // dialog. Its action clears the flag again.
        if (requestCode == 601 && resultCode == 602) {
            isDialogPending = true
            val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
            dialog.setOnAction { _, _ -> isDialogPending = false }
            dialog.show()
        } else if (requestCode == 2 && resultCode == 3) {
            isDialogPending = true
            val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
            dialog.setOnAction { _, _ -> isDialogPending = false }
            dialog.show()
        } else if (resultCode == RESULT_OK && requestCode == 1000) {
            val intent = Intent(this, ActivitySplash::class.java)
            startActivity(intent)
            ActivityStack.finishAll()

            try {
                val pid = android.os.Process.myPid()
                android.os.Process.killProcess(pid)
                exitProcess(0)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 555 is handled, and only while the cast tab is current and its fragment
        // exists.
        if (requestCode == 555 && currentTab == castTabIndex) {
            val fragment = castFragment ?: return
            // showVideoRationale defaults to true, so with a single permission only the first
            // permission's rationale decides the outcome.
            var showVideoRationale = true
            if (grantResults.isNotEmpty()) {
                // Success needs the permission and result arrays to be the same length. Below API
                // 34, or when one particular permission is absent from the request, every result
                // must be granted, since granted is 0 and denied is -1. Otherwise only that
                // permission's result counts.
                val allGranted = permissions.size == grantResults.size &&
                        (if (Build.VERSION.SDK_INT < 34 || permissions.indexOf(BillingBridge.decodeString("", "")) < 0) {
                            grantResults.all { it >= 0 }
                        } else {
                            grantResults[permissions.indexOf(BillingBridge.decodeString("", ""))] >= 0
                        })
                if (allGranted) {
                    // The fragment receives action 9 after a 300 ms delay, and the method returns
                    // before any denial handling.
                    postDelayed(ActionDispatchRunnable(fragment, 9), 300L)
                    return
                }
            }
            if (permissions.isNotEmpty()) {
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    val showImagesRationale = ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permissions[0])
                    if (permissions.size > 1) {
                        showVideoRationale = ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permissions[1])
                    }
                    if (showImagesRationale && showVideoRationale) {
                        // On API 33 and up, the permission dialog is always offered. Below that,
                        // it is offered while preferredMode is above zero, and each showing
                        // decrements preferredMode and persists it. For example, 2 allows two more
                        // dialogs before the required-permission dialog takes over.
                        if (Build.VERSION.SDK_INT >= 33) {
                            fragment.showPermissionDialog(permissions)
                        } else if (fragment.preferredMode > 0) {
                            fragment.showPermissionDialog(permissions)
                            fragment.preferredMode--
                            PrefsHelper.putInt(hostActivity, BillingBridge.decodeString("", ""), fragment.preferredMode)
                        } else {
                            fragment.showPermissionRequiredDialog()
                        }
                    } else {
                        fragment.showPermissionRequiredDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session timeout is set on destroy as well as on back, so it is also set when the
        // activity ends without a back press.
        AdsManager.setSessionTimeout(this)
    }
}
