/*
 * Gathers app-wide ad, billing-log and layout helpers in a companion object, while each AdsManager
 * instance acts as a disk cache that stores nothing and as a small logger. Banners go through
 * showBanner, which first lets tryShowBanner reuse a banner already loaded on the shared
 * LazyIdentifier and otherwise attaches a listener and starts a load there. setSessionTimeout
 * tears down the ad holders that those paths fill. setDeviceIdHash swaps the shared ad
 * configuration under the store's lock for one keyed by this device's hashed id. The billing
 * builders return null instead of throwing when a payload can't be built.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.widget.LinearLayout
import app.ads3.AdEventListener
import app.identity.Identifier
import app.identity.LazyIdentifier
import app.provider.IdentifierProvider
import app.util2.NotificationHelper
import ads.banner.AdRefreshLambda
import ads.banner.AdUnitProvider
import ads.banner.NoOpAdLambda
import ads.banner.SafeAdListener
import app.cachekey.PageKeyProvider
import app.cachekey.PrefixedKeyProvider
import com.google.android.gms.internal.ads.zzbsq
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzki
import java.io.File
import java.lang.ref.WeakReference
import java.util.Objects
import flags.FlagSupplier
import flags.FlagRegistry as FlagList
import layout.Widget
import layout.WidgetContainer
import adconfig.DeviceConfiguration
import listutil.ListHelper
import remoteconfig.MD5Utils
import solver.EquationSystem
import sync.LockHandle
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache.Writer
import app.buffer.BillingBridge as StringDecoder

/**
 * Every instance is a DiskCache that keeps nothing: get always misses and put, delete and clear do
 * nothing.
 */
class AdsManager : zzcav, FlagSupplier, DiskCache {

