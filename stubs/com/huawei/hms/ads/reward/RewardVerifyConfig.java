package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei Ads' RewardVerifyConfig: the stand-in verifies no reward on a server.
 */
public class RewardVerifyConfig {

    public static class Builder {
        public Builder setData(String data) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public RewardVerifyConfig build() {
            return new RewardVerifyConfig();
        }
    }
}
