package app.identity

import android.content.Context
import app.ads3.BannerAdManager
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import app.tracker.EventTracker

class Identifier : BannerAdManager() {
    companion object {
        var instance: Identifier? = null
    }

    override fun destroy(context: Context) {
        super.destroy(context)
        instance = null
    }

    override fun getPlacementId(context: Context?): String {
        return if (context == null) {
            getBaseId()
        } else getBaseId() + "_" + getIdentity(context)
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

    override fun getIdentity(context: Context): String {
        BillingBridge.decodeString("", "")
        var result = ""
        if (!ViewFinder.isEnabled(context)) {
            if (EventTracker.isAvailable(context)) {
                val identity: MutableMap<String, String> =
                    DeviceHelper.loadKeyMap(context, "")
                result = if (identity.isNotEmpty()) {
                    identity.values.last()
                } else ""
            } else {
                val identity: MutableMap<String, String> =
                    DeviceHelper.loadKeyMap(context, "")
                if (identity.isNotEmpty()) {
                    result = identity.values.last()
                }
            }
        }
        return result
    }

    override fun getBaseId(): String {
        return BillingBridge.decodeString("", "")
    }
}
