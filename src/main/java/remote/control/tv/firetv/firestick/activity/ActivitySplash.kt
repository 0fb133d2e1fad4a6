/*
 * Runs the app's launch screen. onCreate restores saved flags, runs startup and purchase queries,
 * verifies the app signature, reads whether the user is new and registers this activity as the
 * Reporter listener. onSetup then checks that the native decoder loaded and that there is enough
 * storage before it starts the fade-in, the loading animation, and consent and ad initialisation.
 * A SafeHandler drives every timed step by message code, so the fade, the delayed full-screen ad
 * check and banner loading all run on the main thread. The ad check waits for window focus and
 * then either shows a full-screen ad or navigates; onResume completes navigation after an ad,
 * which happens at most once, to language selection or the main screen.
 */
package remote.control.tv.firetv.firestick.activity

import telemetry.CrashReporter as Telemetry

import app.buffer.BillingBridge as StringCipher

import binding.ActivitySplashBinding

import androidx.viewbinding.ViewBindings

import app.ads.AdsManager

import app.util2.AppLogger
import app.util2.ConfigLoader
import app.util2.HashUtil
import app.util2.PlaybackListenerHolder
import app.util2.RatingDialogHelper
import app.util2.SafeHandler
import app.util2.StorageUtils
import app.util2.ToastFixer
import app.util2.UiUtils
import app.util2.logEvent
import app.util2.showMessage

import ui.BrowserBaseActivity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.os.StatFs
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget._d_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ProcessLifecycleOwner

import app.bridge.Reporter

import app.callbacks2.LowMemoryConfirmListener
import app.callbacks2.LowMemoryDismissListener
import app.callbacks2.SplashAdCallback

import app.view.RootViewProvider

import app.locale.LanguageUtil

import ads.callbacks.Analytics
import adsinit.AdsInitListener
import tracking.ContextHolder as AppContext
import app.identity.Identifier as BannerAdManager
import billing.PurchaseQuery
import consent.ConsentHelper
import lifecycle.DebugLog
import dialog.CancelListener
import app.callbacks2.SplashExitOnClickListener as ExitListener
import gdpr.GdprSettings
import app.integrity.SignatureVerifier as IntegrityCheck
import listeners.ActivityClickListener
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import app.prefs.PrefsHelper
import premium.SubscriptionState
import app.cachekey.PageKeyProvider
import startup.StartupTasks
import support.FeatureCheckTask
import support.SupportChecker
import tracking.EventTracker

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.google.android.gms.ads.MobileAds

import java.util.Arrays

import ltd.zank.decode.Decoder

import org.json.JSONException
import org.json.JSONObject

import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.utils.ActivityLifecycleManager
import remote.control.tv.firetv.firestick.widget.RoundClipConstraintLayout

/**
 * Acts as both the SafeHandler message listener and the Reporter listener, so handler messages and
 * external flush and reset calls feed the same ad-check and navigation logic, which keeps its
 * state in the fields below.
 */
