/*
 * Runs one-shot location requests through a LocationService and reports each outcome to Unity as
 * JSON on the "StartLocation" message. Callers get the singleton, call InitLocation once to create
 * the service and register the listener, then call start. start does nothing until InitLocation
 * has run. The listener stops the client on its first callback, so each start produces at most one
 * report.
 */
package com.plugin.sdk.location;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.plugin.sdk.SDKModule;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSDK {
    private static LocationSDK m_LocationSDK = null;
    public LocationService mLocationClient = null;

    /**
     * Idempotent: later calls keep the existing client and listener. It needs
     * SDKModule.getActivity to return a live activity.
     */
    public void InitLocation(){
        if(mLocationClient==null){
            Log.d("LocationSDK","注册定位");
            mLocationClient = new LocationService(SDKModule.getActivity());
            //注册监听
            mLocationClient.registerListener(myListener);
        }
    }

    public void start(){
        if(mLocationClient != null){
            // With GPS off the user sees a toast and Unity receives no message at all for this
            // request.
            if(!isProviderEnabledLocation()){
                return ;
            }
            Log.e("LocationSDK","启动定位");
            // Skips a second start while a request is still running, so a duplicate request cannot
            // be issued.
            if(mLocationClient.isStart()){
                Log.e("LocationSDK","正在定位中。。。");
                return;
            }
            mLocationClient.start();
        }
    }

    public void stop(){
        if(mLocationClient != null){
            mLocationClient.stop();
        }
    }

    BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping before reporting makes every start a single fix rather than continuous
            // updates.
            stop();
            Log.d("LocationSDK","sssssssssss");
            // 167, 67 and 62 are failure location types; no location at all is reported as 62
            if(null == bdLocation || 167 == bdLocation.getLocType() || 67 == bdLocation.getLocType() || 62 == bdLocation.getLocType()){
                // A null result is reported with the same code as the existing failure case,
                // giving {"errCode":62}.
                int locType = null == bdLocation ? 62 : bdLocation.getLocType();
                Log.d("LocationSDK","定位失败" + locType);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode",locType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKModule.SendMessage("StartLocation",jsonObject.toString());
            }else{
                Log.d("LocationSDK","定位成功");
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                float radius = bdLocation.getRadius();
                String addStr = bdLocation.getAddrStr();
                String country = bdLocation.getCountry();
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();
                String adcode = bdLocation.getAdCode();
                String town = bdLocation.getTown();
                JSONObject jsonObject = new JSONObject();
                try {
                    // errCode 0 marks success. If an address field is null, JSONObject.put removes
                    // that key, so those fields are simply absent from the message.
                    jsonObject.put("errCode", 0);
                    jsonObject.put("addr", addStr);
                    jsonObject.put("country", country);
                    jsonObject.put("province", province);
                    jsonObject.put("city", city);
                    jsonObject.put("district", district);
                    jsonObject.put("street", street);
                    jsonObject.put("adcode", adcode);
                    jsonObject.put("town", town);
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("radius", radius);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("LocationSDK","定位数据" + jsonObject.toString());
                SDKModule.SendMessage("StartLocation",jsonObject.toString());
            }
        }
    };


    /**
     * Checks only the GPS provider, so a device with just network location enabled is still
     * treated as having location off.
     */
    public boolean isProviderEnabledLocation(){    // 判断外部定位是否开启的方法
        LocationManager manager = (LocationManager) SDKModule.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!gps){
            Toast.makeText(SDKModule.getActivity(), "未打开定位", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Lazy creation with no synchronization, so it is meant to be called from one thread.
     */
    public static LocationSDK getLocationSDK()
    {
        if(m_LocationSDK == null)
        {
            Log.d("LocationSDK","实例化定位");
            m_LocationSDK = new LocationSDK();
        }
        return m_LocationSDK;
    }
}
