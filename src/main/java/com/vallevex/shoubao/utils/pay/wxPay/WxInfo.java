/*
 * Carries the WeChat pay parameters the server returns. Gson fills the private fields from the
 * JSON by field name, and the getters feed them into a WeChat pay request.
 */
package com.vallevex.shoubao.utils.pay.wxPay;

/**
 * 微信支付请求的参数
 */
public class WxInfo {
    private String appId;
    private String mchId;
    private String prepayId;
    private String packageX;
    private String nonceStr;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
