/*
 * Gathers device facts for SDKModule: a derived device id, the user agent, clipboard text and
 * battery level. Each method reaches system services through SDKModule.getActivity, and most turn
 * failures into a fixed fallback value instead of throwing.
 */
package com.plugin.sdk;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.util.UUID;

public class Tools {

    @SuppressLint("MissingPermission")
    public static String GetIMEI(){
        try {
            // Each term is appended as decimal text because the left operand is already a String.
            // A 6-character BOARD adds 6 and a 12-character one adds 12, so the string's length
            // varies by device.
            String szDevIDShort = "357" + //we make this look like a valid IMEI

                Build.BOARD.length()%100 +

                Build.BRAND.length()%100 +

                Build.USER.length()%100 +

                Build.DEVICE.length()%100 +

                Build.DISPLAY.length()%100 +

                Build.HOST.length()%100 +

                Build.ID.length()%100 +

                Build.MANUFACTURER.length()%10 +

                Build.MODEL.length()%10 +

                Build.PRODUCT.length()%10 +

                Build.TAGS.length()%10 +

                Build.TYPE.length()%10;
            // SERIAL is read by reflection; if the field is missing or null, the exception path
            // returns an empty string.
            String serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            // The two int hash codes are widened to long and used as the UUID's high and low
            // halves, so the same build values always give the same id.
            return new UUID(szDevIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {
            return "";
        }
    }

    public static String GetUserAgentString(){
        try{
            return System.getProperty("http.agent");
        }catch(Exception e){
            return "";
        }
    }

    @SuppressLint("NewApi")
    public static void Copy(String str){
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) SDKModule.getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("text", str);

        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
    }

    @SuppressLint("NewApi")
    public static String Paste(){
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) SDKModule.getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // an empty clipboard or a non-text item yields an empty string
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static int GetBatteryState(){
        try {
            Context ctx = SDKModule.getActivity().getApplicationContext();
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver returns the sticky battery intent without registering
            // anything. The raw EXTRA_LEVEL value is returned, -1 if it is absent, and 50 if
            // anything throws.
            Intent batteryStatus = ctx.registerReceiver(null, ifilter);
            return  batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }catch(Exception e){
            return 50;
        }
    }
}
