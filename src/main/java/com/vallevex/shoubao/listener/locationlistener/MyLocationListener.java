package com.vallevex.shoubao.listener.locationlistener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.vallevex.shoubao.utils.SharePreUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度定位回调：把定位结果放进 map，并把经纬度、省、市存入 "location"（GetLoginData 在没有定位时读取）
 * <p>
 * Map keys: longitude, latitude, province, city, district, street, street_num, addr, descride.
 * The map is the same object for the listener's whole life and is filled in place, so whoever
 * holds it sees each new location.
 */
public class MyLocationListener implements BDLocationListener {

    private final Map<String, String> map = new HashMap<String, String>();

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        map.put("longitude", String.valueOf(location.getLongitude()));
        map.put("latitude", String.valueOf(location.getLatitude()));
        map.put("province", location.getProvince());
        map.put("city", location.getCity());
        map.put("district", location.getDistrict());
        map.put("street", location.getStreet());
        map.put("street_num", location.getStreetNumber());
        map.put("addr", location.getAddrStr());
        map.put("descride", location.getLocationDescribe());
        saveLocation(location);
    }

    /** Keeps the last location for when no live location is at hand. */
    private void saveLocation(BDLocation location) {
        try {
            JSONObject json = new JSONObject();
            json.put("longitude", String.valueOf(location.getLongitude()));
            json.put("latitude", String.valueOf(location.getLatitude()));
            json.put("proviceName", location.getProvince() == null ? "" : location.getProvince());
            json.put("cityName", location.getCity() == null ? "" : location.getCity());
            SharePreUtils.getInstance().put("location", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> getMap() {
        return map;
    }
}
