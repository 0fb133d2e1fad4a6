/*
 * Holds the values an ad request config carries (context, ad unit id, extras bundle, format code
 * and placement string) in final fields that the constructor sets once; subclasses add
 * format-specific data.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public class AdConfig {
    public final String adUnitId;
    public final Bundle extras;
    public final Context context;
    public final int format;
    public final String placement;

    public AdConfig(Context context, String adUnitId, Bundle extras, int format, String placement) {
        this.adUnitId = adUnitId;
        this.extras = extras;
        this.context = context;
        this.format = format;
        this.placement = placement;
    }
}
