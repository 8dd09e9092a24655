// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It reports
// what Android's own LocationManager knows: the newest last-known fix of the enabled providers,
// with its coordinates only (LocationManager knows no address, so the address parts are null).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
