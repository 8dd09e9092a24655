package com.vallevex.shoubao.utils.pay.Alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.vallevex.shoubao.activity.personalcenter.RechargeFailActivity;
import com.vallevex.shoubao.activity.personalcenter.RechargeSuccessActivity;
import com.vallevex.shoubao.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付
 * <p>
 * Builds the order from the parameters and the keys the server returns (AiliPayInfo), signs it
 * with the RSA private key, and hands it to Alipay off the main thread. The result is shown on
 * the main thread: a toast, and for a recharge (type 2) the recharge success or failure screen.
 */
public class AliPayManager {

    /** setParams 的 type：1 订单、升级等付款，2 充值 */
    public static final int TYPE_RECHARGE = 2;

    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_CONFIRMING = "8000";

    private Activity activity;
    private String subject;
    private String body;
    private String price;
    private String outTradeNo;
    private String rsaPrivate;
    private String partner;
    private String seller;
    private int type;

    public AliPayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param subject    商品名称
     * @param body       商品详情："AndroidAliPay|业务类型|id"
     * @param price      金额（元）
     * @param outTradeNo 订单号
     * @param rsaPrivate 商户私钥（PKCS8，Base64）
     * @param partner    合作者身份 id
     * @param seller     收款账号
     * @param type       1 付款，2 充值
     */
    public void setParams(String subject, String body, String price, String outTradeNo,
                          String rsaPrivate, String partner, String seller, int type) {
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.outTradeNo = outTradeNo;
        this.rsaPrivate = rsaPrivate;
        this.partner = partner;
        this.seller = seller;
        this.type = type;
    }

    public void Pay() {
        String orderInfo = getOrderInfo();
        String sign = sign(orderInfo);
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(getResultStatus(result));
                    }
                });
            }
        }).start();
    }

    private String getOrderInfo() {
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /** SHA1withRSA signature of the order, Base64 and URL-encoded; "" when the key is unusable. */
    private String sign(String content) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The value of resultStatus={...} in Alipay's answer. */
    private String getResultStatus(String result) {
        String key = "resultStatus={";
        if (result == null || !result.contains(key)) {
            return "";
        }
        int start = result.indexOf(key) + key.length();
        int end = result.indexOf("}", start);
        return end < 0 ? "" : result.substring(start, end);
    }

    private void showResult(String resultStatus) {
        if (RESULT_SUCCESS.equals(resultStatus)) {
            AppUtils.showToast(activity, "支付成功");
            if (type == TYPE_RECHARGE) {
                activity.startActivity(new Intent(activity, RechargeSuccessActivity.class));
            }
        } else if (RESULT_CONFIRMING.equals(resultStatus)) {
            AppUtils.showToast(activity, "支付结果确认中");
        } else {
            AppUtils.showToast(activity, "支付失败");
            if (type == TYPE_RECHARGE) {
                activity.startActivity(new Intent(activity, RechargeFailActivity.class));
            }
        }
    }
}
