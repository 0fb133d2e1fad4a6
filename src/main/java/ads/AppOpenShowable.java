/*
 * Shows an ad using the Context passed to showAd.
 */
package ads;

import android.content.Context;

public interface AppOpenShowable {
    void showAd(Context context);
}
