package ads2

import android.content.Context
import m4.FN_2
import m4.J_2
import m4.zOb_2

/**
 * Forwards each paid event of a banner to its loader, together with the ad unit id and the
 * response's ad source name, which may be null.
 */
class PaidEventListener(
    private val manager: BannerAdLoader,
    private val context: Context,
    private val adView: FN_2
) : J_2 {

    override fun w(adValue: zOb_2) {
        manager.reportPaidEvent(
            context = context,
            adValue = adValue,
            adUnitId = manager.getAdUnitId(context),
            adSourceName = adView.responseInfo?.w(),
            adType = "BANNER",
        )
    }
}
