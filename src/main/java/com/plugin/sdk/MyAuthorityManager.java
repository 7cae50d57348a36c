/*
 * Checks and requests device capabilities for the activity that SDKModule.getActivity supplies:
 * GPS state and the two external storage permissions. Each open method first runs its matching
 * check and only then launches the location settings screen or the runtime permission dialog, so
 * calling it while the capability is already present does nothing. The results come back to that
 * activity tagged with the request codes in MyConstant.
 */
package com.plugin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class MyAuthorityManager {

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Only the GPS provider is consulted, so a device with network location on but GPS off reports
     * false.
     */
    public static boolean isProviderEnabledLocation() {
        LocationManager locationManager = (LocationManager)SDKModule.getActivity().getSystemService(Context.LOCATION_SERVICE);

        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        } else {
            return true;
        }
    }

    public static void openGPS()
    {
        // The location settings screen opens only while GPS is off.
        if(!isProviderEnabledLocation())
        {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            SDKModule.getActivity().startActivityForResult(intent, MyConstant.OPEN_GPS);
        }
    }
    
    /**
     * True means both permissions are already granted, not that a request is needed; if either one
     * is missing the result is false.
     */
    public static boolean checkNeedRWPermissions() {
        int WRPermission = ContextCompat.checkSelfPermission(SDKModule.getActivity(),"android.permission.WRITE_EXTERNAL_STORAGE");
        int RPermission = ContextCompat.checkSelfPermission(SDKModule.getActivity(),"android.permission.READ_EXTERNAL_STORAGE");

        if (WRPermission == PackageManager.PERMISSION_GRANTED && RPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static void openRW()
    {
        // Asks for both permissions when either is missing.
        if (!checkNeedRWPermissions()) {
            androidx.core.app.ActivityCompat.requestPermissions(SDKModule.getActivity(), PERMISSIONS_STORAGE, MyConstant.REQUEST_EXTERNAL_STORAGE);
        }
    }
}
