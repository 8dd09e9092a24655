package com.vallevex.shoubao.view.wheel.widget.views;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current time as text, in the formats TimerPicker's wheels produce.
 */
public class GetNowTime {
    /**
     * For example "2020-03-09".
     */
    public static String OrderTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * For example "2020-03".
     */
    public static String YearMonty() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * For example "2020-03-09 07:05:00".
     */
    public static String UseTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
