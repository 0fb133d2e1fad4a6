/*
 * Sends each paid event from a loaded banner to the loader's reportPaidEvent, tagged with the ad
 * unit id, the response's source name (null without response info) and "BANNER".
 */
package ads2

import android.content.Context
import adsdk.AdPaidValue
import adsdk.BannerAdView as FN_2
import adsdk.PaidValueListener

class PaidEventListener(
    private val manager: BannerAdLoader,
    private val context: Context,
    private val adView: FN_2
) : PaidValueListener {

    override fun onPaidEvent(adValue: AdPaidValue) {
        manager.reportPaidEvent(
            context = context,
            adValue = adValue,
            adUnitId = manager.getAdUnitId(context),
            adNetWork = adView.responseInfo?.sourceName(),
            adFormatString = "BANNER",
        )
    }
}
