package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for Huawei Mobile Services' game initialisation and app update check (no app store
 * here): the check reports the update that the stand-in holds, none unless set.
 */
public class JosApps {
    /** The update that the store holds for this app, or null. */
    public static ApkUpgradeInfo availableUpdate;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }

    public static class JosAppsClient {
        public void init() {
            Log.i("HMS", "game services initialised");
        }
    }

    public static class AppUpdateClient {
        public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            Intent info = new Intent();
            if (availableUpdate != null) {
                info.putExtra("updatesdk_update_info", availableUpdate);
            }
            callBack.onUpdateInfo(info);
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            Log.i("HMS", "update dialog shown");
        }
    }
}
