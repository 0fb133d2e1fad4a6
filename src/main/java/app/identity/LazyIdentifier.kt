/*
 * Builds placement ids the same way as Identifier, but its shared instance comes from a delegate
 * made by EventTracker.createLazy and is never reset. LazyHolder only forwards to that companion
 * property. getAdUnitId returns the last value of the loaded key map unless ViewFinder.isEnabled
 * is true.
 */
package app.identity

import android.content.Context
import app.ads3.BannerAdManager
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import tracking.EventTracker

class LazyIdentifier : BannerAdManager() {
    companion object {
        val instance by EventTracker.createLazy { LazyIdentifier() }
    }

    object LazyHolder {
        val instance: LazyIdentifier
            get() = Companion.instance
    }

    override fun getPlacementId(context: Context?): String {
        return if (context == null) {
            // A null context gives just the ad name, with no underscore or unit id.
            getAdName()
        } else getAdName() + "_" + getAdUnitId(context)
    }

    override fun getAdUnitId(context: Context): String {
        BillingBridge.decodeString("", "")
        var result = ""
        if (!ViewFinder.isEnabled(context)) {
            if (EventTracker.isEnabled(context)) {
                val identity: Map<*, String?> =
                    DeviceHelper.loadKeyMap(context, "")
                result = if (identity.isNotEmpty()) {
                    // The map's values are typed String?, so a null last value makes this cast
                    // throw instead of returning an empty id.
                    identity.values.last() as String
                } else ""
            } else {
                val identity: Map<*, String?> =
                    DeviceHelper.loadKeyMap(context, "")
                if (identity.isNotEmpty()) {
                    result = identity.values.last() as String
                }
            }
        }
        return result
    }

    override fun getAdName(): String {
        return BillingBridge.decodeString("", "")
    }
}
