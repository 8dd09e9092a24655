/*
 * Loads province, city and district lists either from SharedPreferences caches or, when nothing is
 * cached yet, from the server, and keeps them in public fields of this instance. getData starts
 * all three fetches with one shared timestamp. Each fetch checks a boolean flag in SharePreUtils.
 * When the flag is set, it parses the cached JSON synchronously. Otherwise it sends a network
 * request and, on result code 0, stores the raw response together with the flag and then parses
 * it. The name helpers turn entity lists into lists of names, and the static readers parse the
 * cached JSON without touching any instance.
 */
package com.vallevex.shoubao.utils.loginutils;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从服务器获取地址信息，省市区
 */
public class GetAddressData {

    /**
     * Null until getProvinceData runs; when data is parsed, the field is replaced by a new list
     * rather than filled in place.
     */
    public List<Province.DataEntity> provinceDataEntity;
    public List<String> arrProvinces = new ArrayList<>();
    /*
    *   城市集合
    * */
    public List<CityData.DataEntity> cityDataEntity = new ArrayList<>();
    /**
     * Filled only by getCitysName, which getCityData never calls itself.
     */
    public List<String> arrCitys = new ArrayList<>();

    /*
    * 地区集合
    * */
    public List<TownData.DataEntity> townDataEntity;
    /**
     * Filled only by getTownsName, which nothing in this class calls.
     */
    public List<String> arrTowns = new ArrayList<>();

    /**
     * Shared by all instances and by the static readers; it holds the is* flags and the all_* JSON
     * caches.
     */
    private static SharePreUtils utils = SharePreUtils.getInstance();

