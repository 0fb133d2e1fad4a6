/*
 * Shows a subscription purchase screen and starts Play Billing purchases from it. onSetup reads
 * the launch extras and uses the cached product details in EventBus.skuDetails to decide whether a
 * free trial exists. It then fills in the prices and the link row and wires up the plan buttons. A
 * plan click checks connectivity, logs an event and calls startPurchase, which resets session and
 * cache state, installs a new BillingBridge and launches billing with the cheapest offer token; it
 * reports each failure to the BridgeTask. The planSelect lambda is handed to each purchase as its
 * callback; it hides the progress bar and passes a mapped id to releaseAds, which tears down the
 * ad holders and closes the screen only while SubscriptionState reports active.
 */
package remote.control.tv.firetv.firestick.activity

import ads.banner.AdUnitProvider
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.zp_2
import billing.PurchaseFlowCallback
import billing.PurchaseQuery
import binding.DetailCardBinding
import app.buffer.BillingBridge
import cache.CacheCleaner
import app.cachekey.PageKeyProvider
import app.cachekey.PrefixedKeyProvider
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import app.devices.LogUtil as MmapLogWriter
import app.error.ConfigException
import events.EventBus
import app.identity.Identifier
import app.identity.LazyIdentifier
import premium.BridgeTask
import premium.SubscriptionState
import app.provider.IdentifierProvider
import purchase.BillingFlow
import registry.BridgeRegistry
import remote.control.tv.firetv.firestick.R
import screen.ScreenSetup
import session.SessionCleaner
import app.callbacks2.IapLinkSpan as TermsClickSpan
import app.callbacks2.IapLinkSpan2 as RestoreClickSpan
import app.callbacks2.PrivacyLinkSpan as PrivacyClickSpan
import systembar.StatusBarHelper
import theme.ThemeSetup
import ui.BrowserBaseActivity
import app.util2.AppLogger
import app.util2.StoreLauncher
import app.util2.hide
import app.util2.setOnClick
import app.util2.show

/**
 * The layout comes from DetailCardBinding, and every UI step works through the binding field of
 * the base class.
 */
class IapActivity : BrowserBaseActivity<DetailCardBinding>() {

    /**
     * Holds the caller-supplied source label, read from the intent in onSetup and reused as the
     * prefix of purchase log events and on close.
     */
    @JvmField
    var source = ""

    /**
     * Inflates the screen layout from the activity's own layoutInflater; the result is the binding
     * that onSetup and the companion helpers use.
     */
    override fun createBinding(): DetailCardBinding {
        return DetailCardBinding.inflate(layoutInflater)
    }

