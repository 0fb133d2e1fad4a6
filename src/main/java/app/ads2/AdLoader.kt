/*
 * Exposes a Platform implementation that decides whether ad-related actions may run, and then runs
 * them. canHandle answers for each action key, using either AdsManager or whether AdUnitProvider
 * already holds a native ad. handle sends subscribed users to SdkBridge's page tracker and does no
 * ad work for them. Otherwise it either asks AdsManager to load a page on the most recent
 * activity, or starts an ad request on the shared AdUnitProvider instance. That request path reads
 * and writes the instance's isLoading, nativeAd, adView and callback, and relies on these flags to
 * stop overlapping calls from sending duplicate requests. getValue forwards key lookups to
 * RemoteConfig.
 */
package app.ads2

import Cve.fuM
import ads2.AdEventListener as AdLoadCallback
import diagnostics.DebugFlags
import adkit.AdFetcher as AdRequest
import ads.banner.AdUnitProvider
import app.ads.AdsManager
import app.ads3.BannerEventForwarder
import app.ads3.UnitSupplier as ReportOnDestroySupplier
import remote.control.tv.firetv.firestick.utils.ActivityLifecycleManager
import app.bridge.Platform
import app.bridge.SdkBridge
import app.util2.NotificationHelper
import tracking.ContextHolder as AppContextHolder
import logging.logTestMessage
import premium.SubscriptionState
import remoteconfig.RemoteConfig
import tracking.EventTracker
import android.app.Application
import android.content.Context
import android.util.Log

object AdLoader  {

    val packages: List<String> = listOf(
        fuM.kKs("", ""),
        fuM.kKs("", "")
    )

   /**
    * The only behaviour of this object; init does nothing, so no setup call is needed before the
    * other methods.
    */
   val listener= object : Platform {

        override fun init() {

        }

        // Unknown action keys fall through to false, and so does the second key while
        // AdUnitProvider holds no nativeAd.
        override fun canHandle(context: Context, action: String): Boolean {
            when (action) {

                fuM.kKs("", "")  -> {

                    return AdsManager.defaultInstance.shouldLoadAd()
                }
                fuM.kKs("", "")  -> {

                    if( AdUnitProvider.getInstance().nativeAd != null) {

                        return true
                    }
                }

            }

            return  false

        }

        override fun handle(activity: Application, actionKey: String) {
            logTestMessage(fuM.kKs("", ""), fuM.kKs("", "") + actionKey)

            // Subscribed users never reach the ad branches: the action key goes to pageTracker
            // with the no-op UnitProvider, and nothing happens if pageTracker is null.
            if( SubscriptionState.isSubscribed())
            {


                SdkBridge.pageTracker?.dispatch(actionKey,false, UnitProvider)


            } else
            {

            when (actionKey) {

                fuM.kKs("", "") -> {

                    // The last activity is held weakly; if it was collected or none was recorded,
                    // this action does nothing.
                    val currentActivity = ActivityLifecycleManager.lastActivity?.get()
                    if (currentActivity != null) {

                        logTestMessage(fuM.kKs("", ""), fuM.kKs("", ""))
                        AdsManager.defaultInstance.loadPageWithFallback(
                            currentActivity
                        )
                    }

                }

                fuM.kKs("", "") -> {

                    val currentActivity = ActivityLifecycleManager.lastActivity?.get()

                    if (currentActivity == null)
                        return
                    logTestMessage(fuM.kKs("", ""), fuM.kKs("", ""))
                    logTestMessage(fuM.kKs("", ""), fuM.kKs("", "") + actionKey + fuM.kKs("", "") + EventTracker.calculateSelectedTotalFocusTime())

                    val adUnit = AdUnitProvider.getInstance()


                    if( SubscriptionState.isSubscribed())
                    {


                        SdkBridge.pageTracker?.dispatch(fuM.kKs("", ""),false, ReportOnDestroySupplier)


                    } else

                    if (NotificationHelper.isActivityAlive(currentActivity)) {

                        try {
                            // Screens 480 pixels wide or narrower get no request; if reading the
                            // width throws, loading goes ahead.
                            val width = currentActivity.resources.displayMetrics.widthPixels

                            if (width <= 480)
                            {

                                return

                            }
                        } catch (ex: Exception) {
                            // 取不到屏幕宽度时照常加载
                        }

                        // The callback is replaced before the guard below, so even when no request
                        // is made the unit reports to a new BannerEventForwarder.
                        adUnit.callback = BannerEventForwarder(adUnit)
                        EventTracker.logEvent(
                            AppContextHolder.get(),
                            adUnit.Reference(AppContextHolder.get()),
                            fuM.kKs("", "")
                        )
                        val context: Context = currentActivity.getApplicationContext()
                        val callbacks = AdsManager.lockSetting

                        // 正在加载、已有广告或已有待处理的广告时不再发起请求
                        if (!adUnit.isLoading && adUnit.nativeAd == null && adUnit.adView == null) {
                            val appContext = context.applicationContext
                            // A cached ad is used instead of a new request, and isLoading is not
                            // set on this path.
                            if (adUnit.hasCachedAd(appContext)) {
                                adUnit.loadCachedAd(appContext)
                            } else {
                                try {
                                    val builder = AdRequest.Builder(appContext, adUnit.getAdUnitId(appContext))
                                    builder.setListener(AdLoadCallback(adUnit, appContext))
                                    adUnit.loadAd(appContext, builder)
                                    // isLoading becomes true only after loadAd returns; if the
                                    // builder or loadAd throws, the catch below sets it back to
                                    // false so a later call can retry.
                                    adUnit.isLoading = true
                                    val msg = adUnit.getAdName() + " load"
                                    if (DebugFlags.debug) {
                                        Log.e("ad_log", msg)
                                    }
                                    // logAction and errorAction come from AdsManager.lockSetting
                                    // and are skipped when null.
                                    callbacks.logAction?.invoke(appContext, msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    adUnit.isLoading = false
                                    // The callback receives the unit's name and the exception
                                    // message joined by a colon, for example "name:timeout".
                                    adUnit.callback?.onError(adUnit.getAdName() + ":" + e.message)
                                    e.printStackTrace()
                                    callbacks.errorAction?.invoke(appContext, e)
                                }
                            }
                        }
                    }

                }

            }


                }

        }

        override fun getValue(application: Application, key: String): String {

            // Looks the key up with an empty default; the application argument is not used.
            return RemoteConfig.getString(key, "")
        }


    }




}
