/*
 * Shows a member's income broken down by source together with their current total, and opens a
 * detail screen for each source. initViews shows the consumption amount from the Intent and starts
 * two independent requests. Each sends memberId, a millisecond timestamp and the login token: one
 * fills the per-source totals, the other the current integral. Row taps read the value currently
 * displayed and pass it on as the "jifen" extra, so a tap before a response arrives passes
 * whatever text the view holds then. Failures and non-zero result codes leave the views unchanged.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_points_detail)
public class PointDetailActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.tv_friend_get)
    private TextView friendGetTv;
    @ViewInject(R.id.tv_dianzan_get)
    private TextView dianzanGetTv;
    @ViewInject(R.id.tv_qiangzan_get)
    private TextView qiangzanTv;
    @ViewInject(R.id.tv_shared_get)
    private TextView sharedGetTv;

    @ViewInject(R.id.tv_tjsh_get)
    private TextView tjsjGetTv;

    @ViewInject(R.id.all_Consumption)
    private TextView all_Consumption;

    @ViewInject(R.id.all_exchange)
    private TextView integralTv;
    /**
     * Holds the Intent built by the latest tap; the local variable in initViews shadows this
     * field.
     */
    private Intent intent;

    /**
     * Set to "1", "2" or "3" by the tapped row and sent in the bundle so PointGetCommonActivity
     * can tell the sources apart.
     */
    private String type;
    /**
     * Kept after display so the merchant row can forward it.
     */
    private String consumptionMoney;

    /**
     * Filled from the "data" object of the getAllIntegral response as raw strings, exactly as the
     * server sent them.
     */
    private String totalIntegralFromNext;
    private String totalAdIntegral;
    private String totalActivityIntegral;
    private String totalReferenceIntegral;


    private String totalBusinessIntegral;

    @Override
    protected void initViews() {
        title.setText("收入明细");
        //消费总金额
        Intent intent = getIntent();
        consumptionMoney = intent.getStringExtra("consumptionMoney");
        // A missing or empty amount leaves the layout's default text.
        if (!StringUtils.isEmpty(consumptionMoney)) {
            all_Consumption.setText(consumptionMoney);
        }
        // The two requests are not ordered; each callback writes only its own views.
        getCurrentLyavailableTotalScore();
        getAllIntegral();
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.ll_friend_get, R.id.ll_dianzan_get, R.id.ll_qiangzan_get, R.id.ll_shared_get, R.id.ll_tjsh_get})
    private void listenClick(View view) {

        // A fresh bundle on each tap, so an earlier tap's type never carries over.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.ll_friend_get://手友
                // The friend row opens HandFriendActivity with no extras.
                intent = new Intent(PointDetailActivity.this, HandFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_dianzan_get://点赞
                // The like, strong-like and share rows all open PointGetCommonActivity and differ
                // only by type ("1", "2", "3") and by the displayed value passed as "jifen".
                type = "1";
                intent = new Intent(PointDetailActivity.this, PointGetCommonActivity.class);
                bundle.putString("type", type);
                intent.putExtra("jifen", dianzanGetTv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_qiangzan_get://强赞
                type = "2";
                intent = new Intent(PointDetailActivity.this, PointGetCommonActivity.class);
                bundle.putString("type", type);
                intent.putExtra("jifen", qiangzanTv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_shared_get://分享
                type = "3";
                intent = new Intent(PointDetailActivity.this, PointGetCommonActivity.class);
                bundle.putString("type", type);
                intent.putExtra("jifen", sharedGetTv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_tjsh_get://推荐商户

                // The merchant row passes the consumption amount and its displayed value but no
                // type.
                intent = new Intent(PointDetailActivity.this, RecommendedMerchantPointActivity.class);
                intent.putExtra("consumptionMoney", consumptionMoney);
                intent.putExtra("jifen", tjsjGetTv.getText().toString());
                startActivity(intent);
                break;
        }

    }

    private void getAllIntegral() {
        // The timestamp goes both into the parameter map and, together with the token, directly to
        // the NetworkUtil call.
        Long time = System.currentTimeMillis();//时间戳
        String user_Token = GetLoginData.getLoginUser_Token();//获取token
        int memberId = GetLoginData.getLoginMemberId();//获取memberid
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        NetworkUtil.getInstance().getAllTotalIntegral(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int resultCode = object.getInt("resultCode");
                    // Only resultCode 0 updates the views; any other code is dropped without a
                    // message.
                    if (resultCode == 0) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        totalIntegralFromNext = jsonObject.getString("totalIntegralFromNext");//好友赠送分
                        totalAdIntegral = jsonObject.getString("totalAdIntegral");
                       totalActivityIntegral = jsonObject.getString("totalActivityIntegral");//抢赞
                        totalReferenceIntegral = jsonObject.getString("totalReferenceIntegrala");//分享送积分
                        totalBusinessIntegral = jsonObject.getString("totalBusinessIntegral");//推荐商家
                        // Each value is wrapped as ¥ + value + 元 with no number formatting; for
                        // example "12.5" shows as ¥12.5元.
                        friendGetTv.setText("\u00A5"+totalIntegralFromNext+"元");
                        dianzanGetTv.setText("\u00A5" + totalAdIntegral + "元");
                        qiangzanTv.setText("\u00A5" + totalActivityIntegral + "元");
                        sharedGetTv.setText("\u00A5"+totalReferenceIntegral+"元");
                        tjsjGetTv.setText("\u00A5"+totalBusinessIntegral+"元");
                    }

                } catch (JSONException e) {
                    // A parse error is only printed, and the views keep their previous text.
                    e.printStackTrace();
                }
            }

            // A network failure leaves the views unchanged and shows nothing to the user.
            @Override
            public void onFailure(HttpException error) {
            }
        });
    }

    /**
     * Same request shape as getAllIntegral: memberId and timestamp in the map, and the token and
     * timestamp passed alongside.
     */
    public void getCurrentLyavailableTotalScore() {
        Long time = System.currentTimeMillis();//时间戳
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", memberId);
        map.put("timestamp", time);
        NetworkUtil.getInstance().getCurrentLyavailableTotalScore(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int resultCode = object.getInt("resultCode");
                    if (resultCode == 0) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String currentIntegrarlStr = jsonObject.getString("integral");

                        // The current integral gets the ¥ prefix but, unlike the per-source
                        // values, no 元 suffix.
                        integralTv.setText("\u00A5" + currentIntegrarlStr);
                        Log.i("integralTv:", currentIntegrarlStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

}
