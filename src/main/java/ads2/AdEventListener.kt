/*
 * Forwards ad lifecycle events from the SDK listener to a NativeAdCardLoader, and counts clicks
 * against the daily limit. Each event goes to the debug log when DebugFlags.debug is on, and to
 * AdsManager's logAction when a context is present. Clicks, closes and load failures also reach
 * the loader's callback. Once a click reaches the limit, the ad view is detached and the ad
 * destroyed. A failed load clears isLoading so the loader can start another load.
 */
package ads2

import app.ads.AdsManager
import adsdk.AdLoadError
import adsdk.AdStateListener
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import diagnostics.DebugFlags

class AdEventListener (cardAd: NativeAdCardLoader, val context: Context?) :
    AdStateListener() {
    val loader: NativeAdCardLoader = cardAd

    override fun onAdClicked() {
        super.onAdClicked()
        loader.callback?.onClicked()
        if(DebugFlags.debug){
            Log.e("ad_log", loader.getAdName() + "::onAdClicked")
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + "::onAdClicked") }
        // With a null context the click is neither counted nor checked, so the limit never removes
        // the ad.
        context?.run {
            // recordClick runs before isClickLimited, so the click that reaches the limit already
            // triggers removal; with the default limit of 10, the tenth click of the day removes
            // the ad.
            loader.recordClick(this)
            // once the limit is reached the ad view is taken off the screen
            if(loader.isClickLimited(this)){
                try {
                    val adView = loader.adView
                    if (adView != null) {
                        // The cast allows a missing parent, in which case nothing is removed and
                        // only destroyAd runs.
                        val existingParent = adView.parent as ViewGroup?
                        if (existingParent != null) {
                            existingParent.removeView(adView)
                        }
                    }
                } catch (t: Exception) {
                    t.printStackTrace()
                }
                loader.destroyAd(this)
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        loader.callback?.onClosed()
        if(DebugFlags.debug){
            Log.e("ad_log",loader.getAdName() + ":onAdClosed")
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + ":onAdClosed") }
    }

    override fun onAdFailedToLoad(loadAdError: AdLoadError) {
        super.onAdFailedToLoad(loadAdError)
        // Clearing the flag lets a later load get past the loader's isLoading check after this
        // failure.
        loader.isLoading = false
        val adError = loadAdError.message
        val errorCode = loadAdError.code
        // The same text, built from the loader name, error code and message, goes to the callback,
        // the debug log and logAction.
        loader.callback?.onError(loader.getAdName() + "::onAdFailedToLoad errorCode:" + errorCode + " -> " + adError)
        if(DebugFlags.debug){
            Log.e("ad_log",loader.getAdName() + "::onAdFailedToLoad errorCode:" + errorCode + " -> " + adError)
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + "::onAdFailedToLoad errorCode:" + errorCode + " -> " + adError) }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if(DebugFlags.debug){
            Log.e("ad_log",loader.getAdName() + "::onAdImpression")
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + "::onAdImpression") }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        if(DebugFlags.debug){
            Log.e("ad_log",loader.getAdName() + "::onAdLoaded")
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + "::onAdLoaded") }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if(DebugFlags.debug){
            Log.e("ad_log",loader.getAdName() + "::onAdOpened")
        }
        context?.let { AdsManager.lockSetting.logAction?.invoke(it,loader.getAdName() + "::onAdOpened") }
    }


}
