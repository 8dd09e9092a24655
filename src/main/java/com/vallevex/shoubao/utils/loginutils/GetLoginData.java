/*
 * Read-only accessors for the logged-in member's profile, trade list, grade and location. Profile
 * getters first consult the in-memory AppVariable.loginEntity. When a field is missing there, they
 * fall back to parserLoginData, which parses the login_data JSON from SharePreUtils and also
 * stores the result back into AppVariable.loginEntity, so later calls can be served from memory.
 * Location getters prefer AppVariable.locationMap and otherwise parse the location JSON saved in
 * preferences.
 */
package com.vallevex.shoubao.utils.loginutils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.entity.logindata.GradeDetailByGeadeIdEntity;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取登录后的数据
 */
public class GetLoginData {

    /**
     * Static singleton used for every preference read; this class only reads preferences and never
     * writes them.
     */
    private static SharePreUtils sharePreUtils = SharePreUtils.getInstance();

    /**
     * 获取登录后的user_Token
     */
    public static String getLoginUser_Token() {
        String user_token = null;
        if (AppVariable.loginEntity != null) {
            user_token = AppVariable.loginEntity.getData().getUserToken();
        }
        // Falls back when the memory copy is absent or its token is empty per StringUtils.isEmpty.
        // parserLoginData runs twice here, parsing the stored JSON on each call.
        if (StringUtils.isEmpty(user_token)) {
            if (parserLoginData() != null) {
                user_token = parserLoginData().getData().getUserToken();
            }
        }
        return user_token;
    }

    /**
     * 获取用户id
     */
    public static int getLoginMemberId() {
        int memberId = 0;
        if (AppVariable.loginEntity != null) {
            memberId = AppVariable.loginEntity.getData().getId();
        }
        // 0 is treated as having no id, so a zero id held in memory also triggers the stored-data
        // fallback.
        if (memberId == 0) {
            if (parserLoginData() != null) {
                memberId = parserLoginData().getData().getId();
            } else {
                Log.i("mmmmmm2:", memberId + "");
            }
        }

        return memberId;
    }

    /**
     * 获取头像地址
     */
    public static String getHead_Url() {
        String head_Url = null;
        if (AppVariable.loginEntity != null) {
            head_Url = AppVariable.loginEntity.getData().getHeadUrl();
        }
        // Only null triggers the fallback here, whereas the token getter also rejects values that
        // StringUtils.isEmpty reports as empty.
        if (head_Url == null) {
            if (parserLoginData() != null) {
                head_Url = parserLoginData().getData().getHeadUrl();
            }
        }
        return head_Url;
    }

    /**
     * 获取真实姓名
     */
    public static String getName() {
        String name = null;
        if (AppVariable.loginEntity != null) {
            name = AppVariable.loginEntity.getData().getName();
        }
        if (name == null) {
            if (parserLoginData() != null) {
                name = parserLoginData().getData().getName();
            }
        }
        return name;
    }

    /**
     * 获取昵称
     */
    public static String getNickName() {
        String nickName = null;
        if (AppVariable.loginEntity != null) {
            nickName = AppVariable.loginEntity.getData().getNickname();
        }
        if (nickName == null) {
            if (parserLoginData() != null) {
                nickName = parserLoginData().getData().getNickname();
            }
        }
        return nickName;
    }

    /**
     * 获取用户帐号
     */
    public static String getAccount() {
        String account = null;
        if (AppVariable.loginEntity != null) {
            account = AppVariable.loginEntity.getData().getAccount();
        }
        if (account == null) {
            if (parserLoginData() != null) {
                account = parserLoginData().getData().getAccount();
            }
        }
        return account;
    }

    /**
     * 获取会员等级Id
     */
    public static int getMemberGradeId() {
        int gradeId = 0;
        // Unlike the other getters, the fallback runs only when the memory entity or its data is
        // missing; a grade id of 0 in memory is returned unchanged.
        if (AppVariable.loginEntity != null && AppVariable.loginEntity.getData() != null) {
            gradeId = AppVariable.loginEntity.getData().getMemberGradeId();
        } else {
            if (parserLoginData() != null) {
                gradeId = parserLoginData().getData().getMemberGradeId();
            }
        }
        return gradeId;
    }

    /**
     * 解析并储存登录LoginEntity数据
     */
    public static LoginEntity parserLoginData() {
        String data = sharePreUtils.getString("login_data", null);
        LoginEntity loginEntity = null;
        // When nothing is stored, the method returns null and leaves AppVariable.loginEntity as it
        // was.
        if (!StringUtils.isEmpty(data)) {
            loginEntity = new Gson().fromJson(data, LoginEntity.class);
            // Overwrites the in-memory entity with the stored copy on every call, even when the
            // caller only wants one field.
            AppVariable.loginEntity = loginEntity;//相当于又去获取了一次登录的数据
        }
        return loginEntity;
    }

