/*
 * Base for the plug-in's Robolectric tests. Before each test it resets the static fields of the
 * listed classes by reflection, then launches the app, and after each test it stops the timer. Its
 * helpers read back the Unity messages and log lines that the tests assert on.
 */
package com.plugin.sdk;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.plugin.sdk.huawei.HuaWeiSDKController;
import com.plugin.sdk.huawei.WeakReference_Timer;
import com.plugin.sdk.location.LocationSDK;
import com.plugin.sdk.openinstall.OpenInstallHelper;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts the app anew, as the launcher does, with the plug-in's static state as at
 * class loading: Robolectric keeps static fields from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * The controller drives lifecycle steps such as pause, stop and destroy on the launched
     * activity.
     */
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;

    @Before
    public void launchApp() throws Exception {
        for (Class<?> c : new Class<?>[] {SDKModule.class, HuaWeiSDKController.class, WeakReference_Timer.class,
                LocationSDK.class, OpenInstallHelper.class, UnityPlayer.class, AccountAuthManager.class, IapClient.class, JosApps.class}) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                // Instance fields and synthetic fields are left alone.
                if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                if (!Modifier.isFinal(f.getModifiers())) {
                    // Element 0 of a new one-element array is the type's default value: null for
                    // references, 0 for numbers and false for boolean. This resets a field of any
                    // type without code for each type.
                    f.set(null, Array.get(Array.newInstance(f.getType(), 1), 0));
                } else if (f.get(null) instanceof Collection) {
                    ((Collection<?>) f.get(null)).clear();
                }
            }
        }
        // The launch comes after the reset, so the app's start runs against fresh static state.
        controller = UnityHostExample.launch(null);
        activity = controller.get();
    }

    @After
    public void stopTimer() {
        // Stops the timer so that it does not keep firing into the next test.
        WeakReference_Timer.getInstance().timerDestroy();
    }

    /** The args of each message that reached Unity under this handler, in order. */
    protected static List<String> sent(String handler) throws JSONException {
        List<String> args = new ArrayList<>();
        for (String line : UnityPlayer.messages) {
            // Each message is the module and function names followed by JSON; parsing from the
            // first '{' skips that prefix, and a message with no '{' would throw. A message
            // without a "handler" key gives "" and so never matches.
            JSONObject message = new JSONObject(line.substring(line.indexOf('{')));
            if (handler.equals(message.optString("handler"))) {
                args.add(message.getString("args"));
            }
        }
        return args;
    }

    /** The messages logged under this tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static boolean logged(String tag, String msg) {
        // Matches the whole logged message exactly, not a part of it.
        return logs(tag).contains(msg);
    }

    protected static void init() throws JSONException {
        // The JSON holds the keys Init needs; moduleName and functionName become the prefix
        // "SDKManager OnMessage " of later messages.
        SDKModule.Init("{\"moduleName\":\"SDKManager\",\"functionName\":\"OnMessage\",\"assetsPath\":\"a\",\"cachePath\":\"c\",\"appID\":\"wx1\"}");
    }
}
