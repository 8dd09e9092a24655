package com.vallevex.shoubao.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtils {

    /** 中国大陆手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 汉字（基本区） */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /** null or "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null, "" or only whitespace */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        return phoneNumber != null && PHONE.matcher(phoneNumber).matches();
    }

    /** True when every character is a Chinese character. */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /** True when the entered text equals the expected one (a check code, or a password typed twice). */
    public static boolean checkCode(String expected, String entered) {
        return expected != null && expected.equals(entered);
    }
}
