package com.plugin.sdk.huawei;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 *
 * Callback for update request
 *
 */
public class UpdateCallBack implements CheckUpdateCallBack {
    private static final String TAG = "====================";

    private Activity activity;

    public UpdateCallBack(Activity activity) {
        this.activity = activity;
    }

    /**
     * Check whether an application update exists after the callCheckUpdate interface in UpdateCheck class uses
     * the input parameter of this class to enter information after the update.
     * If a new version is available for update, the Intent object carries the update information of the new version.
     * After Intent is transferred to UpdateCheck Class, it can be used to complete a new version download and install.
     * @param intent Intent object carrying update information.
     */
    @Override
    public void onUpdateInfo(Intent intent) {
        if(intent != null) {
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Log.e(TAG, "check update success");
                JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
            } else {
                Log.e(TAG, "check update failed");
            }
        }
    }

    /**
     * Check whether an application update exists after the checkUpdate interface in UpdateCheck class
     * uses the input parameter of this class to enter application market information if there is no built-in
     * Huawei market in the current device.
     *
     * @param intent Application market information.
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {
    }

    /**
     * Check whether an application update exists after the callCheckUpdate interface in UpdateCheck class uses
     * the input parameter of this class to enter the error message when the application market is queried.
     *
     * @param i Error code.
     */
    @Override
    public void onMarketStoreError(int i) {
    }

    /**
     * Check whether an application update exists after the callCheckUpdate interface in UpdateCheck class uses
     * the input parameter of this class to enter the connection failure message with the server.
     *
     * @param i Error code.
     */
    @Override
    public void onUpdateStoreError(int i) {
    }
}
