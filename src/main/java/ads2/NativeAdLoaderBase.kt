/*
 * Holds the load and teardown steps of NativeAdCardLoader for loaders whose layout type is fixed
 * when they are constructed. loadAd registers a NativeAdReadyListener with the application context
 * and this loader, sets the native options with adChoicesPlacement, and starts the request.
 * destroyAd clears the ad, the panel and the loading flag. isCacheValid and loadFromCache let a
 * caller reuse an ad that no view shows yet.
 */
package ads2

import adkit.AdFetcher
import adloaded.NativeAdReadyListener
import android.content.Context
import android.os.RemoteException
import android.util.Log
import app.ads.AdsManager
import adsdk.AdLoadRequest as AdsRequest
import adsdk.AdLoadRequest.Builder as RequestBuilder
import com.google.android.gms.internal.ads.zzbfc
import com.google.android.gms.internal.ads.zzcat
import diagnostics.DebugFlags
import nativead.LoadedNativeAd
import nativead.NativeAdPanel

abstract class NativeAdLoaderBase(val layoutType: Int) : ClickLimitedAd() {
	var nativeAd: LoadedNativeAd? = null
	var adView: NativeAdPanel? = null
	/**
	 * Fixed at 1 here, while NativeAdCardLoader lets its placement be changed.
	 */
	val adChoicesPlacement = 1

	fun loadAd(context: Context, builder: AdFetcher.Builder) {
		val applicationContext = context.applicationContext
		builder.setNativeListener(
			NativeAdReadyListener(
				applicationContext,
				this
			)
		)

		//广告拉取配置
		val placement: Int = adChoicesPlacement
		try {
			// A RemoteException while setting the options is only logged, and the request below
			// still goes out.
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
			// Also reset on failure, so the loader is not left marked as loading.
			isLoading = false
			adView = null
		}
	}

	/** Whether a loaded ad is held that no view shows yet. */
	fun isCacheValid(context: Context): Boolean = nativeAd != null && adView == null

	/** Tells the callback of the held ad, as when it has just loaded. */
	fun loadFromCache(context: Context) {
		callback?.onLoaded(context)
	}
}
