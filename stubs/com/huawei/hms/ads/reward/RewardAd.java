package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei Ads' RewardAd: loading the ad unit succeeds
 * and logs it (tag HMS); showing opens the ad, grants the reward,
 * then closes it.
 */
public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setRewardVerifyConfig(RewardVerifyConfig config) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        loaded = true;
        Log.i("HMS", "reward ad loaded: " + adId);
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
