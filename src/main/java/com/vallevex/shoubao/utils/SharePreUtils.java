package com.vallevex.shoubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevex.shoubao.app.BaseApplication;

/**
 * SharedPreferences 存取工具
 * <p>
 * getInstance() opens the store the login screen names ("isFirstLogin.xml"): the login screen saves
 * the account, login data and grade there, and the other screens read them back through
 * getInstance(). getInstance(name) opens the store of that file name.
 */
public class SharePreUtils {

    private static final String DEFAULT_NAME = "isFirstLogin.xml";

    private String name;

    private SharePreUtils(String name) {
        this.name = name;
    }

    public static SharePreUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SharePreUtils getInstance(String name) {
        return new SharePreUtils(name);
    }

    /** Opened on each use, so an instance made in a static field before the application exists still works. */
    private SharedPreferences getPreferences() {
        return BaseApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /** Empties the whole store. */
    public void clear() {
        getPreferences().edit().clear().apply();
    }
}
