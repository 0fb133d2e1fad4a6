/*
 * Loads a native ad through an AdFetcher builder, turns the held LoadedNativeAd into a
 * NativeAdPanel with either a card or a banner layout, and puts that panel into a caller's
 * container. loadAd only starts the request, so nativeAd must already be set when showAd runs.
 * showAd builds adView once, picking the layout by layoutType, and reuses it on later calls. The
 * inflate methods catch their own errors and return null, and showAd turns every outcome into one
 * onShown report. destroyAd releases the ad and clears the cached panel so the next load starts
 * fresh.
 */
package ads2

import adkit.AdFetcher
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdsManager
import adsdk.AdLoadRequest as AdsRequest
import adsdk.AdLoadRequest.Builder as RequestBuilder
import com.google.android.gms.internal.ads.zzbfc
import com.google.android.gms.internal.ads.zzcat
import app.callbacks.EventMetadataLoader as ActivityWindowHelper
import diagnostics.DebugFlags
import nativead.AdMediaView
import nativead.LoadedNativeAd
import nativead.NativeAdPanel
import remote.control.tv.firetv.firestick.R

abstract class NativeAdCardLoader : ClickLimitedAd() {
    /**
     * The ad that showAd renders. showAd reports failure while this is null, and destroyAd
     * destroys and clears it.
     */
    var nativeAd: LoadedNativeAd? = null
    /**
     * Panel built by the first successful showAd and reused after that. Once it is set,
     * hasCachedAd is false, and destroyAd clears it.
     */
    var adView: NativeAdPanel? = null
    /**
     * Picks the layout in showAd: 3 builds the card view, and any other value builds the banner
     * view.
     */
    var layoutType = 3
    /**
     * AdChoices placement that loadAd passes into the native options it sends with the request.
     */
    var adChoicesPlacement = 1

    abstract fun prepareCardLayout()

    abstract fun prepareBannerLayout()

    /**
     * Inflates the card layout without a root and wraps it in a NativeAdPanel. It then registers
     * the text and icon views, hides the static cover image, puts an AdMediaView into the media
     * container and binds the ad. Returns null when the ad has no media content, which is not
     * reported, or when anything throws, which is reported to errorAction.
     */
    fun inflateCardView(context: Context, adLayoutId: Int, nativeAd: LoadedNativeAd): NativeAdPanel? {
        val nativeAdAction = AdsManager.lockSetting
        try {
            val inflater = LayoutInflater.from(context)
            val adView = inflater.inflate(adLayoutId, null)
            // A card needs media. Without it the method returns before any view is built, and
            // showAd then reports that the view is null.
            val mediaContent = nativeAd.mediaContent ?: return null

            val panel = NativeAdPanel(context)
            panel.addView(adView)

            //设置广告中的实体内容 View
            val headLine = adView.findViewById<TextView>(R.id.ad_title_textview)
            panel.headlineView = headLine
            val content = adView.findViewById<TextView>(R.id.ad_describe_textview)
            panel.bodyView = content
            val button = adView.findViewById<TextView>(R.id.ad_action_button)
            panel.callToActionView = button
            val icon = adView.findViewById<ImageView>(R.id.ad_icon_imageview)
            panel.iconView = icon
            adView.findViewById<ImageView>(R.id.ad_cover_imageview).visibility = View.GONE

            val adMediaView = adView.findViewById<LinearLayout>(R.id.ad_cover_mediaview)
            adMediaView.visibility = View.VISIBLE
            val mediaView = AdMediaView(context)
            val width = LinearLayout.LayoutParams.MATCH_PARENT
            val height = LinearLayout.LayoutParams.WRAP_CONTENT
            val params = LinearLayout.LayoutParams(width, height)
            mediaView.layoutParams = params
            adMediaView.addView(mediaView)
            mediaView.setOnHierarchyChangeListener(
                ChildViewAdjustListener()
            )
            panel.setMediaView(mediaView)
            mediaView.setMediaContent(mediaContent)

            //添加并显示广告版式内容
            (panel.headlineView as TextView).text = nativeAd.headline
            (panel.bodyView as TextView).text = nativeAd.body
            (panel.callToActionView as TextView).text = nativeAd.callToAction
            val icon2 = nativeAd.icon
            if (icon2 != null) {
                (panel.iconView as ImageView).setImageDrawable(icon2.drawable)
            } else {
                (panel.iconView as ImageView).visibility = View.GONE
            }
            // setNativeAd comes last, after every asset view is registered and filled in.
            panel.setNativeAd(nativeAd)

            val msg = "${getAdName()} get native card view success"
            if (DebugFlags.debug) {
                Log.e("ad_log", msg)
            }
            // logAction and errorAction are optional hooks on AdsManager.lockSetting. Each is
            // called with ?.invoke, so a null hook is skipped.
            nativeAdAction.logAction?.invoke(context, msg)
            return panel
        } catch (e: Throwable) {
            e.printStackTrace()
            nativeAdAction.errorAction?.invoke(context, e)
        }
        return null
    }

