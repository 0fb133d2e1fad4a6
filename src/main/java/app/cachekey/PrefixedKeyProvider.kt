/*
 * Supplies the reward loader with an ad name and an ad unit id read from a per-context key map,
 * using one lazily built instance reached through Holder.instance. getAdUnitId reads the shared
 * ConfigLoader.config and fills it on first use, and getAdUnitId2 puts the ad name in front of its
 * result.
 */
package app.cachekey

import android.content.Context
import app.ads3.BaseRewardLoader
import app.buffer.BillingBridge
import app.devices.CastPlaybackController as DeviceHelper
import app.util2.ConfigLoader
import tracking.EventTracker as NullSafeTask
import app.finder.ViewFinder

class PrefixedKeyProvider : BaseRewardLoader() {

    companion object {
        /**
         * The constructor runs only when Holder.instance is first read, not when the companion
         * initializes.
         */
        private val lazyInstance: kotlin.Lazy<PrefixedKeyProvider> = NullSafeTask.createLazy { PrefixedKeyProvider() }
    }

    object Holder {
        val instance: PrefixedKeyProvider
            get() = lazyInstance.value
    }

    override fun getAdUnitId(context: Context): String {
        BillingBridge.decodeString("", "")
        if (ConfigLoader.config == null) {
            ConfigLoader.config = ConfigLoader.loadConfig(context)
        }
        val levelLessThanOrEqualOne = ConfigLoader.config!!.code <= 1
        var str = ""
        // When ViewFinder reports enabled, the key map is never loaded and the blank default comes
        // back.
        if (ViewFinder.isEnabled(context)) {
            return str
        }
        // Whatever the level or the NullSafeTask state, the result is the first map value, or str
        // if loadKeyMap returns an empty map.
        return if (levelLessThanOrEqualOne) {
            if (NullSafeTask.isEnabled(context)) {
                val loadFallbackUrls = DeviceHelper.loadKeyMap(context, "")
                if (!loadFallbackUrls.isEmpty()) {
                    str = loadFallbackUrls.values.first()
                }
                str
            } else {
                val loadFallbackUrls = DeviceHelper.loadKeyMap(context, "")
                if (loadFallbackUrls.isEmpty()) str else loadFallbackUrls.values.first()
            }
        } else if (NullSafeTask.isEnabled(context)) {
            val loadFallbackUrls = DeviceHelper.loadKeyMap(context, "")
            if (loadFallbackUrls.isEmpty()) str else loadFallbackUrls.values.first()
        } else {
            val loadFallbackUrls = DeviceHelper.loadKeyMap(context, "")
            if (loadFallbackUrls.isEmpty()) str else loadFallbackUrls.values.first()
        }
    }

    override fun getAdUnitId2(context: Context?): String {
        // A null context gives the bare ad name with no underscore.
        return if (context == null) {
            getAdName()
        } else {
            "${getAdName()}_${getAdUnitId(context)}"
        }
    }

    override fun getAdName(): String {
        return BillingBridge.decodeString("", "")
    }
}
