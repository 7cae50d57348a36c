package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Huawei's OwnedPurchasesResult; the stand-in signs nothing, so each signature is
 * empty.
 */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return Collections.nCopies(inAppPurchaseDataList.size(), "");
    }
}
