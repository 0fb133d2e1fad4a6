package ads2

import adkit.AdEventListener
import adkit.AdRevenue
import android.content.Context
import com.google.android.gms.internal.ads.zzbsd
import nativead.LoadedNativeAd

/**
 * Reports paid events for the held ad, always tagged NATIVE_CARD whatever the owner's layoutType.
 */
class NativeAdLoadListener(
	val context: Context, nativeAd: zzbsd,
	val ownerAd: NativeAdLoaderBase
) : AdEventListener {
	val nativeAd: LoadedNativeAd = nativeAd

	override fun onNativeAdLoaded(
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
