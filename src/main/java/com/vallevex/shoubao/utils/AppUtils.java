/*
 * Holds helpers that screens call directly and static fields that screens share. The four
 * load-status strings are passed to MultiStateViewStatus, which turns each into a MultiStateView
 * pane. The public static flags are plain mutable fields: one screen sets them and another reads
 * them later, so they keep their values until code resets them. The time helpers convert between
 * seconds, "mm:ss" text and milliseconds. getDistance combines the user's stored position from
 * GetLoginData with MathUtils.Distance and formats the result.
 */
package com.vallevex.shoubao.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 公共工具：加载状态、提示、网络类型、时间换算，以及各页面共用的标志
 */
public class AppUtils {

    /** 微信支付、微信分享和 QQ 的应用 id（开放平台登记所得；本构建未登记，故为空） */
    public static final String APP_ID = "";
    public static final String WXAPP_ID = "";
    public static final String TENCENT_APPID = "";

    /** 加载状态，交给 MultiStateViewStatus */
    public static final String LOAD_SUCCESS = "LOAD_SUCCESS";
    public static final String LOAD_ERROR = "LOAD_ERROR";
    public static final String LOAD_NULL = "LOAD_NULL";
    public static final String LOADING = "LOADING";

    /** MainActivity 是否在前台 */
    public static boolean isForeground = false;
    /** 收藏页当前选中的分类 id，-1 表示全部 */
    public static int CollectionID = -1;
    /** 平面广告当前页，-1 表示还没有翻页 */
    public static int Position = -1;
    /** 新闻详情返回后列表是否需要刷新 */
    public static boolean isNews = false;
    /** 评价是否提交成功 */
    public static boolean isComment = false;
    /** 订单是否已申请退款 */
    public static boolean isOrder = false;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the content, error, empty or loading pane for the given status. */
    public static void MultiStateViewStatus(MultiStateView multiStateView, String status) {
        // Comparing from the constant side means a null status is safe, and any unknown status
        // leaves the view in its current pane.
        if (LOAD_SUCCESS.equals(status)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (LOAD_ERROR.equals(status)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (LOAD_NULL.equals(status)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else if (LOADING.equals(status)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    /** 停止刷新和加载更多 */
    public static void StopLoadAndRefresh(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /** Returns the page index stepped back by one after a failed page, never below 1. */
    public static int CheckLoad(int pageIndex) {
        // For example 3 becomes 2, while 1 stays 1; a value of 1 or less, including 0 or a
        // negative, is returned as given.
        if (pageIndex > 1) {
            pageIndex--;
        }
        return pageIndex;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** PNG bytes of the bitmap (for share thumbnails); recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect here; compressing must
        // happen before recycle, because a recycled bitmap cannot be drawn or compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 网络类型：0 没有网络，1 WIFI，2 手机网络（WAP），3 其他
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network, giving 0.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Any other connected type, for example Ethernet, falls through to 3.
        return 3;
    }

    /** 秒数转为 mm:ss，满一小时为 HH:mm:ss */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // For example 3725 gives second 5, minute 62 % 60 = 2 and hour 1, so the result is
        // "01:02:05"; 125 gives "02:05".
        int second = time % 60;
        int minute = time / 60 % 60;
        int hour = time / 3600;
        if (hour == 0) {
            return unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        // Only one digit is padded, so a value of 100 or more is printed in full, for example 100
        // hours gives "100:00:00".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * The reverse of secToTime: "mm:ss" or "HH:mm:ss" as a count of milliseconds, or null when the
     * text is not such a time.
     */
    public static String TimeToString(String time) {
        if (time == null || time.length() == 0) {
            return null;
        }
        long seconds = 0;
        try {
            // Each part multiplies the running total by 60, so any number of parts is accepted;
            // for example "01:02:05" gives (1*60+2)*60+5 = 3725 and then "3725000", and "90" alone
            // gives "90000". A part outside int range throws NumberFormatException and so returns
            // null.
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return String.valueOf(seconds * 1000);
    }

    /** The time in the given format as epoch milliseconds, or null when it does not parse. */
    public static String TimeToString(String time, String format) {
        try {
            // A new SimpleDateFormat is built on each call, using the default locale and time
            // zone, because instances are not thread-safe.
            return String.valueOf(new SimpleDateFormat(format).parse(time).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 到商家的距离，如 "距离850.00米"、"距离2.50千米"；不知道自己的位置时为 ""
     */
    public static String getDistance(String longitude, String latitude) {
        double myLongitude = GetLoginData.getLongitude();
        double myLatitude = GetLoginData.getLatitude();
        // A position of exactly 0,0 is taken to mean the user's location is not known yet.
        if (myLongitude == 0 && myLatitude == 0) {
            return "";
        }
        // The merchant's coordinates come first, then the user's; text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        double distance = MathUtils.Distance(Double.valueOf(longitude), Double.valueOf(latitude),
                myLongitude, myLatitude);
        DecimalFormat df = new DecimalFormat("######0.00");
        // For example, 850 gives "距离850.00米" and 2500 gives "距离2.50千米"; the pattern always prints
        // two decimals.
        if (distance < 1000) {
            return "距离" + df.format(distance) + "米";
        }
        return "距离" + df.format(distance / 1000) + "千米";
    }

    /** 查看网页：用浏览器打开本应用的网站 */
    public static void IntentwebView(Context context) {
        // ACTION_VIEW lets the system choose which installed app opens the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.ipUrl));
        context.startActivity(intent);
    }
}
