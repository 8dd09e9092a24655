package com.vallevex.shoubao.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息（登录时上报）
 */
public class TelephonyUtils {

    /**
     * The device's IMEI. Android 10 and later keep it from ordinary apps (and without the phone
     * permission it is refused), so then the device's ANDROID_ID stands for it.
     */
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /** 系统版本，如 "9" */
    public static String getAndroidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
