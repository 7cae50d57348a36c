package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Stand-in for Huawei's in-app purchases (no billing service here; it answers unpaid).
 */
public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
