/*
 * Lazily created singleton that calls HuaWeiSDKController.gamePlayExtra repeatedly. intentTimer
 * stores a static Timer and Handler. Each tick of the Timer's thread posts message 0, and the
 * handler runs gamePlayExtra on the looper of the thread that called intentTimer. timerDestroy
 * cancels the timer.
 */
package com.plugin.sdk.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WeakReference_Timer {
    private static Timer timer;
    private static Handler handler;

    @SuppressLint("StaticFieldLeak")
    private static WeakReference_Timer weakReference_timer = null;

    public static WeakReference_Timer getInstance(){
        if(weakReference_timer == null){
            synchronized (WeakReference_Timer.class){
                if(weakReference_timer == null){
                    weakReference_timer = new WeakReference_Timer();
                }
            }
        }
        return weakReference_timer;
    }

    private static class MyHandler extends Handler {
        WeakReference<Activity> weakReference;
        Activity activity;
        public MyHandler(Activity activity) {
            this.activity = activity;
            this.weakReference = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(weakReference.get()!=null){
                if(msg.what==0){
                    HuaWeiSDKController.getInstance().gamePlayExtra(activity);
                    Log.e("WeakReference_Timer","gamePlayExtra");
                }
            }
        }
    }

    public void intentTimer(Activity activity){
        // Cancels any earlier timer first, so repeated calls never leave two schedules running at
        // once.
        timerDestroy();
        timer = new Timer();
        // The no-argument Handler constructor binds to the calling thread's Looper, so intentTimer
        // must be called from a thread that has one.
        handler = new MyHandler(activity);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // Zero delay and a period of 15 * 60 * 1000 = 900,000 ms, so the first call happens at
        // once and then every fifteen minutes.
        timer.schedule(timerTask, 0, 15 * 60 * 1000);
    }

    public void timerDestroy(){
        if (timer != null) timer.cancel();
    }
}
