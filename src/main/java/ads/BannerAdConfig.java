/*
 * AdConfig subtype that also carries the AdSize for a banner; the shared values go to AdConfig
 * through super.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import adtypes.AdSize;

public final class BannerAdConfig extends AdConfig {
    public final AdSize adSize;

    public BannerAdConfig(Context context, String adUnitId, Bundle extras, boolean blank, int format, int test2403, AdSize size, String offsets) {
        super(context, adUnitId, extras, format, offsets);
        this.adSize = size;
    }
}
