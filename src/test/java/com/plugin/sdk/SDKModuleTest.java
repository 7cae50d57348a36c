/*
 * Tests SDKModule's device calls: Init, the clipboard, the battery level, storage permissions, the
 * GPS settings screen and finishing the activity. Each runs against Robolectric shadows of the
 * launched activity.
 */
package com.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SDKModuleTest extends PluginTestBase {

    @Test
    public void initSendsTheDeviceIdAndAJsonLackingAKeyThrows() throws Exception {
        init();
        assertEquals(1, sent("Init").size());
        assertFalse(new JSONObject(sent("Init").get(0)).getString("deviceId").isEmpty());
        // Init sends one message with a non-empty deviceId, and every message starts with the
        // module and function names from its JSON.
        assertTrue(UnityPlayer.messages.get(0).startsWith("SDKManager OnMessage "));
        // JSON without assetsPath, cachePath and appID throws JSONException.
        assertThrows(JSONException.class, () -> SDKModule.Init("{\"moduleName\":\"m\",\"functionName\":\"f\"}"));
    }

    @Test
    public void pasteReturnsTheCopiedTextAndEmptyOnAnEmptyClipboard() {
        // An empty clipboard gives "", not null.
        assertEquals("", SDKModule.Paste());
        SDKModule.Copy("copied");
        assertEquals("copied", SDKModule.Paste());
    }

    @Test
    public void batteryStateIsTheLevelOfTheStickyBroadcast() {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 73));
        // The level extra of the sticky broadcast comes back unchanged: 73.
        assertEquals(73, SDKModule.GetBatteryState());
    }

    @Test
    public void storagePermissionsCountOnlyWhenBothAreGrantedAndAreAskedForWhileOneIsMissing() throws Exception {
        // With neither permission granted, isRW is false, and OpenRWPermissions asks for read then
        // write under REQUEST_EXTERNAL_STORAGE.
        SDKModule.IsCheckNeedRWPermissions();
        SDKModule.OpenRWPermissions();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MyConstant.REQUEST_EXTERNAL_STORAGE, first.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(first.requestedPermissions));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SDKModule.IsCheckNeedRWPermissions();
        SDKModule.OpenRWPermissions();
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // With only read granted, isRW is still false and a new request is made.
        assertNotSame(first, second);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SDKModule.IsCheckNeedRWPermissions();
        SDKModule.OpenRWPermissions();
        // With both granted, isRW is true and no request is made, so the last request is still the
        // second one.
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("{\"isRW\":false}", "{\"isRW\":false}", "{\"isRW\":true}"), sent("IsCheckNeedRWPermissions"));
    }

    @Test
    public void openGpsStartsTheSettingsScreenOnlyWhileGpsIsOff() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SDKModule.OpenGPS();
        // With GPS on, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SDKModule.OpenGPS();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyConstant.OPEN_GPS, started.requestCode);
        // With GPS off, the location settings screen is started for a result under OPEN_GPS.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
    }

    @Test
    public void finishActivityFinishesItAndDestroyingItThrowsNothing() {
        SDKModule.FinishActivity();
        assertTrue(activity.isFinishing());
        // The test passes as long as pause, stop and destroy throw nothing after FinishActivity.
        controller.pause().stop().destroy();
    }
}
