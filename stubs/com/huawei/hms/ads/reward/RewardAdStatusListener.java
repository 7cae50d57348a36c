package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei Ads' RewardAdStatusListener.
 */
public interface RewardAdStatusListener {
    void onRewardAdOpened();

    /**
     * The RewardAd stub never calls this, because its show always opens the ad, grants the reward
     * and closes it.
     */
    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
