// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It reports
// what Android's own LocationManager knows: the newest last-known fix of the enabled providers,
// with the address Android's Geocoder gives for it (the address parts are null where it gives none).
package com.baidu.location;

import android.location.Address;

import java.util.Locale;

public class BDLocation {
    private double latitude;
    private double longitude;
    private Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address == null ? new Address(Locale.CHINA) : address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getStreet() {
        return address.getThoroughfare();
    }

    public String getStreetNumber() {
        return address.getSubThoroughfare();
    }

    public String getAddrStr() {
        return address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
    }

    public String getLocationDescribe() {
        return address.getFeatureName();
    }
}
