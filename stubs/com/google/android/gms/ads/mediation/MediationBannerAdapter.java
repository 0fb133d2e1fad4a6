// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): the mediation adapter type, no members.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
