package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei Ads' RewardAdLoadListener.
 */
public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
