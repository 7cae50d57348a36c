package com.huawei.hms.support.hwid.result;

/**
 * Stand-in for Huawei Mobile Services' AuthHuaweiId.
 */
public class AuthHuaweiId {

    public String getDisplayName() {
        return "Player";
    }
}
