/*
 * Native adapter callbacks for load, AdError failure, open, close, click and impression;
 * onAdLoaded also hands over a NativeAdMapper. Each call names the MediationNativeAdapter that
 * raised it.
 */
package ads;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import adtypes.AdError;
import nativeformats.CustomTemplateAd;

@Deprecated
public interface NativeAdListener {
    void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter, AdError adError);

    void onAdImpression(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdMapper);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

    /**
     * Both metadata callbacks deliver a CustomTemplateAd; onAdMetadataWithId also passes a String
     * with it.
     */
    void onAdMetadata(MediationNativeAdapter mediationNativeAdapter, CustomTemplateAd customTemplateAd);

    void onAdMetadataWithId(MediationNativeAdapter mediationNativeAdapter, CustomTemplateAd customTemplateAd, String str);
}
