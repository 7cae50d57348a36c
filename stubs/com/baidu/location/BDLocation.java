package com.baidu.location;

/**
 * Stand-in for Baidu's BDLocation: type 61 for a fix, 62 for none.
 */
public class BDLocation {
    /**
     * Baidu reports 161 for a fix from the network, but this stub's client sets 61 for every fix.
     */
    int locType;
    double latitude;
    double longitude;
    float radius;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;
    String adCode;
    String town;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTown() {
        return town;
    }
}
