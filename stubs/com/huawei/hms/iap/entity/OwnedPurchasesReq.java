package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei's OwnedPurchasesReq: the stand-in answers every owned purchase.
 */
public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
