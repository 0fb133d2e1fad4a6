/*
 * Reports a load failure as an AdError, or hands over the loaded ad and returns its event
 * callback.
 */
package ads;

import adtypes.AdError;

public interface AdLoadCallback<MediationAdT, MediationAdCallbackT> {
    void onFailure(AdError adError);

    MediationAdCallbackT onSuccess(MediationAdT mediationadt);
}
