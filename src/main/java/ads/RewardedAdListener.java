/*
 * Ad event callbacks plus show failure, an earned reward with its RewardItem, and video start and
 * completion.
 */
package ads;

import adtypes.AdError;
import reward.RewardItem;

public interface RewardedAdListener extends AdEventListener {
    void onAdFailedToShow(AdError adError);

    void onUserEarnedReward(RewardItem rewardItem);

    void onVideoComplete();

    void onVideoStart();
}
