// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It reports
// what Android's own LocationManager knows: the newest last-known fix of the enabled providers,
// with the address Android's Geocoder gives for it (the address parts are null where it gives none).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private Context context;
    private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Hands the newest fix LocationManager holds to every listener; nothing when none is known. */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // Location permission not granted: nothing is known.
                return;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        Address address = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            // No geocoder at hand: the fix's coordinates only.
        }
        BDLocation bdLocation = new BDLocation(best.getLatitude(), best.getLongitude(), address);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    /** start() asks once and keeps nothing running, so there is nothing to stop. */
    public void stop() {
    }
}
