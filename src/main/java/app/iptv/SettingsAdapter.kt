/*
 * Each row is a bare TextView created in code, and binding sets its text from the item at that
 * position. A ClickLimitedAd shows its name, its unit id and a load-state string; any other item
 * shows its toString.
 */
package app.iptv

import ads2.BannerAdLoader
import ads2.ClickLimitedAd
import ads2.InterstitialAdManager
import ads2.NativeAdCardLoader
import ads2.NativeAdLoaderBase
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DebugAdsActivity

/** Lists [items] one row each, by their text; an ad unit by its name, unit id and load state. */
class SettingsAdapter(
    val context: Context,
    val items: MutableList<Any>,
    val actionListener: DebugAdsActivity.DebugAdsCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = if (item is ClickLimitedAd) {
            item.getAdName() + " " + item.getAdUnitId(context) + ": " + context.getString(loadState(item))
        } else item.toString()
    }

    /** A request in flight, an ad held, or neither. */
    private fun loadState(ad: ClickLimitedAd): Int = when {
        // Loading is checked first, so an ad that is loading again reads as loading even if one is
        // already held.
        ad.isLoading -> R.string.debug_ad_loading
        // && binds tighter than ||, so each type test pairs only with its own held-ad check. An ad
        // that is none of the four types never counts as loaded.
        ad is BannerAdLoader && ad.adView != null || ad is InterstitialAdManager && ad.isAdLoaded() ||
            ad is NativeAdCardLoader && ad.nativeAd != null || ad is NativeAdLoaderBase && ad.nativeAd != null ->
            R.string.debug_ad_loaded
        else -> R.string.debug_ad_not_loaded
    }
}
