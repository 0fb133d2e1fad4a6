package ads3

import ads2.InterstitialAdManager
import app.cachekey.PageKeyProvider
import app.cachekey.PrefixedKeyProvider

/** The app's full-screen ad slots; [getLoadedAds] lists those that hold a loaded ad. */
class AdManager {

    fun getLoadedAds(): List<InterstitialAdManager> =
        listOf(PageKeyProvider.Holder.instance, PrefixedKeyProvider.Holder.instance).filter { it.isAdLoaded() }

    companion object {
        private val manager = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = manager
    }
}
