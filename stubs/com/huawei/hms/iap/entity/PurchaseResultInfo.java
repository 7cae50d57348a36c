package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei's PurchaseResultInfo: paid (0) when the cashier's answer carries a
 * purchase, else cancelled (60000).
 */
public class PurchaseResultInfo {
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(String inAppPurchaseData, String inAppDataSignature) {
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return inAppPurchaseData == null ? 60000 : 0;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
