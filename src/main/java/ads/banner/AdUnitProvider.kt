/*
 * Supplies BaseAdAdapter with an ad name, an ad unit id and a reference string that joins a key
 * with that id. The key is picked by EventTracker.isEnabled. The unit id is the last value of a
 * key map loaded through DeviceHelper, unless ViewFinder.isEnabled is true. The card and banner
 * layout hooks have empty bodies, and one instance is created lazily through the companion.
 */
package ads.banner

import android.content.Context
import app.ads3.BaseAdAdapter
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import tracking.EventTracker

class AdUnitProvider : BaseAdAdapter() {

    override fun getAdName(): String {
        return BillingBridge.decodeString("", "")
    }

    override fun Reference(context: Context): String {
        val key =
            if (EventTracker.isEnabled(context)) BillingBridge.decodeString(
                "",
                ""
            ) else BillingBridge.decodeString("", "")
        // The result is key, then an underscore, then the unit id, so an empty id gives a string
        // ending in the underscore.
        return key + "_" + getAdUnitId(context)
    }

    override fun getAdUnitId(context: Context): String {
        BillingBridge.decodeString("", "")
        BillingBridge.decodeString("", "")
        val f = ViewFinder.isEnabled(context)
        var id = ""
        // When ViewFinder is enabled the id stays empty. Otherwise both branches take the map's
        // last value and fall back to an empty id when the map is empty.
        if (!f) id = if (EventTracker.isEnabled(context)) {
            val k = DeviceHelper.loadKeyMap(context, "")
            if (k.isNotEmpty()) {
                // This takes the last value in the map's iteration order and casts it to String,
                // so a non-String value throws ClassCastException.
                k.values.last() as String
            } else ""
        } else {
            val k = DeviceHelper.loadKeyMap(context, "")
            if (k.isNotEmpty()) {
                k.values.last() as String
            } else id
        }
        return id
    }

    override fun prepareCardLayout() {
    }

    override fun prepareBannerLayout() {
    }

    companion object InstanceHolder {
        /**
         * The instance is built only when value is first read, through the lazy holder that
         * EventTracker.createLazy returns.
         */
        val lazyInstance = EventTracker.createLazy(object : Function0<AdUnitProvider> {
            override fun invoke(): AdUnitProvider = AdUnitProvider()
        })

        fun getInstance(): AdUnitProvider = lazyInstance.value
    }
}
