package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei Mobile Services' AccountAuthParams.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
