// Stand-in for the AdMob native ad classes (not served): no native ad ever loads, so these are only filled by a real SDK.
package nativead

import adsdk.AdResponseInfo
import adsdk.PaidValueListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

/** A loaded native ad's assets. */
abstract class LoadedNativeAd {
    class Image(val drawable: Drawable?)

    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val starRating: Double?
    abstract val mediaContent: Any?
    abstract val responseInfo: AdResponseInfo?

    abstract fun setOnPaidEventListener(listener: PaidValueListener?)

    abstract fun destroy()
}

/** The view that frames a native ad and names its asset views. */
class NativeAdPanel(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
    var mediaView: AdMediaView? = null
        private set
    var nativeAd: LoadedNativeAd? = null
        private set

    fun setMediaView(view: AdMediaView?) {
        mediaView = view
    }

    fun setNativeAd(ad: LoadedNativeAd?) {
        nativeAd = ad
    }
}

/** Shows a native ad's media. */
class AdMediaView(context: Context) : FrameLayout(context) {
    var mediaContent: Any? = null
        private set

    fun setMediaContent(content: Any?) {
        mediaContent = content
    }
}
