/*
 * Loads a banner into a BannerAdView sized to the screen width, and later moves it into a caller's
 * container. Before creating the view, load checks in order for an application context, a load in
 * progress, an existing view and the daily click limit. It then attaches a BannerAdListener and
 * sends the request. showIn re-parents adView and reports through callback. destroy releases the
 * view and clears isLoading so load can run again. Subclasses supply the ad unit id, the name and
 * the click-limit default.
 */
package ads2

import app.ads.AdsManager
import adsdk.AdDimension
import adsdk.AdLoadRequest
import adsdk.BannerAdView
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.ViewGroup
import com.google.android.gms.internal.ads.zzcam
import diagnostics.DebugFlags

abstract class BannerAdLoader : ClickLimitedAd() {

    var adView: BannerAdView? = null

    companion object {
        @JvmStatic
        fun getAdaptiveAdSize(context: Activity): AdDimension {
            val appContext = context.applicationContext
            val display: Display = context.getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = outMetrics.widthPixels.toFloat()
            val adWidth = (adWidthPixels / density).toInt()

            // adaptive banner size, the width in dp has to be passed explicitly
            val adSize = zzcam.zzc(appContext, adWidth, 50, 0)
            adSize.fullWidthPortrait = true

            var name = "${adSize.getHeightInPixels(appContext)} # ${adSize.getWidthInPixels(appContext)}"
            if (DebugFlags.debug) {
                Log.e("ad_log", name)
            }
            appContext?.let { AdsManager.lockSetting.logAction?.invoke(it, name) }
            name = "${adSize.width} # ${adSize.height}"
            if (DebugFlags.debug) {
                Log.e("ad_log", name)
            }
            appContext?.let { AdsManager.lockSetting.logAction?.invoke(it, name) }

            return adSize
        }
    }

    fun load(context: Activity) {
        val appContext = context.applicationContext ?: return
        if (isLoading) {
            return
        }
        // An existing adView means a banner is already held, so no second one is requested until
        // destroy clears it.
        if (this.adView != null) {
            return
        }
        if (isClickLimited(appContext)) {
            onClickLimitReached(appContext)
            return
        }
        val bannerView = BannerAdView(appContext)
        val listener = BannerAdListener(this, bannerView, appContext)
        try {
            bannerView.setAdUnitId(getAdUnitId(appContext))
            bannerView.setAdSize(getAdaptiveAdSize(context))
            val builder = AdLoadRequest.Builder()
            // The listener is attached before loadAd so that events from this request reach it.
            bannerView.setAdListener(listener)
            val logContent = this.getAdName() + " load"
            if (DebugFlags.debug) {
                Log.e("ad_log", logContent)
            }
            AdsManager.lockSetting.logAction?.invoke(appContext, logContent)
            bannerView.loadAd(AdLoadRequest(builder))
            // isLoading is set only after loadAd returns without throwing; on failure the catch
            // below resets it and destroys any held view.
            isLoading = true
        } catch (t: Throwable) {
            t.printStackTrace()
            AdsManager.lockSetting.errorAction?.invoke(appContext, t)
            destroy(appContext)
            isLoading = false
        }
    }

    fun showIn(context: Context,parentViewLayout: ViewGroup){
        try {
            // If no banner is held, nothing is shown and callback is not called.
            this.adView?.let { adView ->

                val existingParent = adView.parent as ViewGroup?
                if (existingParent != null) {
                    // Android's addView throws if the child still has a parent, so the banner is
                    // detached from any earlier container first.
                    existingParent.removeView(adView)
                }
                // Clearing the container leaves the banner as its only child.
                parentViewLayout.removeAllViews()
                parentViewLayout.addView(adView)

                callback?.onShown(true)
            }

        } catch (t: Exception) {
            t.printStackTrace()
            AdsManager.lockSetting.errorAction?.invoke(context,t)
            destroy(context)
            callback?.onShown(false)
        }
    }

    /**
     * destroy the ad view
     */
    open fun destroy(appContext:Context){
        try {
            // Clearing isLoading and nulling adView reopens both guards in load.
            isLoading = false
            this.adView?.destroy()
            this.adView = null

            val logContent = this.getAdName() + ":destroy"
            if(DebugFlags.debug){
                Log.e("ad_log",logContent)
            }
            AdsManager.lockSetting.logAction?.invoke(appContext,logContent)
        } catch (t: Exception) {
            isLoading = false
            t.printStackTrace()
            AdsManager.lockSetting.errorAction?.invoke(appContext,t)
        }
    }
}