    /**
     * Starts a request and returns at once. The loaded ad arrives through the listener built from
     * the application context and this loader. The listener and the options go onto the builder
     * first, because build() and load() run together at the end.
     */
    fun loadAd(context: Context, builder: AdFetcher.Builder) {
        val applicationContext = context.applicationContext
        builder.setNativeListener(
            ActivityWindowHelper(
                applicationContext,
                this
            )
        )

        //广告拉取配置
        val placement: Int = adChoicesPlacement
        try {
            // A RemoteException while setting the options is only logged, and the request below is
            // still sent.
            builder.delegate.zzo(zzbfc(4, false, -1, false, placement, null, false, 2, 0, false))
        } catch (e: RemoteException) {
            zzcat.zzk("Failed to specify native ad options", e)
        }

        //构建拉取广告的 request 参数
        val requestBuilder = RequestBuilder()
        requestBuilder.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER")

        //加载广告
        builder.build().load(AdsRequest(requestBuilder))
    }

    /**
     * Each call reports onShown exactly once: true only when the view was added to the
     * container, false on every other path.
     */
    fun showAd(activity: FragmentActivity?, container: LinearLayout) {
        // Without an activity there is no context to inflate with, so the call fails at once.
        if (activity == null) {
            callback?.onShown(false)
            return
        }
        val applicationContext = activity.applicationContext
        val logListener = AdsManager.lockSetting.logAction
        if (nativeAd == null) {
            callback?.onShown(false)
            val err = "${getAdName()}: nativeAd is null"
            if (DebugFlags.debug) {
                Log.e("ad_log", err)
            }
            applicationContext?.let {
                logListener?.invoke(it, err)
            }
            return
        }

        try {
            // A panel from an earlier call is reused, so neither the prepare hook nor inflation
            // runs again.
            if (adView == null) {
                // For example, layoutType 3 calls prepareCardLayout and then inflateCardView,
                // while layoutType 1 calls prepareBannerLayout and then inflateBannerView. A null
                // result leaves adView null, and the call falls through to the view-is-null
                // report.
                adView = when (layoutType) {
                    3 -> {
                        prepareCardLayout()
                        inflateCardView(
                            applicationContext,
                            R.layout.ad_native_language_card_a,
                            nativeAd!!
                        )
                    }

                    else -> {
                        prepareBannerLayout()
                        inflateBannerView(
                            applicationContext,
                            R.layout.ad_native_language_banner,
                            nativeAd!!
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Reached when a prepare hook throws. The inflate methods catch their own errors and
            // return null instead of throwing.
            e.printStackTrace()
            callback?.onShown(false)
            val err = "${getAdName()}: show failed ${e.message}"
            if (DebugFlags.debug) {
                Log.e("ad_log", err)
            }
            applicationContext?.let {
                logListener?.invoke(it, err)
            }
            return
        }

        // The return at the end of this block keeps the view-is-null report below from also
        // firing.
        adView?.let {
            try {
                // Removes earlier content from the container, including this panel if it was shown
                // here before.
                container.removeAllViews()
                //parent不为空需要先移除自身
                val parent = it.parent as ViewGroup?
                parent?.removeView(it)
                container.addView(it)
                it.visibility = View.VISIBLE
                callback?.onShown(true)
                val err = "${getAdName()}: show success"
                if (DebugFlags.debug) {
                    Log.e("ad_log", err)
                }
                applicationContext?.let {
                    logListener?.invoke(it, err)
                }
            } catch (e: Exception) {
                callback?.onShown(false)
                val err = "${getAdName()}: show failed ${e.message}"
                if (DebugFlags.debug) {
                    Log.e("ad_log", err)
                }
                applicationContext?.let {
                    logListener?.invoke(it, err)
                }
            }
            return
        }

        // Reached when inflation returned null, for example a card ad without media content.
        val err = "${getAdName()}: show failed view is null"
        if (DebugFlags.debug) {
            Log.e("ad_log", err)
        }
        applicationContext?.let {
            logListener?.invoke(it, err)
        }
        callback?.onShown(false)
    }

    /**
     * Builds a banner panel the same way as inflateCardView but with no media view. When the ad
     * has a star rating, the rating takes the place of the body text. The panel uses the
     * application context, and the inflated layout is added at full width with wrapped height (-1
     * and -2). Returns null after reporting any Throwable to errorAction.
     */
    fun inflateBannerView(
        context: Context,
        adLayoutId: Int,
        nativeAd: LoadedNativeAd
    ): NativeAdPanel? {
        val nativeAdAction = AdsManager.lockSetting
        val nativeAdLog = nativeAdAction.logAction
        try {
            val inflater = LayoutInflater.from(context)
            val adView = inflater.inflate(adLayoutId, null)
            val panel = NativeAdPanel(context.applicationContext)
            panel.addView(adView, ViewGroup.LayoutParams(-1, -2))

            //设置广告中的实体内容 View
            val headLine = adView.findViewById<TextView>(R.id.ad_title_textview)
            panel.headlineView = headLine
            val content = adView.findViewById<TextView>(R.id.ad_describe_textview)
            panel.bodyView = content
            val button = adView.findViewById<TextView>(R.id.ad_action_button)
            panel.callToActionView = button
            val icon = adView.findViewById<ImageView>(R.id.ad_icon_imageview)
            panel.iconView = icon

            //添加并显示广告版式内容
            (panel.headlineView as TextView).text = nativeAd.headline
            (panel.bodyView as TextView).text = nativeAd.body
            (panel.callToActionView as TextView).text = nativeAd.callToAction
            val icon2 = nativeAd.icon
            if (icon2 != null) {
                (panel.iconView as ImageView).setImageDrawable(icon2.drawable)
            } else {
                (panel.iconView as ImageView).visibility = View.GONE
            }

            // NativeAdView RatingBar
            val starRating = adView.findViewById<View>(R.id.ad_star_rating_view)
            // Logged on every build, including when the ad has no rating.
            val rating = "rating ${nativeAd.starRating}"
            if (DebugFlags.debug) {
                Log.e("ad_log", rating)
            }
            nativeAdLog?.invoke(context, rating)
            // Only layouts that contain the rating view take part. Otherwise the body keeps the
            // visibility it was inflated with.
            starRating?.let { view ->
                if (nativeAd.starRating != null) {
                    /*
					   Set the RatingBar rating value with the app's star rating.
					   Since the rating can be null, only populate the view if the
					   returned store rating is non-null.
					 */
                    panel.starRatingView = view
                    // For example, a rating of 4.5 shows as 4.5 in a RatingBar and hides the body.
                    // A view that is not a RatingBar is registered but left unfilled.
                    if (panel.starRatingView is RatingBar) {
                        (panel.starRatingView as RatingBar).rating =
                            nativeAd.starRating?.toFloat() ?: 0.0f
                    }
                    panel.bodyView?.visibility = View.GONE
                } else {
                    // Hide the RatingView if no data is provided.
                    view.visibility = View.GONE
                    // With no rating, the body text is shown in its place.
                    panel.bodyView?.visibility = View.VISIBLE
                }
            }

            panel.setNativeAd(nativeAd)

            val msg = "${getAdName()} get native banner view success"
            if (DebugFlags.debug) {
                Log.e("ad_log", msg)
            }
            nativeAdLog?.invoke(context, msg)
            return panel
        } catch (e: Throwable) {
            // Errors here are reported with the application context, while the success log above
            // uses the given context.
            val applicationContext = context.applicationContext
            e.printStackTrace()
            nativeAdAction.errorAction?.invoke(applicationContext, e)
        }
        return null
    }

    /**
     * Destroys the held ad and clears the cached panel and the loading flag, so hasCachedAd turns
     * false and the next showAd inflates again. If this throws, the error goes to errorAction, and
     * isLoading and adView are still reset.
     */
    fun destroyAd(context: Context?) {
        val nativeAdAction = AdsManager.lockSetting
        try {
            nativeAd?.destroy()
            nativeAd = null
            adView = null
            isLoading = false
            val msg = "${getAdName()}:destroy"
            if (DebugFlags.debug) {
                Log.e("ad_log", msg)
            }
            context?.let {
                nativeAdAction.logAction?.invoke(it, msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            nativeAdAction.errorAction?.invoke(context, e)
            isLoading = false
            adView = null
        }
    }

    /** Whether a loaded ad is held that no view shows yet. */
    fun hasCachedAd(context: Context): Boolean = nativeAd != null && adView == null

    /** Tells the callback of the held ad, as when it has just loaded. */
    fun loadCachedAd(context: Context) {
        // Only fires onLoaded. It does not fetch anything or check that an ad is held.
        callback?.onLoaded(context)
    }
}
