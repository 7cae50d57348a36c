package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei's IsEnvReadyResult.
 */
public class IsEnvReadyResult {

    public int getAccountFlag() {
        return 0;
    }
}
