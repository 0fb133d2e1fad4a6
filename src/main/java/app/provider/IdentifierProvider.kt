/*
 * Supplies ad unit and placement identifiers for a native ad card. The unit id is the first value
 * of a key map loaded through the cast playback helper, unless the view finder check is enabled.
 * The placement id joins the ad name and unit id with an underscore, and one shared instance is
 * created lazily through the event tracker.
 */
package app.provider

import android.content.Context
import app.ads3.NativeAdCard
import app.buffer.StringCipher
import app.devices.CastPlaybackController as DeviceHelper
import app.finder.ViewFinder
import tracking.EventTracker

class IdentifierProvider : NativeAdCard() {
    override fun getAdUnitId(context: Context): String {
        StringCipher.decode("", "")

        if (ViewFinder.isEnabled(context)) {
            return ""
        }

        // Both branches read the same key map
        val plainKeyMap = if (EventTracker.isEnabled(context)) {
            DeviceHelper.loadKeyMap(context, "")
        } else {
            DeviceHelper.loadKeyMap(context, "")
        }

        // An empty map gives an empty prefix instead of throwing.
        val identifierPrefix = plainKeyMap.values.firstOrNull() ?: ""
        return identifierPrefix
    }

    override fun getPlacementId(context: Context?): String {
        return if (context == null) {
            // Without a context only the ad name is returned, with no underscore.
            getAdName()
        } else {
            getAdName() + "_" + getAdUnitId(context)
        }
    }

    override fun getAdName(): String {
        return StringCipher.decode("", "")
    }

    companion object Holder {
        @JvmField
        val instanceLazy: Lazy<IdentifierProvider> = EventTracker.createLazy {
            IdentifierProvider()
        }

        fun getInstance(): IdentifierProvider {
            return instanceLazy.value
        }
    }
}
