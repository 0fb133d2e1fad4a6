/*
 * Shows a rewarded ad using the Context passed to showAd.
 */
package ads;

import android.content.Context;

public interface RewardedShowable {
    void showAd(Context context);
}
