/*
 * Shared base for ad loaders that keeps a per-day click counter in KeyGenerator's preferences and
 * reports paid impressions. isClickLimited resets the counter when the stored day differs from
 * today, and otherwise compares it with the remote "ad_click_times" value. recordClick increments
 * the counter. Both return early when "is_support_click_limit" is off, with isClickLimitEnabled
 * passed as its default. reportPaidEvent sends the revenue to Firebase Analytics, AdsManager's
 * paidEventAction and AdImpressionReporter.
 */
package ads2

import adcallback.AdCallback
import app.ads.AdsManager
import adsdk.AdPaidValue
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import diagnostics.DebugFlags
import remoteconfig.KeyGenerator
import tracking.AdImpressionReporter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ClickLimitedAd {
    /**
     * BannerAdLoader.load skips new requests while this is true; it is cleared on failure, on the
     * click limit and on destroy.
     */
    var isLoading: Boolean = false

    var callback: AdCallback? = null

    fun reportPaidEvent(context: Context, adValue: AdPaidValue, adUnitId: String?, adNetWork: String?,
                                adFormatString: String?) {
        try {
            // -1 means not read yet, so the "closePaidEvent" value is fetched once per instance
            // and cached; only 0 lets the event through.
            if (paidEventState == -1) {
                paidEventState = KeyGenerator.getInt(context, null, "closePaidEvent", 0)
            }
            if (paidEventState == 0) {
                val params = Bundle()
                // Micros become currency units, so 2,500,000 becomes 2.5.
                params.putDouble(FirebaseAnalytics.Param.VALUE, (adValue.valueMicros / 1000000.0))
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                params.putString("adUnitId", adUnitId)
                params.putString("format", adFormatString)
                // 根据precisionType的值转换为相应的字符串
                val precisionTypeString: String? = when (adValue.precisionType) {
                    0 -> "UNKNOWN"
                    1 -> "ESTIMATED"
                    2 -> "PUBLISHER_PROVIDED"
                    3 -> "PRECISE"
                    else -> "Invalid"
                }
                params.putString("precisionType", precisionTypeString)
                params.putString("adNetwork", adNetWork)
                //an event with value
                FirebaseAnalytics.getInstance(context)
                    .w(params, "Ad_Impression_Revenue")
                AdsManager.lockSetting.paidEventAction?.invoke(context,params)
                AdImpressionReporter.logEvent(context, params)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    var paidEventState = -1

    fun isClickLimited(context: Context): Boolean {
        if (!KeyGenerator.getBoolean(context,
                "" ,
                "is_support_click_limit",isClickLimitEnabled())) {
            return false
        }

        val lastClickAdTime = KeyGenerator.getPrefs(context)
            .getLong("last_start_click_ad_time", 0)
        val currentTimeMillis = System.currentTimeMillis()
        // Both timestamps are formatted as calendar days in the default time zone, so the limit
        // resets at local midnight rather than 24 hours after a click.
        val lastClickAdFormat: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.ENGLISH
        )
        val lastClickAdDate = Date()
        lastClickAdDate.setTime(lastClickAdTime)
        val lastClickAdTimeString = lastClickAdFormat.format(lastClickAdDate)
        val currentClickAdFormat: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.ENGLISH
        )
        val currentClickAdDate = Date()
        currentClickAdDate.setTime(currentTimeMillis)
        val currentClickAdTimeString = currentClickAdFormat.format(currentClickAdDate)
        // a new day resets the click counter
        if (lastClickAdTimeString != currentClickAdTimeString) {
            // A missing saved time reads as 0, an earlier day, so the first check resets the
            // counter and stores the current time. The saved time is rewritten only here, so it
            // marks the first check of the day, not the last click.
            KeyGenerator.getPrefs(context).edit().putInt("have_click_ad_times", 0).apply()
            KeyGenerator.getPrefs(context).edit()
                .putLong("last_start_click_ad_time", System.currentTimeMillis()).apply()
            return false
        }
        val hasClickAdTimes = KeyGenerator.getPrefs(context)
            .getInt("have_click_ad_times", 0)
        if(DebugFlags.debug){
            Log.e("ad_log",getAdName() + ":click times " + hasClickAdTimes)
        }
        AdsManager.lockSetting.logAction?.invoke(context,getAdName() + ":click times " + hasClickAdTimes)


        var maxClickAdTimes: Int
        maxClickAdTimes = if (!TextUtils.isEmpty("")) {
            KeyGenerator.getInt(context,
                "" ,
                "ad_click_times", 10)
        } else {
            KeyGenerator.getInt(context,
                null,
                "ad_click_times", 10)
        }
        // With the default of 10, a stored count of 10 or more returns true and a count of 9
        // returns false.
        if (hasClickAdTimes >= maxClickAdTimes) {
            return true
        }else{
            return false
        }
    }

    /**
     * Reads the count, adds one and writes it back with apply; the day check and reset happen only
     * in isClickLimited, so this method never rolls the counter over.
     */
    fun recordClick(context: Context){
        if (!KeyGenerator.getBoolean(context,
                "" ,
                "is_support_click_limit",isClickLimitEnabled())) {
            return
        }
        //ad click limit
        val times = KeyGenerator.getPrefs(context)
            .getInt("have_click_ad_times", 0)
        KeyGenerator.getPrefs(context).edit()
            .putInt("have_click_ad_times", times + 1).apply()
        if(DebugFlags.debug){
            Log.e("ad_log",getAdName() + ":set clicked times " + (times + 1))
        }
        AdsManager.lockSetting.logAction?.invoke(context,getAdName() + ":set clicked times " + (times + 1))
    }

    fun onClickLimitReached(context: Context) {
        // Clears isLoading and sends a fixed message to callback.onError, so callers see a limit
        // stop the same way as a failed load.
        isLoading = false
        callback?.onError("load failed,click limit!")
        if(DebugFlags.debug){
            Log.e("ad_log",getAdName() + ":onAdFailedToLoad load failed,click limit!")
        }
        AdsManager.lockSetting.logAction?.invoke(context,getAdName() + ":onAdFailedToLoad load failed,click limit!")
    }

    /**
     * BannerAdLoader sets the returned id on the banner before each load.
     */
    abstract fun getAdUnitId(context: Context): String
    /**
     * Passed as the default when the is_support_click_limit flag is looked up.
     */
    abstract fun isClickLimitEnabled(): Boolean
    abstract fun getAdName(): String

}
