/*
 * Runs the screen that searches for TV devices, showing a sweeping line and animated loading text
 * while a view model supplies found devices that DeviceAdapter renders as rows. onSetup runs
 * integrity checks and decides whether the ad area shows a native ad or stays hidden. It then
 * reads the launch extra, wires the list, click listener and observers, and starts both animators.
 * Ad state lives in the object from AdsManager.getInstance(), which outlives this activity, so
 * onDestroy clears the ad view it registered there and cancels the animators. Runnables posted in
 * startLoadingDelayed and onResume call back into this activity one second later.
 */
package remote.control.tv.firetv.firestick.activity

import app.buffer.BillingBridge as StringCipher
import devices.isPaired

import binding.ActivityDeviceSearchBinding
import binding.ItemDeviceBinding

import ads.callbacks.Analytics

import ads2.InterstitialAdListener as NativeAdLoadListener

import app.remote.ActionDispatcher

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import com.connectsdk.device.ConnectableDevice

import app.locale.LanguageUtil
import app.feedback.ActionDispatchRunnable
import app.task2.DispatchRunnable as DelayedActivityTask
import app.callbacks2.LineUpdateListener
import app.callbacks2.DeviceListObserver
import app.callbacks2.ActivityEventObserver
import app.callbacks2.DeviceSearchAdCallback
import app.callbacks2.SearchTextAnimator
import app.dialog.PinCodeDialog
import app.dialog.LoadingDialog
import ads.banner.SafeAdListener
import ads.banner.AdDismissLambda
import app.ads.AdsManager as AdConfig
import diagnostics.DebugFlags as AdDebug
import app.ads3.AdStateReporter
import adkit.AdFetcher as NativeAdLoader
import tracking.EventTracker as AdTracker
import app.provider.IdentifierProvider as AdsManager
import tracking.ContextHolder as AppContextHolder
import app.util2.IpAddressUtils as NetworkHelper
import app.util2.show
import app.util2.hide
import app.util2.setVisible
import app.util2.setOnClick
import app.util2.showMessage
import app.util2.logEvent
import lifecycle.DebugLog
import app.integrity.SignatureVerifier.verify as guardVerify
import premium.SubscriptionState
import remoteconfig.KeyGenerator as PrefsUtil
import app.integrity.SignatureVerifier as SignatureChecker
import tracking.ScreenTracker
import ui.BindingActivity
import ui.BindingAdapter
import ui.BindingViewHolder
import statusbar.StatusBarHeight as StatusBarInset
import viewmodel.SearchViewModel

import java.lang.ref.WeakReference
import java.util.Arrays

import remote.control.tv.firetv.firestick.R

