package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Huawei Ads (no ad network here).
 */
public class HwAds {

    public static void init(Context context) {
        Log.i("HMS", "ads initialised");
    }
}
