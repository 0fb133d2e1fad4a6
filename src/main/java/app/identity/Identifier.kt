/*
 * Supplies a banner ad placement id built from an ad name and an ad unit id. One shared instance
 * is created on first read of Singleton.instance and cleared again by destroy. getPlacementId
 * joins name and unit id with an underscore when a Context is given, and getAdUnitId takes the
 * last value of a key map loaded through DeviceHelper.
 */
package app.identity

import android.content.Context
import app.ads3.BannerAdManager
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import tracking.EventTracker

class Identifier : BannerAdManager() {
    companion object {
        var instance: Identifier? = null
    }

    override fun destroy(context: Context) {
        super.destroy(context)
        // Clearing the shared reference makes the next Singleton.instance read build a fresh
        // Identifier.
        instance = null
    }

    override fun getPlacementId(context: Context?): String {
        // With a null context only the ad name is returned; otherwise name "n" and unit id "u"
        // give "n_u".
        return if (context == null) {
            getAdName()
        } else getAdName() + "_" + getAdUnitId(context)
    }

    object Singleton {
        val instance: Identifier
            get() {
                if (Companion.instance == null) {
                    Companion.instance = Identifier()
                }
                return Companion.instance!!
            }
    }

    override fun getAdUnitId(context: Context): String {
        BillingBridge.decodeString("", "")
        var result = ""
        // The result stays empty while ViewFinder.isEnabled is true; otherwise both EventTracker
        // branches pick the map's last value and leave the result empty for an empty map.
        if (!ViewFinder.isEnabled(context)) {
            if (EventTracker.isEnabled(context)) {
                val identity: Map<*, String> =
                    DeviceHelper.loadKeyMap(context, "")
                result = if (identity.isNotEmpty()) {
                    identity.values.last()
                } else ""
            } else {
                val identity: Map<*, String> =
                    DeviceHelper.loadKeyMap(context, "")
                if (identity.isNotEmpty()) {
                    result = identity.values.last()
                }
            }
        }
        return result
    }

    override fun getAdName(): String {
        return BillingBridge.decodeString("", "")
    }
}