	companion object {

		/**
		 * setSessionTimeout sets this back to 0.
		 */
		var sessionCount = 0

		/** Hooks that hear the ad code's log lines, errors and paid events; none is set unless a debug screen sets one. */
		val lockSetting = LogHooks()

		@JvmField var instance: AdsManager? = null

		val defaultInstance = AdsManager()

		val hostInstance = AdsManager()

		val cachedInstance = AdsManager()

		val recoveryLock = LockHandle()

		/**
		 * All three entries start false.
		 */
		val flags = BooleanArray(3)

		/**
		 * True when every bit of mask is also set in f, e.g. f = 6 with mask = 4 gives true and
		 * mask = 1 gives false; a mask of 0 always gives true.
		 */
		fun hasFlag(f: Int, mask: Int): Boolean {
			return if (f and mask == mask) true else false
		}

		/**
		 * Puts the response code and debug message of billingResult plus the reason into the
		 * details and tags the payload with type. Any exception while building is logged under
		 * BillingLogger and becomes null, so callers must handle a null result.
		 */
		fun buildBillingPayload(reason: Int, type: Int, billingResult: com.android.billingclient.api.BillingResult): zzjz? {
			try {
				val builder = zzjz.zzc()
				val details = zzki.zzc()
				details.zzn(billingResult.responseCode)
				details.zzm(billingResult.debugMessage)
				details.zzo(reason)
				builder.zza(details)
				builder.zzn(type)
				return builder.zzf() as zzjz
			} catch (e: Exception) {
				zze.zzm("BillingLogger", "Unable to create logging payload", e)
				return null
			}
		}

		/**
		 * Like buildBillingPayload but carries only the type, with no billing result details; it
		 * is also null on failure.
		 */
		fun buildBillingEvent(type: Int): zzkd? {
			try {
				val builder = zzkd.zzc()
				builder.zzn(type)
				return builder.zzf() as zzkd
			} catch (e: Exception) {
				zze.zzm("BillingLogger", "Unable to create logging payload", e)
				return null
			}
		}

/**
 * Does nothing for a null or dead activity or a null container. The reuse path runs first, and a
 * new load starts only when no banner is loaded, after the activity is checked again because its
 * state can change between the two checks.
 */
fun showBanner(activity: Activity?, adContainer: LinearLayout?, adListener: AdEventListener?) {
    if (activity == null || !NotificationHelper.isActivityAlive(activity)) return
    if (adContainer == null) return

    if (tryShowBanner(activity, adContainer, adListener)) return
    if (!NotificationHelper.isActivityAlive(activity)) return

    val adManager = LazyIdentifier.instance
    // The listener holds the activity and container weakly so the shared holder doesn't keep a
    // finished screen alive; this load path passes AdRefreshLambda where the reuse path passes
    // NoOpAdLambda.
    adManager.adHolder = SafeAdListener(adListener, WeakReference(activity), WeakReference(adContainer), AdRefreshLambda)
    LazyIdentifier.instance.loadAd(activity)
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
}

/**
 * Returns true only when LazyIdentifier already holds an adView and showAd was called. It returns
 * false for a null or dead activity, a null container or no loaded banner, and then changes
 * nothing.
 */
fun tryShowBanner(activity: Activity?, adContainer: LinearLayout?, adListener: AdEventListener?): Boolean {
    if (activity == null || !NotificationHelper.isActivityAlive(activity)) return false
    if (adContainer == null) return false
    if (LazyIdentifier.instance.adView != null) {
        val adManager = LazyIdentifier.instance
        adManager.adHolder = SafeAdListener(adListener, WeakReference(activity), WeakReference(adContainer), NoOpAdLambda)
        LazyIdentifier.instance.showAd(activity, adContainer)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        return true
    }
    return false
}

		fun logEvent(name: String?, value: String) {
			StringDecoder.decode("", "")
		}

		/**
		 * Places a widget straight from its margins on each axis where its behaviour is 4 and the
		 * container's behaviour on that axis isn't 2; any other axis keeps resolution -1.
		 * Horizontal example: container width 100, left margin 10 and right margin 20 give left
		 * 10, right 80, x 10 and width 70, raised to minWidth if that is larger.
		 */
		fun measureLayout(
			heightMode: WidgetContainer,
			earlyWidthEnd: EquationSystem,
			layoutState: Widget
		) {
			// Mark both axes as not yet resolved
			layoutState.horizontalResolution = -1
			layoutState.verticalResolution = -1

			val horizontalBehaviour = heightMode.dimensionBehaviours[0]
			val behaviours = layoutState.dimensionBehaviours

			if (horizontalBehaviour != 2 && behaviours[0] == 4) {
				val leftWidth = layoutState.left.margin
				val earlyStartWidth = heightMode.getWidth()

				val earlyWidthStart = layoutState.right.margin
				val leftWidthDelta = earlyStartWidth - earlyWidthStart

				// Both edge variables come from the system and are pinned to fixed values, so the
				// solver treats these edges as known.
				layoutState.left.solverVariable = earlyWidthEnd.variableFor(layoutState.left)
				layoutState.right.solverVariable = earlyWidthEnd.variableFor(layoutState.right)

				earlyWidthEnd.setValue(layoutState.left.solverVariable, leftWidth)
				earlyWidthEnd.setValue(layoutState.right.solverVariable, leftWidthDelta)

				layoutState.horizontalResolution = 2
				layoutState.x = leftWidth
				layoutState.width = leftWidthDelta - leftWidth

				if (layoutState.width < layoutState.minWidth) {
					layoutState.width = layoutState.minWidth
				}
			}

			// Vertical counterpart: top sits at its margin and bottom at the container height
			// minus the bottom margin, e.g. height 200, top 5 and bottom 15 give y 5 and height
			// 180.
			if (heightMode.dimensionBehaviours[1] != 2 && behaviours[1] == 4) {
				val earlyWidthStart = layoutState.top.margin
				val heightDim = heightMode.getHeight()
				val bottomMargin = layoutState.bottom.margin
				val earlyWidthEndDelta = heightDim - bottomMargin

				layoutState.top.solverVariable = earlyWidthEnd.variableFor(layoutState.top)
				layoutState.bottom.solverVariable = earlyWidthEnd.variableFor(layoutState.bottom)

				earlyWidthEnd.setValue(layoutState.top.solverVariable, earlyWidthStart)
				earlyWidthEnd.setValue(layoutState.bottom.solverVariable, earlyWidthEndDelta)

				// The baseline is pinned at top plus baselineDistance when a distance is set or
				// visibility is 8; otherwise it is left unresolved.
				if (layoutState.baselineDistance > 0 || layoutState.visibility == 8) {
					layoutState.baseline.solverVariable = earlyWidthEnd.variableFor(layoutState.baseline)
					earlyWidthEnd.setValue(layoutState.baseline.solverVariable, earlyWidthStart + layoutState.baselineDistance)
				}

				layoutState.verticalResolution = 2
				layoutState.y = earlyWidthStart
				layoutState.height = earlyWidthEndDelta - earlyWidthStart

				if (layoutState.height < layoutState.minHeight) {
					layoutState.height = layoutState.minHeight
				}
			}
		}

		/**
		 * Reads android_id from secure settings through the context's content resolver, MD5-hashes
		 * it and installs a configuration built from that id.
		 */
		fun setDeviceIdHash(androidIdStr: Context) {
			val androidId: String =
				Settings.Secure.getString(androidIdStr.getContentResolver(), "android_id")
			val hashedId: String =
				MD5Utils.getMD5(androidId)

			// The configuration keys this device by its upper-case MD5 android id
			val hashedAndroidId = hashedId.uppercase()
			val list =
				ListHelper.toList(hashedAndroidId)
			val cleanedDeviceIds = ArrayList<String?>()

			cleanedDeviceIds.clear()

			// The list from ListHelper is copied into a new ArrayList, which goes to
			// DeviceConfiguration together with the value 1.
			cleanedDeviceIds.addAll(list)
			val cachedHashedAdd =
				DeviceConfiguration(
					cleanedDeviceIds,
					1
				)

			val configStore = AdConfigStore.getInstance()
			// The old value is read and the new one written as one step for anyone holding the
			// same lock. While a service is attached, a null previous configuration makes
			// requireNonNull throw.
			synchronized(configStore.lock) {
				val cachedHashedId = configStore.configuration
				configStore.configuration = cachedHashedAdd
				if (configStore.service != null) {
					Objects.requireNonNull(cachedHashedId)
				}
			}
		}

		/**
		 * Resets sessionCount, destroys the ads of the four providers in this order, then drops
		 * the listeners held by the prefixed and page key providers.
		 */
		fun setSessionTimeout(
			activity: Activity
		) {
			sessionCount = 0
			// One try covers every step, so an exception from any destroy call is printed and
			// skips all later steps, including clearing the adHolders.
			try {
				val identifier =
					Identifier.Singleton.instance
				identifier.destroy(activity)

				val deviceKeysIntervention =
					AdUnitProvider.getInstance()
				deviceKeysIntervention.destroyAd(activity)

				val lazyIdentifier =
					LazyIdentifier.instance
				lazyIdentifier.destroy(activity)

				val identifierProvider =
					IdentifierProvider.getInstance()
				identifierProvider.destroyAd(activity)

				PrefixedKeyProvider.Holder.instance.adHolder = null
				PageKeyProvider.Holder.instance.adHolder = null

			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Each hook is null by default, so callers must null-check before invoking one.
	 */
	class LogHooks {
		var logAction: ((Context, String) -> Unit)? = null
		var errorAction: ((Context?, Throwable) -> Unit)? = null
		var paidEventAction: ((Context, Bundle) -> Unit)? = null
	}

	override fun get(key: Key): File? {
		return null
	}

	override fun put(key: Key, writer: Writer) {}

	override fun delete(key: Key) {}

	override fun clear() {}

	/**
	 * Level 5 always passes isLoggable, so warnings are always written to the FirebaseCrashlytics
	 * tag, with or without an exception.
	 */
	fun logError(message: String, exception: Exception?) {
		if (!this.isLoggable(5)) return
		Log.w("FirebaseCrashlytics", message, exception)
	}

	/**
	 * Verbose lines appear only when Log.isLoggable allows level 2 for the tag; debug works the
	 * same way at level 3.
	 */
	fun logVerbose(message: String) {
		if (!this.isLoggable(2)) return
		Log.v("FirebaseCrashlytics", message, null as Exception?)
	}

	fun logDebug(message: String) {
		if (!this.isLoggable(3)) return
		Log.d("FirebaseCrashlytics", message, null as Exception?)
	}

	/**
	 * Level 4 (info) and above always passes. Lower levels depend on the tag's configured level,
	 * e.g. level 3 passes only when the tag is set to debug or lower.
	 */
	fun isLoggable(level: Int): Boolean {
		return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
	}

	/**
	 * binder is cast to IBinder?, so any other non-null object throws ClassCastException before
	 * zzbsq is reached.
	 */
	override fun zza(binder: Any?): Any? = zzbsq.zzb(binder as IBinder?)

	override fun zza(): Any? {
		// Loads the flag list before the value is read
		val flagItems = FlagList.all
		return zzoj.zzl()
	}

	/** Whether the page (interstitial) ad should be requested: the user isn't premium and none is held or loading. */
	fun shouldLoadAd(): Boolean =
		!premium.SubscriptionState.isPremium() && PageKeyProvider.Holder.instance.let { !it.isLoading && !it.isAdLoaded() }

	/** Requests the page ad; its unit id falls back to the remote list when the local one is off. */
	fun loadPageWithFallback(activity: Activity) = PageKeyProvider.Holder.instance.loadAd(activity)
}
