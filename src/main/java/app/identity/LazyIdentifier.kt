package app.identity

import android.content.Context
import app.ads3.BannerAdManager
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import app.tracker.EventTracker

class LazyIdentifier : BannerAdManager() {
    companion object {
        val instance by EventTracker.lazy { LazyIdentifier() }
    }

    object LazyHolder {
        val instance: LazyIdentifier
            get() = Companion.instance
    }

    override fun getPlacementId(context: Context?): String {
        return if (context == null) {
            getBaseId()
        } else getBaseId() + "_" + getIdentity(context)
    }

    override fun getIdentity(context: Context): String {
        BillingBridge.decodeString("", "")
        var result = ""
        if (!ViewFinder.isEnabled(context)) {
            if (EventTracker.isAvailable(context)) {
                val identity: MutableMap<String?, String?> =
                    DeviceHelper.loadKeyMap(context, "")
                result = if (identity.isNotEmpty()) {
                    identity.values.last() as String
                } else ""
            } else {
                val identity: MutableMap<String?, String?> =
                    DeviceHelper.loadKeyMap(context, "")
                if (identity.isNotEmpty()) {
                    result = identity.values.last() as String
                }
            }
        }
        return result
    }

    override fun getBaseId(): String {
        return BillingBridge.decodeString("", "")
    }
}
