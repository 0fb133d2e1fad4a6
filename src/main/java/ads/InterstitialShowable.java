/*
 * Shows an interstitial using the Context passed to showAd.
 */
package ads;

import android.content.Context;

public interface InterstitialShowable {
    void showAd(Context context);
}
