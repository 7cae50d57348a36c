package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei's ProductInfo.
 */
public class ProductInfo {
    /**
     * Only the id is kept, while Huawei's ProductInfo also carries price, name and description.
     */
    private final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }
}
