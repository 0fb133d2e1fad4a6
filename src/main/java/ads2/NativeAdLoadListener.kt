/*
 * Forwards paid-value events for one native ad to the owning NativeAdLoaderBase, adding the
 * owner's ad unit id, the response's source name and the NATIVE_CARD label.
 */
package ads2

import adsdk.PaidValueListener as AdEventListener
import adsdk.AdPaidValue as AdRevenue
import android.content.Context
import nativead.LoadedNativeAd

class NativeAdLoadListener(
	val context: Context, nativeAd: LoadedNativeAd,
	val ownerAd: NativeAdLoaderBase
) : AdEventListener {
	val nativeAd: LoadedNativeAd = nativeAd

	override fun onPaidEvent(
		mediaAd: AdRevenue,
	) {
		val nativeAd = this.nativeAd
		val adUnitId = ownerAd.getAdUnitId(context)
		val responseInfo = nativeAd.responseInfo
		ownerAd.reportPaidEvent(
			context, mediaAd, adUnitId, responseInfo?.sourceName(), "NATIVE_CARD"
		)
	}
}
