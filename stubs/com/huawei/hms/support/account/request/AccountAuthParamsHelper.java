package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei Mobile Services' AccountAuthParamsHelper: the stand-in's sign-in always
 * answers an authorization code.
 */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
