package com.huawei.hms.ads;

/**
 * Stand-in for Huawei Ads' AdParam.
 */
public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
