package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import java.util.function.Function;

/**
 * Stand-in for Huawei Mobile Services' account sign-in (no Huawei ID service here). The sign-in
 * screen's intent carries its own answer; parsing it signs that account in.
 */
public class AccountAuthManager {
    public static final int SIGN_IN_CANCELLED = 2012;
    public static final int NOT_SIGNED_IN = 2002;
    /** The account signed in on this device, or null. */
    public static AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams authParams) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(AccountAuthService.EXTRA_CODE);
        if (code == null) {
            return new Task<>(null, new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        signedInAccount = new AuthAccount(code, data.getBooleanExtra(AccountAuthService.EXTRA_REAL_NAME, true),
                data.getBooleanExtra(AccountAuthService.EXTRA_ADULT, true));
        return new Task<>(signedInAccount, null);
    }

    /** Answers from the signed-in account, or fails with an ApiException when none is signed in. */
    public static <T> Task<T> whenSignedIn(Function<AuthAccount, T> answer) {
        if (signedInAccount == null) {
            return new Task<>(null, new ApiException(new Status(NOT_SIGNED_IN, null)));
        }
        return new Task<>(answer.apply(signedInAccount), null);
    }
}
