// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It reports
// what Android's own LocationManager knows: the newest last-known fix of the enabled providers,
// with the address Android's Geocoder gives for it (the address parts are null where it gives none).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
