package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei Ads' Reward.
 */
public class Reward {
}
