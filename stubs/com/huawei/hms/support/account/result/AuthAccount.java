package com.huawei.hms.support.account.result;

import java.util.UUID;

/**
 * Stand-in for Huawei Mobile Services' AuthAccount: the signed-in account.
 */
public class AuthAccount {
    public final String authorizationCode;
    /**
     * Random for each sign-in here; HMS keeps one per user.
     */
    public final String openId = UUID.randomUUID().toString();
    public final boolean realName;
    public final boolean adult;

    public AuthAccount(String authorizationCode, boolean realName, boolean adult) {
        this.authorizationCode = authorizationCode;
        this.realName = realName;
        this.adult = adult;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
