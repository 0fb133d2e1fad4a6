package app.ads3

import adcallback.AdCallback
import android.content.Context
import app.ads.AdsManager
import ads2.ClickLimitedAd

/** Passes [ad]'s load and show events on to the ad log hooks, each under the ad's name. */
class BannerEventForwarder(private val ad: ClickLimitedAd) : AdCallback {
    override fun onLoaded(context: Context?) {
        context?.let { AdsManager.lockSetting.logAction?.invoke(it, ad.getAdName() + " onLoaded") }
    }

    override fun onError(message: String?) {
        AdsManager.lockSetting.errorAction?.invoke(null, Exception(message))
    }

    override fun onClicked() {
    }

    override fun onClosed() {
    }

    override fun onShown(shown: Boolean) {
    }
}