class DeviceSearchActivity : BindingActivity<ActivityDeviceSearchBinding>() {
    /**
     * Created on first access, which happens at the observe calls in onSetup; ViewModelProvider
     * keeps the same instance across configuration changes.
     */
    val viewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }
    val adapter = DeviceAdapter()
    /**
     * Built only when first read; its connect callback holds this activity.
     */
    val pinCodeDialog by lazy {
        PinCodeDialog(this, SearchConnectCallback(this@DeviceSearchActivity))
    }
    /**
     * Can be dismissed with back or an outside tap, so callers cannot rely on it staying up.
     */
    val loadingDialog by lazy {
        LoadingDialog.INIT.create(this).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }
    /**
     * Assigned in onCreate before super.onCreate, so it is already set for anything that call
     * triggers; true only when a saved state bundle was passed.
     */
    var restored = false
    /**
     * Taken from the launch intent in onSetup; start2 always passes false.
     */
    var showAdOnLaunch = false
    /**
     * Set only by proceed(); when true, onDestroy also calls destroyAd on the shared ad object.
     */
    var needsAdCleanup = false
    var notificationEnabled = false

    // Loading text with animated dots
    private val dotsAnimator: ValueAnimator by lazy {
        // The four strings are the base text followed by three variants, the second being the base
        // text plus one dot; SearchTextAnimator gets the whole array.
        val tx = getString(R.string.device_search_loading_gpt).replace(StringCipher.decode("", ""), "")
        val dotsList = arrayOf(
            tx,
            "$tx.",
            tx + StringCipher.decode("", ""),
            tx + StringCipher.decode("", "")
        )
        // Counts an integer from 0 to 4 every 1300 ms and repeats until onDestroy cancels it.
        ValueAnimator.ofInt(0, 4).setDuration(1300).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(SearchTextAnimator(this@DeviceSearchActivity,dotsList))
        }
    }
    private val lineAnimator: ValueAnimator by lazy {
        // 根据是否是 RTL 布局动态设置起始和结束位置
        val initialPosition: Float
        val targetPosition: Float

        // Both start and end push the overlay fully off screen, so the line enters and leaves
        // completely. Example in left-to-right: screen 1080, overlay width 200, animating from
        // -200 to 1280. In right-to-left the same sizes give 880 to -1280. This reads
        // layoutParams.width, so the overlay needs a fixed pixel width.
        if (LanguageUtil.isRtlLanguage(this)) {
            // 从右到左
            initialPosition = DebugLog.getScreenWidth(this).toFloat() - binding.overlayView.layoutParams.width
            targetPosition =
                -(binding.overlayView.layoutParams.width.toFloat()) - DebugLog.getScreenWidth(this)
        } else {
            // 从左到右
            initialPosition = 0f - binding.overlayView.layoutParams.width
            targetPosition = DebugLog.getScreenWidth(this).toFloat() + binding.overlayView.layoutParams.width
        }
        ValueAnimator.ofFloat(initialPosition, targetPosition).apply {
            duration = 1300
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(LineUpdateListener(this@DeviceSearchActivity, 0))
        }
    }

    companion object {
        @JvmField
        val EXTRA_SHOW_AD = StringCipher.decode("", "")

        /**
         * Starts the search screen with its boolean extra set to false; a non-activity context may
         * need FLAG_ACTIVITY_NEW_TASK, which is not added here.
         */
        fun start2(context: Context) {
            val intent = Intent(context, DeviceSearchActivity::class.java)
            intent.putExtra(StringCipher.decode("", ""), false)
            context.startActivity(intent)
        }
    }

    override fun isLanguageScreen(): Boolean = true

    override fun createBinding(): ActivityDeviceSearchBinding {
        return ActivityDeviceSearchBinding.inflate(LayoutInflater.from(this))
    }

    override fun onSetup() {
        // === 1) 先启动轻量校验与配置 ===
        guardVerify(this)

        // 签名校验，不通过则终止
        try {
            // Takes characters 2253 to 2283 of the signature string; a shorter string throws, and
            // the catch below then halts the process.
            val signature = SignatureChecker.getSignature(this).substring(2253, 2284)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond only a random-length prefix is compared. If the loop passes
            // checkEnd, result becomes 134217728, which equals 0x8000000, so the xor gives 0 and
            // nothing halts. A mismatch leaves 16, which xors to nonzero and halts. On an odd
            // millisecond the full arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SignatureChecker.generator.nextInt(actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > checkEnd) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.haltProcess()
        }

        ScreenTracker.getInstance().track(this)

        try {
            // Zero means undecided; the stored flag turns it into 1 or -1 once, and only 1 lets
            // the ad path below run. If reading fails it stays 0, which skips ads for this setup.
            if (AdConfig.sessionCount == 0) {
                AdConfig.sessionCount = if (PrefsUtil.getBoolean(AppContextHolder.get(),null,StringCipher.decode("", ""),false)) {
                    1
                } else {
                    -1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // === 2) 首屏初始化 ===
        if (AdConfig.sessionCount != 1 || SubscriptionState.isPremium()) {
            // Ads are off for this session or the user is premium: hide the ad frame and stop the
            // placeholder animation.
            resetAdViews()
        } else {
            //native 广告
            val nativeAdHelper = AdsManager.getInstance()
            // An ad and its view are already loaded, so the container replaces the animation and
            // the ad is shown at once.
            if(nativeAdHelper.nativeAd != null && nativeAdHelper.adView != null){
                try {
                    startLoadingDelayed()
                    AdsManager.getInstance().showNativeAd(this@DeviceSearchActivity, binding.linearContainer)
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }else{
                // No ready ad: keep the container hidden and play the animation while a load is
                // attempted.
                val flAdContainer: LinearLayout = binding.linearContainer
                flAdContainer.hide()
                binding.lottieView.show()
                val adContainer: LinearLayout? = binding.linearContainer
                val adCallback = DeviceSearchAdCallback(this@DeviceSearchActivity)
                // The listener is registered only on Wi-Fi and holds the activity and container
                // through weak references, so the shared ad object does not keep this screen
                // alive.
                if (NetworkHelper.isWifiConnected(this) && adContainer != null) {
                    AdsManager.getInstance().nativeAdView = SafeAdListener(
                        adCallback,
                        WeakReference(this),
                        WeakReference(adContainer),
                        AdDismissLambda
                    )
                    val adsManager = AdsManager.getInstance()
                    StringCipher.decode("", "")
                    if (SubscriptionState.isPremium()) {
                        StringCipher.decode("", "")
                        val premiumMessage = adsManager.getAdName() + StringCipher.decode("", "")
                        StringCipher.decode("", "")
                    } else if (NetworkHelper.isWifiConnected(this) && adsManager.isLargeScreen(this)) {
                        adsManager.callback = AdStateReporter { adsManager.nativeAdView }
                        val loadInfo = "" + adsManager.getAdName() + StringCipher.decode("", "") +
                                adsManager.getAdName() + StringCipher.decode("", "") + adsManager.getAdUnitId(this)
                        StringCipher.decode("", "")
                        AdTracker.track(
                            AppContextHolder.get(),
                            adsManager.getPlacementId(AppContextHolder.get()),
                            StringCipher.decode("", "")
                        )
                        val appContext = applicationContext
                        val adEvents = AdConfig.lockSetting
                        // A load starts only when none is in flight and no ad view exists; a valid
                        // cache is used before a network request.
                        if (!adsManager.isLoading &&
                            !(adsManager.nativeAd != null && adsManager.adView != null) &&
                            adsManager.adView == null
                        ) {
                            val context = appContext.applicationContext
                            if (adsManager.isCacheValid(context)) {
                                adsManager.loadFromCache(context)
                            } else {
                                try {
                                    val builder = NativeAdLoader.Builder(context, adsManager.getAdUnitId(context))
                                    builder.setListener(NativeAdLoadListener(adsManager, context))
                                    adsManager.loadAd(context, builder)
                                    // The flag is set only after loadAd returns. If it throws, the
                                    // catch resets the flag and reports the error to both callback
                                    // and errorAction.
                                    adsManager.isLoading = true
                                    val msg = adsManager.getAdName() + " load"
                                    if (AdDebug.debug) {
                                        Log.e("ad_log", msg)
                                    }
                                    adEvents.logAction?.invoke(context, msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    adsManager.isLoading = false
                                    adsManager.callback?.onError(adsManager.getAdName() + ":" + e.message)
                                    e.printStackTrace()
                                    adEvents.errorAction?.invoke(context, e)
                                }
                            }
                        }
                    } else {
                        StringCipher.decode("", "")
                        val unavailableMessage = adsManager.getAdName() + StringCipher.decode("", "")
                        StringCipher.decode("", "")
                        // Not eligible to load: the registered listener is told the ad finished
                        // without success, so it does not wait for one.
                        adsManager.nativeAdView?.onAdCompleted(false)
                    }
                    Analytics.logEvent("", "", "", "", "", "", "", "")
                }
            }
        }

        // === 3) 读取外部传参 ===
        showAdOnLaunch = intent.getBooleanExtra(EXTRA_SHOW_AD, false)

        // === 4) UI 与顶部安全区 ===
        (binding.cardLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarInset(this@DeviceSearchActivity).height
        // The top icon closes the screen.
        binding.iconImage.setOnClick { finish() }

        // === 5) RecyclerView 初始化 ===
        binding.recyclerView.adapter = adapter
        // The cast requires ActionDispatcher to implement BindingAdapter.ItemClickListener,
        // otherwise setup throws ClassCastException.
        adapter.listener = ActionDispatcher(this@DeviceSearchActivity, 3) as BindingAdapter.ItemClickListener<ItemDeviceBinding, ConnectableDevice>

        // === 6) ViewModel 观察 ===
        viewModel.devices.observe(this, DeviceListObserver(this))
        viewModel.events.observe(this, ActivityEventObserver(this, 1))

        // === 7) 调试专用逻辑（只在 debug） ===
        if (StringCipher.debug) {
            logEvent(StringCipher.decode("", ""), StringCipher.decode("", ""))
        }

        // === 8) 初始空状态与动画 ===
        showMessage(StringCipher.decode("", ""))
        // Initial empty state: the content group is visible and the list stays hidden until
        // something else shows it.
        binding.contentGroup.show()
        binding.recyclerView.hide()
        // 启动动画
        lineAnimator.start()
        dotsAnimator.start()
    }

    /**
     * The try keeps a failure here from aborting onSetup.
     */
    fun resetAdViews() {
        try {
            binding.frameContainer.visibility = View.GONE
            binding.lottieView.cancelAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        restored = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }
    /**
     * Swaps the animation for the ad container, then posts ActionDispatchRunnable on the container
     * to run after 1000 ms.
     */
    fun startLoadingDelayed() {
        try {
            binding.linearContainer.show()
            binding.lottieView.hide()
            binding.linearContainer.postDelayed(ActionDispatchRunnable(this, 6), 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The native ad is ready: show it in place of the animation
    fun proceed() {
        // Marks that this activity displayed the shared ad, so onDestroy destroys it.
        needsAdCleanup = true
        startLoadingDelayed()
        AdsManager.getInstance().showNativeAd(this, binding.linearContainer)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needsAdCleanup) {
            AdsManager.getInstance().apply {
                try {
                    destroyAd(this@DeviceSearchActivity)
                    nativeAdView = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Cleared in every case so the long-lived ad object does not keep a listener tied to this
        // destroyed activity.
        AdsManager.getInstance().nativeAdView = null
        // 清理动画
        lineAnimator.cancel()
        dotsAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so several resumes within a second queue several tasks.
        binding.rootLayout.postDelayed(DelayedActivityTask(this@DeviceSearchActivity, 5), 1_000L)
    }

    /**
     * Inner class so rows can check this activity's layout direction.
     */
    inner class DeviceAdapter : BindingAdapter<ConnectableDevice, ItemDeviceBinding>() {
        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<*> {
            return BindingViewHolder(
                ItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ).also(::bindClickListener)
        }

        override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as BindingViewHolder<*>
            // The first row gets a 20dp top margin and the others 10dp, leaving a larger gap above
            // the list.
            if (position == 0) {
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    holder.context.resources.getDimensionPixelSize(R.dimen.cm_dp_20)
            } else {
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    holder.context.resources.getDimensionPixelSize(R.dimen.cm_dp_10)
            }
            val connectableDevice = getItem(position) as ConnectableDevice
            val rowBinding = holder.binding as ItemDeviceBinding
            // Paired devices show a selected icon and hide titleText, while unpaired ones show it
            // with a background mirrored for right-to-left.
            rowBinding.iconImage.setSelected(connectableDevice.isPaired)
            rowBinding.titleText.setVisible(!connectableDevice.isPaired)

            if (LanguageUtil.isRtlLanguage(this@DeviceSearchActivity)) {
                rowBinding.titleText.setBackgroundResource(R.drawable.bg_shape_device_ad_rtl)
            } else {
                rowBinding.titleText.setBackgroundResource(R.drawable.bg_shape_device_ad)
            }

            rowBinding.subtitleText.text = connectableDevice.friendlyName
        }
    }
}
