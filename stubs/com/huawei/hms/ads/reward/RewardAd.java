package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei Ads' RewardAd: loading succeeds; showing opens the ad, grants the reward,
 * then closes it.
 */
public class RewardAd {
    private boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void setRewardVerifyConfig(RewardVerifyConfig config) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }
}
