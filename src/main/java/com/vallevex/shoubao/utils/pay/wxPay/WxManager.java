/*
 * A payment runs setParams and then startPayExecute, and the fields set there are read when the
 * server request is built. The optional handler is how the page learns the attempt ended. A
 * network failure, a non-zero resultCode, unreadable JSON or WeChat refusing the request each end
 * in payFailed, which shows a toast before payEnd; a request WeChat accepts goes straight to
 * payEnd.
 */
package com.vallevex.shoubao.utils.pay.wxPay;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 * <p>
 * startPayExecute asks the server (Urls.memberorderswechat) to make the WeChat order for the
 * parameters, and genPayReq hands the pay info it returns (WxInfo) to WeChat. When the attempt
 * is over (handed to WeChat, or failed) the caller's handler, if any, gets message 100.
 */
public class WxManager {

    /** 支付结束，页面收起等待框、恢复支付按钮 */
    public static final int PAY_END = 100;

    private IWXAPI api;
    private Context context;
    private String body;
    private int totalFee;
    private String outTradeNo;
    private String attach;
    /**
     * Null when the four-argument setParams was used; then payEnd sends nothing.
     */
    private Handler handler;

    public WxManager(IWXAPI api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * @param body       商品描述
     * @param totalFee   金额（分）
     * @param outTradeNo 订单号
     * @param attach     附加数据："业务类型|id"
     */
    public void setParams(String body, int totalFee, String outTradeNo, String attach) {
        // Delegates with a null handler, so the page gets no PAY_END message.
        setParams(body, totalFee, outTradeNo, attach, null);
    }

    public void setParams(String body, int totalFee, String outTradeNo, String attach, Handler handler) {
        this.body = body;
        this.totalFee = totalFee;
        this.outTradeNo = outTradeNo;
        this.attach = attach;
        this.handler = handler;
    }

    /** 向服务器下单，取得支付参数后调起微信 */
    public void startPayExecute() {
        Map<String, Object> param = new HashMap<String, Object>();
        // memberId is read from the stored login data at the moment of the call, not when
        // setParams ran.
        param.put("memberId", GetLoginData.getLoginMemberId());
        param.put("body", body);
        // totalFee is in fen: 100 means 1 yuan.
        param.put("totalFee", totalFee);
        param.put("outTradeNo", outTradeNo);
        param.put("attach", attach);
        NetworkUtil.getInstance().GetWxPayInfo(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only resultCode 0 goes on to WeChat; any other code falls through to
                    // payFailed below. getInt and getString throw JSONException when a key is
                    // missing, which also ends in payFailed.
                    if (object.getInt("resultCode") == 0) {
                        WxInfo wi = new Gson().fromJson(object.getString("data"), WxInfo.class);
                        genPayReq(wi.getAppId(), wi.getMchId(), wi.getPrepayId(), wi.getPackageX(),
                                wi.getNonceStr(), wi.getTimestamp());
                        // Returning here skips payFailed; genPayReq itself calls payEnd or
                        // payFailed.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payFailed();
            }

            @Override
            public void onFailure(HttpException excep) {
                payFailed();
            }
        });
    }

    /** 把支付参数交给微信 */
    public void genPayReq(String appId, String partnerId, String prepayId, String packageValue,
                          String nonceStr, String timeStamp) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // True only means the request was handed to WeChat, not that the payment went through.
        // That is enough to end the page's waiting state.
        if (api.sendReq(req)) {
            payEnd();
        } else {
            payFailed();
        }
    }

    private void payFailed() {
        AppUtils.showToast(context, "支付失败");
        // A failure still sends PAY_END, so the page can close its wait dialog and re-enable the
        // pay button either way.
        payEnd();
    }

    private void payEnd() {
        if (handler != null) {
            handler.sendEmptyMessage(PAY_END);
        }
    }
}
