/*
 * AdConfig subtype for rewarded requests that adds no fields; its values go straight to AdConfig
 * through super.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public final class RewardedConfig extends AdConfig {
    public RewardedConfig(Context context, String adUnitId, Bundle extras, boolean blank, int format, int test2403, String offsets) {
        super(context, adUnitId, extras, format, offsets);
    }
}
