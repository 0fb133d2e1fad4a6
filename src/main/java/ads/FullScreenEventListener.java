/*
 * Ad event callbacks plus show failure with an AdError and app leave.
 */
package ads;

import adtypes.AdError;

public interface FullScreenEventListener extends AdEventListener {
    void onAdFailedToShow(AdError adError);

    void onAdLeftApplication();
}