    /**
     * 通过网络获取省
     */
    public void getProvinceData(Long time) {
        // The flag is written only together with the all_province JSON in onSuccess, so a set flag
        // means the cache holds a response whose result code was 0.
        if (utils.getBoolean("isProvince", false)) {
            Gson gson = new Gson();
            Province provinceJson = gson.fromJson(utils.getString("all_province", ""), Province.class);
            provinceDataEntity = provinceJson.getData();
            getProvinceName(provinceDataEntity);
        } else {
            // Empty placeholder until the asynchronous response arrives; callers reading the field
            // before then see an empty list.
            provinceDataEntity = new ArrayList<Province.DataEntity>();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("timestamp", time);
            NetworkUtil.getInstance().getProvince(time, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("Province::", response);
                    // Only result code 0 is cached. Any other code leaves the flag unset, so the
                    // next call asks the server again.
                    if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                        utils.put("isProvince", true);
                        utils.put("all_province", response);
                        Gson gson = new Gson();
                        Province provinceJson = gson.fromJson(response, Province.class);
                        // Assigns a new list, so a reference taken from getProvinceDataEntity
                        // before the response keeps the old empty list; the city and district
                        // paths behave differently.
                        provinceDataEntity = provinceJson.getData();
                        getProvinceName(provinceDataEntity);
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    Log.i("Province::", "网络连接失败。。。" + error);
                }
            });
        }
    }

    /**
     * 将获取到的province集合转换为只有provinceName的集合;
     *
     * @param provinceData
     */
    public void getProvinceName(List<Province.DataEntity> provinceData) {
        // Cleared first so repeated calls do not append duplicates; a null input leaves the name
        // list empty.
        arrProvinces.clear();
        if (provinceData != null) {
            for (int i = 0; i < provinceData.size(); i++) {
                arrProvinces.add(provinceData.get(i).getProvinceName());
            }
        }
    }

    /**
     * 通过网络获取市
     */
    public void getCityData(Long time) {
        // Unlike getProvinceData, this cache path does not fill the name list; call getCitysName
        // afterwards.
        if (utils.getBoolean("isCity", false)) {
            Gson gson = new Gson();
            CityData cityData = gson.fromJson(utils.getString("all_city", ""), CityData.class);
            cityDataEntity = cityData.getData();
        } else {
            cityDataEntity = new ArrayList<>();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("timestamp", time);
            NetworkUtil.getInstance().getAllCity(time, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("ONSUCCESS:::", response);
                    if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                        utils.put("isCity", true);
                        utils.put("all_city", response);
                        Gson gson = new Gson();
                        CityData cityData = gson.fromJson(response, CityData.class);
                        // Fills the list created before the request in place, so references
                        // already handed out by getCityDataEntity see the data once the callback
                        // runs.
                        cityDataEntity.clear();
                        cityDataEntity.addAll(cityData.getData());
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    Log.i("ONFAILURE:::", error + "");
                }
            });
        }
    }

    /**
     * 将获得到的city数据集合转化为cityName的集合
     */
    public void getCitysName(List<CityData.DataEntity> cityDataEntity) {
        arrCitys.clear();
        // A null input yields a single empty-string entry, while an empty list yields no entries.
        if (cityDataEntity == null) {
            arrCitys.add("");
        } else {

            for (int i = 0; i < cityDataEntity.size(); i++) {
                arrCitys.add(cityDataEntity.get(i).getCityName());
            }
        }
    }

    /**
     * 通过网络获取区
     */
    private void getTownData(Long timestamp) {
        // Reached only through getData, since this method is private.
        if (utils.getBoolean("isTown", false)) {
            townDataEntity = new ArrayList<>();
            TownData townData = new Gson().fromJson(utils.getString("all_area", ""), TownData.class);
            townDataEntity = townData.getData();
        } else {
            townDataEntity = new ArrayList<TownData.DataEntity>();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("timestamp", timestamp);
            NetworkUtil.getInstance().getAllTown(timestamp, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                        Log.i("onSuccess::", response);
                        utils.put("isTown", true);
                        utils.put("all_area", response);
                        // Same in-place fill as the city path. The flag is isTown, while the JSON
                        // is cached under all_area.
                        townDataEntity.clear();
                        TownData townData = new Gson().fromJson(response, TownData.class);
                        townDataEntity.addAll(townData.getData());
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    Log.i("onFailure::", error + "");
                }
            });
        }
    }

    /**
     * 将后台返回的数据转化为TownName的集合;
     *
     * @param townDataEntity
     */
    public void getTownsName(List<TownData.DataEntity> townDataEntity) {
        arrTowns.clear();
        // An empty input list yields one empty-string entry, so an empty district set still
        // produces a one-element name list.
        if (townDataEntity.isEmpty()) {
            arrTowns.add("");
        } else {
            for (int i = 0; i < townDataEntity.size(); i++) {
                arrTowns.add(townDataEntity.get(i).getAreaName());
            }
        }
    }

    /**
     * 获取省市区数据
     */
    public void getData() {
        // One timestamp is shared by the three requests. The calls return before any network
        // response arrives, so right after getData the fields may still be empty placeholders.
        Long time = System.currentTimeMillis();
        getProvinceData(time);
        getCityData(time);
        getTownData(time);
    }

    public List<Province.DataEntity> getProvinceDataEntity() {
        return provinceDataEntity;
    }

    public List<String> getArrProvinces() {
        return arrProvinces;
    }

    public List<CityData.DataEntity> getCityDataEntity() {
        return cityDataEntity;
    }

    public List<String> getArrCitys() {
        return arrCitys;
    }

    public List<TownData.DataEntity> getTownDataEntity() {
        return townDataEntity;
    }

    public List<String> getArrTowns() {
        return arrTowns;
    }

    /**
     * Returns null when no province JSON was ever cached; otherwise it parses the JSON on every
     * call and does not store the result.
     */
    public static List<Province.DataEntity> getProvinceByShareUtils() {
        List<Province.DataEntity> provinceList = null;
        String provinceStr = utils.getString("all_province", null);
        if (provinceStr != null) {
            provinceList = new ArrayList<Province.DataEntity>();
            provinceList = new Gson().fromJson(provinceStr, Province.class).getData();
        }
        return provinceList;
    }

    /**
     * Same contract as getProvinceByShareUtils, for the all_city key.
     */
    public static List<CityData.DataEntity> getCityeByShareUtils() {
        List<CityData.DataEntity> cityList = null;
        String cityStr = utils.getString("all_city", null);
        if (cityStr != null) {
            cityList = new ArrayList<CityData.DataEntity>();
            cityList = new Gson().fromJson(cityStr, CityData.class).getData();
        }
        return cityList;
    }

    /**
     * Same contract as getProvinceByShareUtils, for the all_area key, which holds the district
     * data.
     */
    public static List<TownData.DataEntity> getAreaByShareUtils() {
        List<TownData.DataEntity> areaList = null;
        String areaStr = utils.getString("all_area", null);
        if (areaStr != null) {
            areaList = new ArrayList<TownData.DataEntity>();
            areaList = new Gson().fromJson(areaStr, TownData.class).getData();
        }
        return areaList;
    }

}