class ActivitySplash(
) : BrowserBaseActivity<RootViewProvider>(), SafeHandler.MessageListener, Reporter {

    companion object {
        /**
         * pageType 0 plays the looping loading animation in onSetup; 1 shows the clickable start
         * title and hides the loading views.
         */
        const val DEFAULT_PAGE_TYPE = 0 // 默认类型
    }

    /**
     * Created only in onSetup after the decoder and storage checks pass. While it is null, the
     * safe calls in scheduleAdCheck and onMessage do nothing, so an early return in onSetup also
     * stops every timed step.
     */
    var handler: SafeHandler<ActivitySplash>? = null
    /**
     * Set when the full-screen ad is shown. proceedIfAllowed treats it as permission to navigate
     * once the activity resumes, then clears it.
     */
    var hasShowSplashAd: Boolean = false
    /**
     * True when onCreate received a saved Bundle. It skips consent and ad initialisation in
     * onSetup and makes proceedIfAllowed consult the ad activity flag.
     */
    var restoredFromState = false
    var pageType = DEFAULT_PAGE_TYPE
    /**
     * Set whenever a 222 check runs, so that a later gain of window focus reschedules a check that
     * was skipped for lack of focus.
     */
    var waitingForWindowFocus = false
    /**
     * Raised by 0.1 per 111 message until it reaches 1.
     */
    var fadeAlpha = 0f
    /**
     * Guard so that navigateAfterSplash starts the next screen and finishes only once, even if the
     * ad callbacks, onResume and the 222 check all call it.
     */
    var hasNavigated = false
    /**
     * Nullable, but every read compares it with true, so null behaves like false. onCreate
     * overwrites it from preferences even after a restore.
     */
    var isNewUser: Boolean? = false
    val adCardLanguagePlacement = "ad_card_language"
    val adBannerHomePlacement = "ad_banner_home"

    /**
     * Puts the available megabytes into the message and passes this activity to the confirm and
     * dismiss listeners. The dialog is not shown once the activity is finishing or destroyed, so
     * it never attaches to a window that is going away.
     */
    fun showLowMemoryDialog(availableMemory: Int) {
        val message: String = getString(R.string.phone_memery_low, availableMemory.toString());
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.five_stars_submit), LowMemoryConfirmListener(this))
        builder.setOnDismissListener(LowMemoryDismissListener(this))

        if (!isFinishing && !isDestroyed) {
            builder.show()
        }
    }

    override fun createBinding(): RootViewProvider {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // Before each lookup, id is set to the view being checked, so when a lookup returns null,
        // id names the missing view. For example, if layout_loading is absent, id stays
        // R.id.layout_loading and its resource name ends the exception message.
        var id = R.id.iv_splash_remote
        val imageView = ViewBindings.findChildViewById(view, R.id.iv_splash_remote) as ImageView?
        if (imageView != null) {
            id = R.id.layout_loading
            val roundLayout = ViewBindings.findChildViewById(view, R.id.layout_loading) as RoundClipConstraintLayout?
            if (roundLayout != null) {
                id = R.id.loading_lt
                val lottieView = ViewBindings.findChildViewById(view, R.id.loading_lt) as LottieAnimationView?
                if (lottieView != null) {
                    id = R.id.space_progress_bottom
                    if (ViewBindings.findChildViewById(view, R.id.space_progress_bottom) as Space? != null) {
                        id = R.id.space_progress_top
                        if (ViewBindings.findChildViewById(view, R.id.space_progress_top) as Space? != null) {
                            id = R.id.space_remote_bottom
                            if (ViewBindings.findChildViewById(view, R.id.space_remote_bottom) as Space? != null) {
                                id = R.id.space_remote_top
                                if (ViewBindings.findChildViewById(view, R.id.space_remote_top) as Space? != null) {
                                    id = R.id.space_start_bottom
                                    if (ViewBindings.findChildViewById(view, R.id.space_start_bottom) as Space? != null) {
                                        id = R.id.space_start_top
                                        if (ViewBindings.findChildViewById(view, R.id.space_start_top) as Space? != null) {
                                            id = R.id.splash_background
                                            val splashBackground: View? =
                                                ViewBindings.findChildViewById(view, R.id.splash_background)
                                            if (splashBackground != null) {
                                                id = R.id.start
                                                val startText = ViewBindings.findChildViewById(
                                                    view, R.id.start
                                                ) as AppCompatTextView?
                                                if (startText != null) {
                                                    id = R.id.tv_splash_text
                                                    val splashText = ViewBindings.findChildViewById(
                                                        view, R.id.tv_splash_text
                                                    ) as AppCompatTextView?
                                                    if (splashText != null) {
                                                        id = R.id.view_loading
                                                        val loadingView: View? =
                                                            ViewBindings.findChildViewById(view, R.id.view_loading)
                                                        if (loadingView != null) {
                                                            return ActivitySplashBinding(
                                                                view as ConstraintLayout, imageView, roundLayout,
                                                                lottieView, splashBackground, startText, splashText,
                                                                loadingView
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
        }
        // Reached only when a lookup failed; getResourceName turns the last id into its full
        // resource name for the error.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringCipher.decrypt("", "") + resourceName)
    }

    /**
     * force always navigates; otherwise navigation needs hasShowSplashAd. On a fresh launch that
     * flag alone is enough. After a restore, navigation also requires that
     * ActivityLifecycleManager was not marking an ad activity as showing, and the marker is
     * cleared either way. Example: restored, ad shown, marker true gives no navigation now, and
     * the next call with the same state navigates.
     */
    fun proceedIfAllowed(force: Boolean) {
        try {
            val shouldNavigate = if (force) true else if (hasShowSplashAd) {
                if (!restoredFromState) true else {
                    val wasShowing = ActivityLifecycleManager.isAdActivityShowing
                    ActivityLifecycleManager.isAdActivityShowing = false
                    !wasShowing
                }
            } else false
            if (shouldNavigate) {
                (binding as ActivitySplashBinding).overlayView.visibility = View.VISIBLE
                hasShowSplashAd = false
                navigateAfterSplash()
            }
        } catch (e: Exception) {
            try {
                Telemetry.getInstance().recordException(e);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Setup stops early, before the handler exists, when the native decoder failed to load or free
     * storage is below 15 MB. In both cases no fade, ad check or navigation follows.
     */
    override fun onSetup() {
        UiUtils.makeStatusBarTransparent(this)
        // Shows a non-cancelable dialog with OK wired to ExitListener and Cancel to
        // CancelListener, plus a toast with the same reinstall tip.
        if (!Decoder.isLoaded) {
            Analytics.logErrorEvent(applicationContext, "load zoe error", packageName)

            val dialogBuilder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this)
            val builder: androidx.appcompat.app.AlertDialog.Builder = dialogBuilder.setMessage(R.string.reinstall_tip)
            builder.setPositiveButton(R.string.action_ok, ExitListener(this))
            builder.setNegativeButton(R.string.action_cancel, CancelListener())
            builder.setCancelable(false)
            dialogBuilder.create().show()

            val toast = Toast.makeText(this, getString(R.string.reinstall_tip), Toast.LENGTH_SHORT)
            ToastFixer.patchToastHandler(toast)
            toast.show()
            return
        }

        StorageUtils.TAG
        // Free bytes on the data partition divided by 1024 twice give megabytes, and any exception
        // or Error yields 0, which counts as low. Example: 12,582,912 bytes gives 12.0 MB, which
        // truncates to 12; that is below 15, so the dialog appears and setup returns.
        val availableMb: Float = try {
            val dataDirectory = Environment.getDataDirectory()
            StatFs(dataDirectory.path).availableBytes / 1024.0f / 1024.0f
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        } catch (e: Error) {
            e.printStackTrace()
            0.0f
        }
        val availableMemory = availableMb.toInt()
        if (availableMemory < 15) {
            try {
                showLowMemoryDialog(availableMemory)
            } catch (e: Exception) {
                e.printStackTrace();
            }
            return
        }

        // The first fade step runs 100 ms after setup, and each 111 message schedules the next
        // one.
        handler = SafeHandler(this).apply {
            sendEmptyMessageDelayed(111, 100L) // 开始渐显
        }
        (binding as ActivitySplashBinding).titleText.text = getString(R.string.start).uppercase()
        (binding as ActivitySplashBinding).titleText.setOnClickListener(ActivityClickListener(this, 1))
        // pageType values other than 0 and 1 leave the views as inflated.
        when (pageType) {
            0 -> {
                try {
                    // On API 23 the Lottie view renders in software. A repeat count of -1 loops
                    // the animation indefinitely.
                    if (Build.VERSION.SDK_INT == 23) {
                        (this.binding as ActivitySplashBinding).lottieView.setRenderMode(RenderMode.SOFTWARE)
                    }
                    (this.binding as ActivitySplashBinding).lottieView.enableMergePathsForKitKatAndAbove(true)
                    (this.binding as ActivitySplashBinding).lottieView.setRepeatCount(-1)
                    (this.binding as ActivitySplashBinding).lottieView.setAnimation("lottie/single_anim.json")
                    (this.binding as ActivitySplashBinding).lottieView.playAnimation()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace();
                }
            }

            1 -> {
                (binding as ActivitySplashBinding).titleText.visibility = View.VISIBLE
                (binding as ActivitySplashBinding).titleText.setClickable(true)
                (binding as ActivitySplashBinding).lottieView.cancelAnimation()
                (binding as ActivitySplashBinding).roundLayout.visibility = View.GONE
                (binding as ActivitySplashBinding).subtitleText.visibility = View.GONE
            }
        }
        // Consent, Mobile Ads initialisation and the first banner load run only on a fresh launch,
        // not after a restore. Each call is wrapped so that a failure does not stop setup.
        if (!restoredFromState) {
            val options = ConsentHelper.Options()
            options.key = StringCipher.decrypt("", "")
            options.priority = 10
            try {
                ConsentHelper.request(this, options)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val context = AppContext.get()
            try {
                // The device id hash is set only when consent is enabled; Mobile Ads is
                // initialised regardless.
                if (ConsentHelper.isEnabled) {
                    AdsManager.setDeviceIdHash(context)
                }
                MobileAds.initialize(context, AdsInitListener())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // New users log the language-card placement, and every fresh launch logs the home
            // banner placement. Only returning users load the banner here, through a lazily
            // created shared instance.
            if (isNewUser == true) {
                Analytics.logEvent(this, adCardLanguagePlacement, null, null)
            }
            Analytics.logEvent(this, adBannerHomePlacement, null, null)
            if (isNewUser != true) {
                if (BannerAdManager.instance == null) {
                    BannerAdManager.instance = BannerAdManager()
                }
                BannerAdManager.instance!!.loadAd(this)
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
            }
        }
        if (StringCipher.isNewUser) {
            logEvent("newguide_page_show", "1")
            System.currentTimeMillis()
            HashUtil.TAG
        }

        (binding as ActivitySplashBinding).badgeView.post(_d_2(this, 2))

        // Scheduled here only for premium users, for whom the 222 check navigates without an ad.
        // Other users reach the check through focus changes or the Reporter flush and reset
        // callbacks.
        if (SubscriptionState.isPremium()) {
            scheduleAdCheck()
        }
    }

    /**
     * New users go to LanguageChooseActivity and others to MainActivity with arguments 1 and
     * false. The splash finishes in both cases, so Back cannot return to it.
     */
    fun navigateAfterSplash() {

        if (hasNavigated) {
            return
        }
        hasNavigated = true

        if (isNewUser == true) {
            StringCipher.decrypt("", "")
            val intent = Intent(this, LanguageChooseActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            MainActivity.start(this, 1, false)
            finish()
        }

    }


    /**
     * Returns true only when isNewUser is exactly true; null counts as false.
     */
    override fun isEnabled(): Boolean {
        DebugLog.log("是否是新用户：$isNewUser")
        return isNewUser == true
    }

    /**
     * Always returns true.
     */
    override fun isLanguageScreen(): Boolean {
        return true
    }

    // 111: fade-in step, 222: splash ad check, 444: banner ad load
    override fun onMessage(msg: Message?) {
        // Each 111 message raises the alpha of both the image and the animation by 0.1 and reposts
        // itself 100 ms later, so the fade takes about ten steps, roughly one second. Once alpha
        // reaches 1 the message falls through and nothing more is posted.
        if (msg != null && msg.what == 111) {
            if (fadeAlpha < 1f) {
                fadeAlpha += 0.1f

                (binding as ActivitySplashBinding).imageView.alpha = fadeAlpha
                (binding as ActivitySplashBinding).lottieView.alpha = fadeAlpha
                handler?.sendEmptyMessageDelayed(111, 100L)
                return
            }
        }
        // Without window focus, the check only sets waitingForWindowFocus, and
        // onWindowFocusChanged reschedules it later. With focus, premium users and users with no
        // loaded ad navigate directly. Otherwise the ad is shown, and hasShowSplashAd lets
        // onResume navigate afterwards.
        if (msg != null && msg.what == 222) {
            waitingForWindowFocus = true
            if (!hasWindowFocus()) {
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
            } else {
                val skipSplashAd = if (!SubscriptionState.isPremium()) {
                    !PageKeyProvider.Holder.instance.isAdLoaded()
                } else {
                    true
                }
                if (skipSplashAd) {
                    navigateAfterSplash()
                } else {
                    EventTracker.track(this, "splash_full_ad_show", "welcome_after_splash")
                    hasShowSplashAd = true
                    val adManager = PageKeyProvider.Holder.instance
                    StringCipher.decrypt("", "")
                    if (!SubscriptionState.isPremium()) {
                        adManager.showAd(this);
                    }
                }

            }
        } else if (msg != null && msg.what == 444) {
            // Banner loading reuses the shared instance or creates it, as onSetup does.
            if (BannerAdManager.instance == null) {
                BannerAdManager.instance = BannerAdManager()
            }
            BannerAdManager.instance!!.loadAd(this)
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
        }
    }


    // 加载启动页全屏广告
    fun scheduleAdCheck() {
        // Removing a pending 222 first collapses repeated requests into one check 1 s after the
        // latest call. For example, calls at 0 ms and 500 ms give a single check at 1500 ms. Does
        // nothing while handler is null.
        handler?.removeMessages(222)
        handler?.sendEmptyMessageDelayed(222, 1000L)
    }

    /**
     * The empty override makes Back presses do nothing on this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Saved flags, isNewUser and StringCipher.isNewUser are all set before super.onCreate, so
     * anything run during it sees them; the Bundle value of isNewUser is later replaced from
     * preferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            isNewUser = savedInstanceState.getBoolean("isNewUser")
            pageType = savedInstanceState.getInt("pageType")
            hasShowSplashAd =
                savedInstanceState.getBoolean("has_show_splash_ad", false)
            restoredFromState = true
        } else {
            restoredFromState = false
        }

        SubscriptionState.instance
        val app = BaseApp.instance
        StartupTasks.run(app)
        // Integrity check; a mismatch or any error ends in fail()
        try {
            // Takes a fixed 31-character slice of the app signature and compares its UTF-8 bytes
            // with the expected bytes. On an even millisecond only a random prefix is compared:
            // checkLength is drawn below half the length and indices 0 to checkLength are checked,
            // which is 1 to 15 bytes for 31 bytes. On an odd millisecond the full arrays are
            // compared. A mismatch or any exception calls haltProcess.
            val signature = IntegrityCheck.getSignature(app).substring(1376, 1407)
            val charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = IntegrityCheck.generator.nextInt(actual.size / 2)
                var i = 0
                // status starts equal to 0x8000000 and becomes 16 at the first differing byte, so
                // the xor is nonzero exactly when a difference was found.
                var status = 134217728
                while (i <= checkLength) {
                    if (actual[i] != expected[i]) {
                        status = 16
                        break
                    }
                    i++
                }
                if ((status xor 0x8000000) != 0) {
                    IntegrityCheck.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.haltProcess()
        }

        AppLogger.log(StringCipher.decrypt("", ""))
        PurchaseQuery.getInstance()
        // Starts a purchase query with no callback.
        PurchaseQuery.queryPurchases(BaseApp.instance, null)
        val supportChecker = SupportChecker.getInstance()
        val appContext: Context = BaseApp.instance
        val featureKey = StringCipher.decrypt("", "")
        val tracker = EventTracker
        // Logging and scheduling the feature check both run while holding the checker's lock, so
        // callers using the same instance cannot interleave them.
        synchronized(supportChecker) {
            val applicationContext = appContext.applicationContext
            SupportChecker.log(applicationContext, "checkSupportFeature:$featureKey")
            supportChecker.execute(
                applicationContext,
                FeatureCheckTask(supportChecker, featureKey, tracker, applicationContext)
            )
        }
        // Preferences decide isNewUser, defaulting to true when the key is absent; this replaces
        // any value restored from the Bundle.
        val newUser = PrefsHelper.getBoolean(
            BaseApp.instance.applicationContext, StringCipher.decrypt("", ""), true
        )
        isNewUser = newUser
        StringCipher.isNewUser = newUser
        super.onCreate(savedInstanceState)

        StringCipher.decrypt("", "")
        // Registers this activity for flush and reset calls; onDestroy clears the registration.
        Reporter.listener = this
        // 注册生命周期监听器
        val application = application
        StringCipher.decrypt("", "")
        try {
            // ActivityLifecycleManager observes both the activity and process lifecycles;
            // proceedIfAllowed reads its isAdActivityShowing flag.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleManager)
            ProcessLifecycleOwner.get().lifecycle.addObserver(ActivityLifecycleManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On a fresh launch the config is loaded if absent, its code is incremented and written to
        // preferences as a one-field JSON string. For example, code 4 becomes 5 and is stored. A
        // JSONException leaves the object empty.
        if (savedInstanceState == null) {
            if (ConfigLoader.config == null) {
                ConfigLoader.config = ConfigLoader.loadConfig(this)
            }
            val config = ConfigLoader.config!!
            config.code++
            val json = JSONObject()
            try {
                json.put(StringCipher.decrypt("", ""), config.code)
            } catch (e: JSONException) {
            }
            PrefsHelper.putString(
                this,
                StringCipher.decrypt("", ""), json.toString()
            )
        }
        // The splash ad callback holds this activity until onDestroy clears it.
        val adManager = PageKeyProvider.Holder.instance
        adManager.adHolder = SplashAdCallback(this)
        // Resets the rating-dialog flag every time the splash is created.
        RatingDialogHelper.dialogShown = false

        val index = LanguageUtil.getLanguageIndex(this)
        val selectedIndex = LanguageUtil.getSelectedIndex()
        // -1 means no language has been chosen yet, so the index computed for this context is
        // stored.
        if (selectedIndex == -1) {
            LanguageUtil.setSelectedLanguage(index, this)
        }

        // New users on API 33 and above are asked for notification permission, which is a runtime
        // permission there. -1 is PackageManager.PERMISSION_DENIED, and 100 is the request code.
        if (isNewUser == true) {
            if (Build.VERSION.SDK_INT >= 33) {
                val permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
                val granted = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                if (granted == -1) {
                    ActivityCompat.requestPermissions(this, permissions, 100)
                }
            }
        }
        GdprSettings.mainHandler
        GdprSettings.settingsListener = PlaybackListenerHolder.listener
        // Hands the shared playback listener to GdprSettings before scheduling its restore.
        GdprSettings.scheduleRestore(this)
    }

    /**
     * Clears the singleton references to this activity and drops pending fade, ad-check and banner
     * messages, so none of them runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val adManager = PageKeyProvider.Holder.instance
        adManager.adHolder = null // 清除回调引用
        handler?.removeCallbacksAndMessages(null)
        Reporter.listener = null
    }

    override fun onResume() {
        super.onResume()
        showMessage("splash_show")
        // Called with force false, so it navigates only after a splash ad was shown, for example
        // when returning from the ad.
        proceedIfAllowed(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null isNewUser is saved as false.
        outState.putBoolean("isNewUser", isNewUser == true)
        outState.putInt("pageType", pageType)
        outState.putBoolean("has_show_splash_ad", hasShowSplashAd)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val logMessage = "焦点变化了：$hasFocus"
        StringCipher.decrypt("", "")
        // Reschedules the ad check only if an earlier check ran without focus.
        if (hasFocus && waitingForWindowFocus) {
            scheduleAdCheck()
        }
    }

    /**
     * Reporter callback that, like reset, only reschedules the ad check.
     */
    override fun flush() {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        scheduleAdCheck()
    }

    /**
     * Behaves the same as flush.
     */
    override fun reset() {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        scheduleAdCheck()
    }

}
