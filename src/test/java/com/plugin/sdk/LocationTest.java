/*
 * Tests SDKModule.StartLocation and StopLocation against Robolectric's LocationManager. Before
 * each test GPS is enabled, and fix sets the last known GPS location. The AddressGeocoder shadow
 * takes the place of Android's Geocoder lookups, and answers are read through
 * sent("StartLocation").
 */
package com.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.plugin.sdk.location.LocationSDK;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering the shadow makes every Geocoder created during these tests answer with the same
 * address.
 */
@Config(shadows = LocationTest.AddressGeocoder.class)
public class LocationTest extends PluginTestBase {
    private LocationManager manager;

    /** Android's geocoder service: every place is on one street. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "1 Jiefang Road");
            address.setCountryName("China");
            address.setAdminArea("Zhejiang");
            address.setLocality("Hangzhou");
            address.setSubLocality("Xihu");
            address.setThoroughfare("Jiefang Road");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void gpsOn() {
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Every test starts with GPS on; the test that needs it off turns it off itself.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // An accuracy of 12 metres comes back as "radius": 12.0.
        location.setAccuracy(12f);
        // Each fix replaces the last known GPS location; no location update is delivered.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void startLocation() {
        SDKModule.StartLocation();
        // The answer is only seen once the main looper idles, as the third test shows by checking
        // the count after idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachStartSendsTheCurrentFixWithItsAddress() throws Exception {
        fix(30.25, 120.15);
        startLocation();
        // A second fix before the second start shows that each answer reflects the fix current at
        // its start: latitude 31.5, not 30.25.
        fix(31.5, 121.0);
        startLocation();
        List<String> sent = sent("StartLocation");
        assertEquals(2, sent.size());
        JSONObject first = new JSONObject(sent.get(0));
        // errCode 0 marks a successful fix; coordinates are compared within 1e-9.
        assertEquals(0, first.getInt("errCode"));
        assertEquals(30.25, first.getDouble("latitude"), 1e-9);
        assertEquals(120.15, first.getDouble("longitude"), 1e-9);
        assertEquals(12.0, first.getDouble("radius"), 1e-9);
        assertEquals("1 Jiefang Road", first.getString("addr"));
        assertEquals("China", first.getString("country"));
        assertEquals("Zhejiang", first.getString("province"));
        assertEquals("Hangzhou", first.getString("city"));
        assertEquals("Xihu", first.getString("district"));
        assertEquals("Jiefang Road", first.getString("street"));
        assertEquals(31.5, new JSONObject(sent.get(1)).getDouble("latitude"), 1e-9);
    }

    @Test
    public void noFixSends62AndGpsOffShowsTheToastAndSendsNothing() throws Exception {
        startLocation();
        // Without a last known location, only {"errCode":62} is sent.
        assertEquals(Collections.singletonList("{\"errCode\":62}"), sent("StartLocation"));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startLocation();
        // With GPS off, a toast is shown and no further answer is sent, so the count stays at one.
        assertEquals("未打开定位", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("StartLocation").size());
    }

    @Test
    public void aStartedLocationDoesNotStartTwiceAndStopStopsIt() throws Exception {
        fix(30.25, 120.15);
        SDKModule.StartLocation();
        // The first start logs nothing; a second start made before the looper idles logs the
        // "already locating" message.
        assertFalse(logged("LocationSDK", "正在定位中。。。"));
        SDKModule.StartLocation();
        assertTrue(logged("LocationSDK", "正在定位中。。。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent("StartLocation").size());

        SDKModule.StartLocation();
        // Stopping before the looper idles stops the client, and the pending start sends no second
        // answer.
        SDKModule.StopLocation();
        assertFalse(LocationSDK.getLocationSDK().mLocationClient.isStart());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent("StartLocation").size());
    }
}