    /**
     * Static helpers that take the activity as a parameter, so the click lambdas in onSetup can
     * share them without capturing extra state.
     */
    companion object Launcher {
        /**
         * onSetup reads the trial flag under this key with a default of false, so the key
         * launchWithFlag writes has to match it or the flag is lost.
         */
        @JvmField
        val flagExtraKey: String = BillingBridge.decode("", "")

        /**
         * onSetup reads the source under this key and falls back to an empty string if it is
         * absent.
         */
        @JvmField
        val sourceExtraKey: String = BillingBridge.decode("", "")

        /**
         * Only shows a dialog with an OK button; any exception from building or showing it, for
         * example after the activity is gone, is printed and ignored.
         */
        fun showNetworkError(iap: IapActivity) {
            try {
                AppLogger.log(BillingBridge.decode("", ""))
                val builder: AlertDialog.Builder = AlertDialog.Builder(iap)
                builder.setMessage(iap.getText(R.string.network_error))
                    .setPositiveButton(R.string.action_ok, null)
                builder.create().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs one purchase attempt for productId; function is wrapped in a BridgeTask, and each
         * failure after the store check is reported through that task's onError rather than
         * thrown.
         */
        fun startPurchase(
            iap: IapActivity,
            productId: String,
            function: (String) -> Unit,
        ) {
            AppLogger.log(BillingBridge.decode("", "") + productId)

            // Either a missing store package or billing that is not ready leads only to an
            // explanatory dialog; no BridgeTask is created and nothing is reset.
            if (!StoreLauncher.isPackageInstalled(iap) || !SubscriptionState.isBillingReady) {
                try {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(iap)
                    builder.setMessage(iap.getText(R.string.no_google_play_des))
                        .setPositiveButton(R.string.action_ok, null)
                    builder.create().show()
                    AppLogger.log(BillingBridge.decode("", ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Session and cache state are reset, and a new BillingBridge is put in the
                // registry, before any network or product check, so these resets happen even when
                // the attempt then stops with an error.
                SessionCleaner.reset(iap)
                CacheCleaner.reset(iap)
                AppLogger.log(BillingBridge.decode("", "") + productId)
                val flow = BridgeRegistry.getInstance()
                flow.bridge = BillingBridge()
                // Clears the purchase query state so results from an earlier attempt do not carry
                // over into this one.
                PurchaseQuery.clear()

                // 构建 BridgeTask
                val bridgeTask = BridgeTask(productId, function)

                // Unlike isNetworkConnected, which looks only at the active network, this scans
                // all networks and accepts the first connected one; if the scan throws, the flag
                // stays false and the attempt fails as a network error.
                var isNetConnected = false
                try {
                    val connectivityManager =
                        iap.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    for (network in connectivityManager.allNetworks) {
                        val networkInfo = connectivityManager.getNetworkInfo(network)
                        if (networkInfo != null && networkInfo.isConnected) {
                            isNetConnected = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Both early returns log the reason, call onError with a ConfigException and skip
                // the billing launch.
                if (!isNetConnected) {
                    MmapLogWriter.logPurchaseEvent("make purchase net error", "")
                    bridgeTask.onError(
                        ConfigException("iap network error")
                    )
                    return
                }

                // Product details must already be cached in EventBus.skuDetails under this exact
                // productId; nothing here queries them, so a missing entry ends the attempt.
                val details = EventBus.skuDetails[productId]
                if (details == null) {
                    MmapLogWriter.logPurchaseEvent(
                        "makePurchase stop, skuDetails is null, try again later",
                        ""
                    )
                    bridgeTask.onError(
                        ConfigException("makePurchase stop, skuDetails is null, try again later")
                    )
                    return
                }

                try {
                    // Launch the billing flow
                    val rst = PurchaseQuery.cheapestOfferToken(details.productDetails)
                    // Billing takes a list of product parameters, and this flow always sends a
                    // list with one entry.
                    val offerList = ArrayList<BillingFlowParams.ProductDetailsParams>()

                    // The offer token picked by PurchaseQuery.cheapestOfferToken chooses which
                    // subscription offer the purchase uses.
                    val wParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    val productDetailsInfo = details.productDetails
                    wParams.setProductDetails(productDetailsInfo)
                    wParams.setOfferToken(rst)

                    // build() requires the product details, and the offer token of a subscription
                    offerList.add(wParams.build())

                    // PurchaseFlowCallback gets both the task and the details, so the purchase
                    // result can be matched to this product and reported through the same task.
                    BillingFlow.getInstance()
                        .launchBillingFlow(
                            iap,
                            offerList,
                            PurchaseFlowCallback(bridgeTask, details)
                        )
                } catch (e: Exception) {
                    // Any exception from building the parameters or launching billing is logged
                    // with its message and turned into a generic ConfigException for the task.
                    e.printStackTrace()
                    val msgDetail = e.message.toString()
                    MmapLogWriter.logPurchaseEvent("make purchase exception", msgDetail)
                    Log.d("IapManager", "makePurchase startBilling exception")
                    bridgeTask.onError(ConfigException("makePurchase startBilling exception"))
                }
            }
        }


        /**
         * Builds the event value as source, then an underscore, then suffix; for example, source
         * "home" and suffix "x" give "home_x".
         */
        fun logEvent(iap: IapActivity, suffix: String) {
            app.util2.logEvent(BillingBridge.decode("", ""), iap.source + "_" + suffix)
        }

        /**
         * Does anything only when SubscriptionState.isActive() is true; otherwise it just logs,
         * and the screen stays open.
         */
        fun releaseAds(iap: IapActivity, productType: String) {
            AppLogger.log(BillingBridge.decode("", "") + productType)
            // The events are logged before teardown, so they are recorded even if every ad cleanup
            // below fails.
            if (SubscriptionState.isActive()) {
                app.util2.logEvent(
                    BillingBridge.decode("", ""),
                    BillingBridge.decode("", "") + productType
                )
                AppLogger.log(BillingBridge.decode("", "") + productType)

                // 销毁广告
                try {
                    // Creates the Identifier singleton when it is missing so the non-null
                    // assertion below cannot fail.
                    if (Identifier.instance == null) {
                        Identifier.instance = Identifier()
                    }
                    val identifier = Identifier.instance!!
                    // Each ad holder gets its own try block, so a failure in one still lets the
                    // later holders be notified and destroyed.
                    try {
                        val adEventListener = identifier.adHolder
                        adEventListener?.onAdStart()
                        identifier.destroy(iap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Each holder below follows the same order: call onAdStart on its listener if
                    // there is one, then destroy or clear the ad.
                    val provider = AdUnitProvider.getInstance()
                    try {
                        provider.destroyAd(iap)
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }

                    val identifier2 = LazyIdentifier.instance
                    try {
                        val adEventListener = identifier2.adHolder
                        adEventListener?.onAdStart()
                        identifier2.destroy(iap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val identifierProvider = IdentifierProvider.getInstance()
                    try {
                        val adEventListener = identifierProvider.nativeAdView
                        adEventListener?.onAdStart()
                        identifierProvider.destroyAd(iap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val provider2 = PrefixedKeyProvider.Holder.instance
                    try {
                        val adEventListener = provider2.adHolder
                        adEventListener?.onAdStart()
                        provider2.clearAd()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val provider3 = PageKeyProvider.Holder.instance
                    try {
                        val adEventListener = provider3.adHolder
                        adEventListener?.onAdStart()
                        provider3.clearAd()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The screen closes only inside the active-subscription branch, after all the ad
                // teardown attempts.
                iap.finish()
            }
        }

        /**
         * Keeps the progress bar visible for at least 500 ms after startTime; for example, with
         * elapsed 200 the runnable is posted to run 300 ms later, and with elapsed 650 the bar is
         * hidden at once.
         */
        fun hideProgressDelayed(iap: IapActivity) {
            val elapsed = System.currentTimeMillis() - iap.startTime

            if (elapsed < 500) {
                iap.binding.progressBar.postDelayed(
                    zp_2(iap, 3),
                    500 - elapsed
                )
            } else {
                iap.binding.progressBar.hide()
            }
        }

        /**
         * Writes the trial flag and source into the intent that onSetup reads back.
         */
        fun launchWithFlag(activity: Activity, source: String, isFreeTrialAvailable: Boolean) {
            val intent = Intent(activity, IapActivity::class.java)
            intent.putExtra(BillingBridge.decode("", ""), isFreeTrialAvailable)
            intent.putExtra(BillingBridge.decode("", ""), source)
            activity.startActivity(intent)
        }

        /**
         * A launch without a trial flag; the trial UI then depends only on the cached product
         * details.
         */
        fun launchFromSource(activity: Activity, source: String) {
            launchWithFlag(activity, source, false)
        }
    }

    /**
     * Reference time in epoch milliseconds that hideProgressDelayed measures elapsed time from.
     */
    @JvmField
    var startTime: Long = 0

    /**
     * The order here matters: the purchase state is refreshed first, the extras are read before
     * the trial check, and the price texts are set before the click listeners that launch
     * purchases.
     */
    override fun onSetup() {
        // Clears and then re-queries purchases with no callback, so an existing subscription is
        // looked up each time the screen is set up.
        PurchaseQuery.clear()
        PurchaseQuery.queryPurchases(this, null)

        // Setup system bars
        val statusBarHelper: StatusBarHelper = StatusBarHelper(this)
        val statusBarHeight = statusBarHelper.height

        // Sizes the top highlight and pushes the icon down by the status bar height so neither
        // sits under the status bar.
        binding.highlightView.layoutParams.height = statusBarHeight

        val iconView = binding.iconImage
        val params =
            iconView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight

        // Initialize screen and theme
        ScreenSetup.init(this)
        ThemeSetup.init(this)

        // Get intent extras
        val trialFlag =
            intent.getBooleanExtra(flagExtraKey, false)
        // A missing source becomes an empty string, which skips the source log here and the one in
        // the close handler.
        source = intent.getStringExtra(sourceExtraKey) ?: ""

        if (source.isNotEmpty()) {
            app.util2.logEvent(BillingBridge.decode("", ""), source)
        }

        // Check the free trial offer
        val trialProductId = BillingBridge.decode("", "")
        // If the trial product's details are not cached, the screen treats the trial as
        // unavailable.
        val trialDetails =
            EventBus.skuDetails.get(trialProductId)
        val isFreeTrialAvailable: Boolean
        if (null == trialDetails) {
            AppLogger.log(BillingBridge.decode("", ""))
            isFreeTrialAvailable = false
        } else {
            val productDetailsInfo: ProductDetails =
                trialDetails.productDetails

            // Trial days stay 0 unless the product type matches and a zero-priced phase has one of
            // the listed billing periods.
            var freeTrialDays = 0
            if (productDetailsInfo.productType == BillingBridge.decode("", "")) {
                val subscriptionOfferDetails = productDetailsInfo.subscriptionOfferDetails
                if (subscriptionOfferDetails != null) {
                    // A zero-priced phase is the free trial; its billing period gives the trial length
                    for (offer in subscriptionOfferDetails) {
                        // Only the first zero-priced phase of each offer is checked; the break at
                        // the end leaves the inner loop whether or not its period matched.
                        for (phase in offer.pricingPhases.pricingPhaseList) {
                            // Phases with a non-zero price are skipped, so a paid first phase does
                            // not end the search in that offer.
                            if (phase.priceAmountMicros != 0L) continue
                            val period = phase.billingPeriod
                            if (TextUtils.equals(period, BillingBridge.decode("", ""))) {
                                freeTrialDays = 3
                                break
                            }
                            if (TextUtils.equals(period, BillingBridge.decode("", "")) ||
                                TextUtils.equals(period, BillingBridge.decode("", ""))
                            ) {
                                freeTrialDays = 7
                                break
                            }
                            if (TextUtils.equals(period, BillingBridge.decode("", ""))) {
                                freeTrialDays = 15
                            }
                            // This break leaves only the phase loop; later offers are still
                            // scanned and can overwrite freeTrialDays with their own match.
                            break
                        }
                    }
                }
            }
            AppLogger.log(BillingBridge.decode("", "") + freeTrialDays)
            AppLogger.log(BillingBridge.decode("", "") + freeTrialDays)
            // Only the presence of a trial matters here; the number of days is used just for
            // logging.
            isFreeTrialAvailable = freeTrialDays > 0
        }

        // The plain content group shows only when there is no trial and the launch flag is false;
        // if either is true, the trial texts show instead.
        if (!isFreeTrialAvailable && !trialFlag) {
            binding.contentGroup.show()
            binding.subtitleText.hide()
            binding.statusText.hide()
            binding.nameText.hide()
        } else {
            binding.contentGroup.hide()
            binding.subtitleText.show()
            binding.statusText.show()
            binding.nameText.show()

        }

        // Each of the three price lookups falls back to a fixed decoded string when the product
        // details are not cached, so the labels are never left unset.
        val monthlyPrice: String
        val monthlyPriceDetails = EventBus.skuDetails.get(BillingBridge.decode("", ""))
        if (null == monthlyPriceDetails) {
            AppLogger.log(BillingBridge.decode("", ""))
            monthlyPrice = BillingBridge.decode("", "")
        } else {
            val details = monthlyPriceDetails.productDetails
            monthlyPrice = SubscriptionState.priceOf(details)
            AppLogger.log(BillingBridge.decode("", "") + monthlyPrice)
        }

        // The trial subtitle is filled in even when it is hidden, so it is already correct if the
        // visibility changes.
        binding.subtitleText.text = getString(
            R.string.free_trial_cancel_anytime,
            BillingBridge.decode("", ""),
            monthlyPrice
        )
        binding.actionText.text = monthlyPrice

        // The title and top-divider prices follow the same lookup and fallback as the monthly
        // price, each with its own product key.
        val titleTextPrice: String
        val titleTextDetails = EventBus.skuDetails.get(BillingBridge.decode("", ""))
        if (null == titleTextDetails) {
            AppLogger.log(BillingBridge.decode("", ""))
            titleTextPrice = BillingBridge.decode("", "")
        } else {
            val details = titleTextDetails.productDetails
            titleTextPrice = SubscriptionState.priceOf(details)
            AppLogger.log(BillingBridge.decode("", "") + titleTextPrice)
        }
        binding.titleText.text = titleTextPrice

        val topDividerPrice: String
        val topDividerDetails = EventBus.skuDetails.get(BillingBridge.decode("", ""))
        if (null == topDividerDetails) {
            AppLogger.log(BillingBridge.decode("", ""))
            topDividerPrice = BillingBridge.decode("", "")
        } else {
            val details = topDividerDetails.productDetails
            topDividerPrice = SubscriptionState.priceOf(details)
            AppLogger.log(BillingBridge.decode("", "") + topDividerPrice)
        }
        binding.topDivider.text = topDividerPrice

        // Setup hyperlinks
        val privacyPolicy = getString(R.string.privacy_policy)
        val termsOfService = getString(R.string.terms_of_service)
        val restore = getString(R.string.restore)
        // The link row joins three localized labels with separators; each label's span range is
        // found by its position in this combined string.
        val fullString = privacyPolicy + BillingBridge.decode("", "") + termsOfService +
                BillingBridge.decode("", "") + restore
        // indexOf returns the first match, so the ranges assume each label first appears at its
        // own place. For example, with a 14-character privacy label and a 3-character separator,
        // the terms span starts at 17.
        val termsIndex =
            fullString.indexOf(termsOfService)
        val restoreIndex =
            fullString.indexOf(restore)
        val spannableString = SpannableString(fullString)
        // Each label gets two spans over the same range: an underline for the look and a click
        // span for the action.
        spannableString.setSpan(
            UnderlineSpan(),
            0,
            privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            termsIndex,
            termsIndex + termsOfService.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            restoreIndex,
            restoreIndex + restore.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            PrivacyClickSpan(this),
            0,
            privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            TermsClickSpan(
                this
            ),
            termsIndex,
            termsIndex + termsOfService.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RestoreClickSpan(this),
            restoreIndex,
            restoreIndex + restore.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.valueText.text = spannableString
        // LinkMovementMethod is needed for the TextView to pass taps on to the click spans.
        binding.valueText.movementMethod = LinkMovementMethod.getInstance()

        // Setup click listeners
        val planSelect: (String) -> Unit = { productType ->
            val iap = this@IapActivity

            hideProgressDelayed(iap)

            // Maps the purchased product to the id handed on to releaseAds
            var id = ""
            when (productType.hashCode()) {
                -72101375 -> if (productType == BillingBridge.decode("", "")) id = BillingBridge.decode("", "")
                // The hash only narrows the choice; the equality check confirms the match, so any
                // other string leaves id empty and releaseAds gets an empty id.
                298067830 -> if (productType == BillingBridge.decode("", "")) id = BillingBridge.decode("", "")
                1929738624 -> if (productType == BillingBridge.decode("", "")) id = BillingBridge.decode("", "")
            }

            releaseAds(iap, id)
        }

        // The four plan buttons differ only in the logged suffix and the product id; each checks
        // the active network first and shows the network dialog if there is none.
        binding.dividerView.setOnClick {
            if (isNetworkConnected()) {
                logEvent(this@IapActivity, BillingBridge.decode("", ""))
                startPurchase(this@IapActivity, BillingBridge.decode("", ""), planSelect)
            } else {
                showNetworkError(this@IapActivity)
            }
        }

        binding.nameText.setOnClick {
            if (isNetworkConnected()) {
                logEvent(this@IapActivity, BillingBridge.decode("", ""))
                startPurchase(this@IapActivity, BillingBridge.decode("", ""), planSelect)
            } else {
                showNetworkError(this@IapActivity)
            }
        }

        binding.bottomDivider.setOnClick {
            if (isNetworkConnected()) {
                logEvent(this@IapActivity, BillingBridge.decode("", ""))
                startPurchase(this@IapActivity, BillingBridge.decode("", ""), planSelect)
            } else {
                showNetworkError(this@IapActivity)
            }
        }

        binding.detailText.setOnClick {
            if (isNetworkConnected()) {
                logEvent(this@IapActivity, BillingBridge.decode("", ""))
                startPurchase(this@IapActivity, BillingBridge.decode("", ""), planSelect)
            } else {
                showNetworkError(this@IapActivity)
            }
        }

        // Closing logs the source only when one was given; it does not check whether a purchase is
        // still running.
        binding.iconImage.setOnClick {
            if (source.isNotEmpty()) {
                app.util2.logEvent(BillingBridge.decode("", ""), source)
            }
            finish()
        }
    }

    /**
     * Overrides the base class hook with a fixed true.
     */
    override fun isLanguageScreen(): Boolean {
        return true
    }

    /**
     * Looks only at the active network, unlike the all-networks scan in startPurchase; with no
     * active network it returns false.
     */
    fun isNetworkConnected(): Boolean {
        val cm =
            getSystemService(BillingBridge.decode("", "")) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val msg = BillingBridge.decode("", "") + (activeNetwork != null && activeNetwork.isConnected)
        AppLogger.log(msg)
        return activeNetwork != null && activeNetwork.isConnected
    }
}
