package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for Huawei Mobile Services' Huawei ID sign-in: the silent sign-in succeeds only while
 * an account is signed in.
 */
public class HuaweiIdAuthManager {

    public static Service getService(Activity activity, HuaweiIdAuthParams authParams) {
        return new Service();
    }

    public static class Service {
        public Task<AuthHuaweiId> silentSignIn() {
            return AccountAuthManager.whenSignedIn(account -> new AuthHuaweiId());
        }
    }
}
