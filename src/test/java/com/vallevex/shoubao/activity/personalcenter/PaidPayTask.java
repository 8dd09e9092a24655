package com.vallevex.shoubao.activity.personalcenter;

import com.alipay.sdk.app.PayTask;
import com.vallevex.shoubao.constant.Urls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Alipay for a test in which the member pays: the payment goes through, Alipay's server
 * tells the shop's server (its notice, with the order's number, amount and body) and the app is
 * answered 9000. The Alipay stand-in itself always answers unpaid.
 */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    public String pay(String orderInfo, boolean isShowPayLoading) throws IOException {
        StringBuilder notice = new StringBuilder("trade_status=TRADE_SUCCESS");
        Matcher field = Pattern.compile("(out_trade_no|total_fee|body)=\"([^\"]*)\"").matcher(orderInfo);
        while (field.find()) {
            notice.append('&').append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Urls.ipUrl + "/service/paytreasure/notify").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(notice.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("the notice was refused");
        }
        connection.getInputStream().close();
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
