/*
 * AdConfig subtype for native requests that adds no fields; its values go straight to AdConfig
 * through super.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public final class NativeConfig extends AdConfig {
    public NativeConfig(Context context, String adUnitId, Bundle extras, boolean blank, int format, int test2403, String offsets) {
        super(context, adUnitId, extras, format, offsets);
    }
}
