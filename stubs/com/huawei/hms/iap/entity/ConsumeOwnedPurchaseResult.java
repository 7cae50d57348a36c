package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei's ConsumeOwnedPurchaseResult.
 */
public class ConsumeOwnedPurchaseResult {
}