    /*
    * 获取11个二级行业集合
    * */
    public static List<TradeEntity.DataEntity> getTradeList11() {
        List<TradeEntity.DataEntity> listTrade;
        // Memory first. On a miss, the parent_trade JSON is parsed and cached into
        // AppVariable.parentTrade, whereas GetTradeData.getTradeList does not cache.
        if (AppVariable.parentTrade != null && AppVariable.parentTrade.getData() != null) {
            listTrade = new ArrayList<TradeEntity.DataEntity>();
            listTrade = AppVariable.parentTrade.getData();
        } else {
            String trade11Str = sharePreUtils.getString("parent_trade", null);
            TradeEntity tradeEntity = new Gson().fromJson(trade11Str, TradeEntity.class);
            // Gson returns null for a null string, so a missing parent_trade preference lands here
            // and yields null.
            if (tradeEntity == null) {
                listTrade = null;
            } else {
                AppVariable.parentTrade = tradeEntity;
                listTrade = AppVariable.parentTrade.getData();
            }
        }
        return listTrade;
    }

    /**
     * 获取该会员的等级
     */

    public static String getGrade() {
        String gradeStr = null;
        // Returns null when no grade_info JSON was saved.
        String grade = sharePreUtils.getString("grade_info", null);
        Log.i("grade:LoginData:", grade + "");
        if (!TextUtils.isEmpty(grade)) {
            GradeDetailByGeadeIdEntity entity = new Gson().fromJson(grade, GradeDetailByGeadeIdEntity.class);
            gradeStr = entity.getData().getName();
            // The plain-member name maps to "0". Any other name loses its first three characters;
            // for example, a five-character name keeps only its last two.
            if (gradeStr.equals("普通会员")) {
                gradeStr = "0";
            } else {
                gradeStr = gradeStr.substring(3, gradeStr.length());
            }
            Log.i("gradeStr:", gradeStr);
        }
        return gradeStr;
    }

    /**
     * 利用Json去获取经度/纬度/省/市
     */
    public static double getLongitude() {
        double longitude = 0;
        // With no in-memory location map, reads the saved location JSON. A missing entry (the
        // default "") or a malformed one is caught as JSONException and leaves the result at 0.
        if (AppVariable.locationMap == null) {
            //未打开定位
            Log.i("重新定位：", "未打开定位");
            String json = sharePreUtils.getString("location", "");
            Log.i("JSON:", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String longitudeStr = jsonObject.getString("longitude");
                Log.i("longitude1:", longitudeStr + "");
                longitude = Double.parseDouble(longitudeStr);
                Log.i("重新定位，App=null::", longitude + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When the map exists but lacks the key, the result stays 0 without consulting
            // preferences, unlike getProvice and getCity.
            if (AppVariable.locationMap.get("longitude") != null) {
                longitude = Double.parseDouble(AppVariable.locationMap.get("longitude"));
            }
        }
        Log.i("Longitude", longitude + "经度");
        return longitude;
    }

    /**
     * Same lookup order and 0 default as getLongitude, for the latitude key.
     */
    public static double getLatitude() {
        double latitude = 0;
        if (AppVariable.locationMap == null) {
            //未打开定位
            String json = sharePreUtils.getString("location", "");
            Log.i("JSON:", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String latitudeStr = jsonObject.getString("latitude");
                Log.i("longitude1:", latitudeStr + "");
                latitude = Double.parseDouble(latitudeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (AppVariable.locationMap.get("latitude") != null) {
                latitude = Double.parseDouble(AppVariable.locationMap.get("latitude"));
            }
        }
        Log.i("Latitude:", latitude + "维度");
        return latitude;
    }

    public static String getProvice() {
        String proviceName = "";
        // Falls back to preferences when the map is absent or has no province. The key inside the
        // map is province, but the key in the stored JSON is proviceName.
        if (AppVariable.locationMap != null && AppVariable.locationMap.get("province") != null) {
            proviceName = AppVariable.locationMap.get("province");
        } else {
            String json = sharePreUtils.getString("location", "");
            Log.i("JSON:", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                proviceName = jsonObject.getString("proviceName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return proviceName;
    }

    public static String getCity() {
        // Returns the empty string when neither source has a city. The map key is city, while the
        // stored JSON key is cityName.
        String cityName = "";
        if (AppVariable.locationMap != null && AppVariable.locationMap.get("city") != null) {
            cityName = AppVariable.locationMap.get("city");
        } else {
            String json = sharePreUtils.getString("location", "");
            Log.i("JSON:", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                cityName = jsonObject.getString("cityName");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return cityName;
    }
}
