// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It reports
// what Android's own LocationManager knows: the newest last-known fix of the enabled providers,
// with its coordinates only (LocationManager knows no address, so the address parts are null).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }
}
