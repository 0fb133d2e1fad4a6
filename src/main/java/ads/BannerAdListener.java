/*
 * Banner adapter callbacks for load success or AdError failure, open, close, click and a
 * two-string event hook. Each call names the MediationBannerAdapter that raised it, so one
 * listener can serve several adapters.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import adtypes.AdError;

@Deprecated
public interface BannerAdListener {
    void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter, AdError adError);

    void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    void onAdEvent(MediationBannerAdapter mediationBannerAdapter, String str, String str2);
}
