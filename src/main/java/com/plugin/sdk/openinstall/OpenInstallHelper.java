/*
 * Bridges the OpenInstall SDK to Unity; each result is sent to the "OpenInstall" object as JSON
 * with channelCode and bindData. config builds the Configuration that init later passes to the
 * SDK, so config has to run first for its settings to apply. Wake-up data is buffered at two
 * points: an intent that arrives before initialization is kept in wakeupIntent and replayed by
 * initialize, and a result that arrives before Unity registers is kept in wakeupDataHolder and
 * delivered by registerWakeup. getInstall and registerWakeup initialize with defaults if init was
 * never called.
 */
package com.plugin.sdk.openinstall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class OpenInstallHelper {
    // openinstall静态回调类
    private static final String callbackObject = "OpenInstall";
    private static final String installCallbackMethod = "_installCallback";
    private static final String wakeupCallbackMethod = "_wakeupCallback";
    private static boolean callInit = false;
    private static boolean registerWakeup = false;
    private static boolean initialized = false;
    private static Intent wakeupIntent = null;
    private static String wakeupDataHolder = null;
    private static Configuration configuration = null;
    private static final String TAG = "OpenInstallHelper";

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread in posting order.
     */
    private static final Handler UIHandler = new Handler(Looper.getMainLooper());

    // 在主线程上运行
    private static void runOnUiThread(final Runnable runnable) {
        // On the main thread the work runs at once and synchronously; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UIHandler.post(runnable);
        }
    }

    public static void config(final boolean adEnabled, final String oaid, final String gaid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Configuration.Builder build = new Configuration.Builder();
                build.adEnabled(adEnabled);
                build.oaid(oaid);
                build.gaid(gaid);
                Log.d(TAG, String.format("adEnabled=%b, oaid=%s, gaid=%s",
                        adEnabled,
                        oaid == null ? "NULL" : oaid,
                        gaid == null ? "NULL" : gaid));
                OpenInstallHelper.configuration = build.build();
            }
        });
    }

    public static void init(final boolean permission, final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the SDK is initialized, so checkInit inside later calls does not
                // start a second initialization.
                callInit = true;
                if (permission) {
                    // With permission, initialize runs only from the SDK callback; until then
                    // initialized stays false and getWakeUp keeps saving intents.
                    OpenInstall.initWithPermission(activity, OpenInstallHelper.configuration, new Runnable() {
                        @Override
                        public void run() {
                            initialize();
                        }
                    });
                } else {
                    OpenInstall.init(activity, configuration);
                    initialize();
                }
            }
        });
    }

    private static void initialize() {
        // Set before the replay, so intents arriving afterwards take the direct path in getWakeUp.
        initialized = true;
        // 处理初始化前保存的拉起数据
        if (wakeupIntent != null) {
            // Only the last intent saved before initialization is replayed, because each early
            // getWakeUp call overwrites wakeupIntent.
            OpenInstall.getWakeUp(wakeupIntent, new AppWakeUpAdapter() {
                @Override
                public void onWakeUp(AppData appData) {
                    wakeupIntent = null;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("channelCode", appData.getChannel());
                        object.put("bindData", appData.getData());
                    } catch (Exception ignored) {
                        // JSON异常不进行处理，数据为默认值
                    }
                    String result = object.toString();
                    // 上层没有注册拉起回调时，进行数据持有
                    if (registerWakeup) {
                        sendUnityMessage(wakeupCallbackMethod, result);
                    } else {
                        // Keeps only the most recent result; an older unregistered result is
                        // overwritten.
                        wakeupDataHolder = result;
                    }
                }
            });
        }
    }

    public static void getInstall(final int second, final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // checkInit runs inside a main-thread runnable, so a default init here completes
                // synchronously before getInstall is called.
                checkInit(activity);
                OpenInstall.getInstall(new AppInstallAdapter() {
                    @Override
                    public void onInstall(AppData appData) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("channelCode", appData.getChannel());
                            object.put("bindData", appData.getData());
                        } catch (Exception ignored) {
                            // JSON异常不进行处理，数据为默认值
                        }
                        // second is passed through to OpenInstall.getInstall unchanged.
                        sendUnityMessage(installCallbackMethod, object.toString());
                    }
                }, second);
            }
        });
    }

    public static void registerWakeup(final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkInit(activity);
                // Set before flushing, so any later wake-up result goes straight to Unity instead
                // of being held.
                registerWakeup = true;
                // 持有拉起数据
                if (wakeupDataHolder != null) {
                    sendUnityMessage(wakeupCallbackMethod, wakeupDataHolder);
                    // Cleared after sending, so the held result is delivered only once.
                    wakeupDataHolder = null;
                }
            }
        });
    }

    public static void getWakeUp(final Intent intent) {
        // Not routed through runOnUiThread; the activity calls it from onCreate and onNewIntent,
        // which already run on the main thread.
        if (initialized) {
            OpenInstall.getWakeUp(intent, new AppWakeUpAdapter() {
                @Override
                public void onWakeUp(AppData appData) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("channelCode", appData.getChannel());
                        object.put("bindData", appData.getData());
                    } catch (Exception ignored) {
                        // JSON异常不进行处理，数据为默认值
                    }
                    String result = object.toString();
                    // 上层没有注册拉起回调时，进行数据持有
                    if (registerWakeup) {
                        sendUnityMessage(wakeupCallbackMethod, result);
                    } else {
                        wakeupDataHolder = result;
                    }
                }
            });
        } else {
            // 没有初始化时，先保存，等待初始化完成后处理
            wakeupIntent = intent;
        }
    }

    public static void sendUnityMessage(String method, String message) {
        Log.d(TAG, String.format("UnityPlayer.UnitySendMessage(%s, %s, %s)",
                callbackObject, method, message));
        // Unity delivers this by name, so the scene needs a GameObject named by callbackObject
        // with a method of that name.
        UnityPlayer.UnitySendMessage(callbackObject, method, message);
    }

    private static void checkInit(final Activity activity) {
        // Only checks whether init was requested, not whether it finished, so a permission-based
        // init still pending is not repeated.
        if (!callInit) {
            Log.d(TAG, "调用接口前未调用\u521d\u59cb\u5316\uff0c插件内部使用默认配置自动初始化");
            init(false, activity);
        }
    }
}
