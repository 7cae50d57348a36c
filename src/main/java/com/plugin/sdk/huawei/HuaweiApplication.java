package com.plugin.sdk.huawei;

import android.app.Application;

/**
 * The plug-in's Application, named in the manifest: it hands itself to the Huawei services.
 */
public class HuaweiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HuaWeiSDKController.getInstance().setHWApplication(this);
    }
}
