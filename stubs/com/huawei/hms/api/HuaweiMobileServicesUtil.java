package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil.
 */
public class HuaweiMobileServicesUtil {

    public static void setApplication(Application application) {
        // This stub only logs, and it keeps nothing for later calls, unlike Huawei's, which keeps
        // the application.
        Log.i("HMS", "application set: " + application.getClass().getName());
    }
}
