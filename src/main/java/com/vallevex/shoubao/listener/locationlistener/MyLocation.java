/*
 * Starts Baidu location for one LocationClient: the constructor registers the listener and then
 * starts the client, and getMap later reads results through that listener.
 */
package com.vallevex.shoubao.listener.locationlistener;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动百度定位：注册监听并开始定位；getMap() 取得定位结果（还没有结果时为空 map）
 */
public class MyLocation {

    private BDLocationListener listener;
    /**
     * Created on the first getMap call for other listener types and then reused; nothing writes to
     * it.
     */
    private Map<String, String> map;

    public MyLocation(LocationClient locationClient, BDLocationListener listener) {
        this.listener = listener;
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    /** The listener's location map when it is a MyLocationListener; otherwise an empty map. */
    public Map<String, String> getMap() {
        if (listener instanceof MyLocationListener) {
            return ((MyLocationListener) listener).getMap();
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return map;
    }
}
