package com.plugin.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Unity's part: starts the app as Android's launcher does, then makes the calls of the
 * file named by -Dcalls, one JSON array ["Method", arg, ...] a line, as Unity's
 * AndroidJavaClass.CallStatic does. Method is a static method of SDKModule, or
 * full.class.Name.method of another class of the plug-in; a method that isn't static is called
 * on the class's getInstance().
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Starts the manifest's launcher activity under its Application, as the launcher does, or with a link when one is given. */
    public static ActivityController<? extends Activity> launch(Uri link) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, link);
        }
        intent.setClassName(launcher.packageName, launcher.name);
        return Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup();
    }

    /** Lets the main looper run, then hands each activity started for a result back with RESULT_OK and its own intent. */
    public static void answerStartedActivities(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        launch(null);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONArray call = new JSONArray(line);
            String name = call.getString(0);
            int dot = name.lastIndexOf('.');
            Class<?> owner = dot < 0 ? SDKModule.class : Class.forName(name.substring(0, dot));
            Activity activity = UnityPlayer.currentActivity;
            for (Method method : owner.getMethods()) {
                Object[] args = arguments(method, name.substring(dot + 1), call, activity);
                if (args == null) {
                    continue;
                }
                try {
                    Object target = Modifier.isStatic(method.getModifiers()) ? null : owner.getMethod("getInstance").invoke(null);
                    Object result = method.invoke(target, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println(name + " returned " + result);
                    }
                } catch (InvocationTargetException e) {
                    System.out.println(name + " threw " + e.getCause());
                }
                break;
            }
            answerStartedActivities(activity);
        }
    }

    /** The call's arguments for this method, or null when its name or parameters don't fit the call. */
    private static Object[] arguments(Method method, String name, JSONArray call, Activity activity) throws Exception {
        if (!method.getName().equals(name)) {
            return null;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 1;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Activity.class) {
                args[i] = activity;
            } else if (next >= call.length()) {
                return null;
            } else if (types[i] == String.class) {
                args[i] = call.isNull(next) ? null : call.getString(next);
                next++;
            } else if (types[i] == boolean.class) {
                args[i] = call.getBoolean(next++);
            } else if (types[i] == int.class) {
                args[i] = call.getInt(next++);
            } else {
                return null;
            }
        }
        return next == call.length() ? args : null;
    }
}
