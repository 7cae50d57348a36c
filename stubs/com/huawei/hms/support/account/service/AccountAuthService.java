package com.huawei.hms.support.account.service;

import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Huawei Mobile Services' AccountAuthService: the sign-in screen's intent carries
 * the answer it gives when handed back as the result, a fresh authorization code; the real-name
 * and adult flags are true unless that answer says otherwise.
 */
public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_CODE = "authorizationCode";
    public static final String EXTRA_REAL_NAME = "realName";
    public static final String EXTRA_ADULT = "adult";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_CODE, UUID.randomUUID().toString());
    }
}
