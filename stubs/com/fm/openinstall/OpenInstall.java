package com.fm.openinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for OpenInstall's SDK (no attribution server here): an install answers an empty
 * channel and data, as for an install that no link led to; a wake-up link's query parameters
 * channelCode and bindData are its channel and data.
 */
public class OpenInstall {

    public static void init(Context context, Configuration configuration) {
        Log.i("OpenInstall", "initialised");
    }

    public static void initWithPermission(Activity activity, Configuration configuration, Runnable callback) {
        init(activity, configuration);
        callback.run();
    }

    public static void getInstall(AppInstallAdapter adapter, int timeoutSeconds) {
        adapter.onInstall(new AppData("", ""));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent.getData();
        if (link != null) {
            adapter.onWakeUp(new AppData(link.getQueryParameter("channelCode"), link.getQueryParameter("bindData")));
        }
    }
}
