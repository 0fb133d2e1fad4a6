/*
 * Interstitial adapter callbacks for load, open and close. Load failure has two overloads, a
 * deprecated int form and an AdError form, and an implementer must supply both.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import adtypes.AdError;

@Deprecated
public interface InterstitialAdListener {
    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);

    @Deprecated
    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int i);

    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, AdError adError);

    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);
}
