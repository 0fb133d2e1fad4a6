/*
 * AdConfig subtype that also stores the zzbfc object passed as the constructor's last argument in
 * nativeAd. The shared values go to AdConfig through super.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbfc;

public final class MediaAdConfig extends AdConfig {
    public final zzbfc nativeAd;

    public MediaAdConfig(Context context, String adUnitId, Bundle extras, boolean blank, int format, int test2403, String offsets, zzbfc nativead) {
        super(context, adUnitId, extras, format, offsets);
        this.nativeAd = nativead;
    }
}
