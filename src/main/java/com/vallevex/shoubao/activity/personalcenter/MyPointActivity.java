/*
 * Shows the member's wallet. On start it requests the currently available totals and fills three
 * amount labels, and its buttons open the exchange, exchange-record, consumption-record and
 * point-detail screens. The reply's "integral" and "consumptionMoney" values are kept in fields
 * and passed as extras to the record and detail screens, so those extras are null until a
 * successful reply has arrived.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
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
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_my_point)
public class MyPointActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.all_exchange)
    private TextView allExchange;
    @ViewInject(R.id.MyPoint_LoveAccount)
    private TextView MyPoint_LoveAccount;
    @ViewInject(R.id.all_Consumption)
    private TextView all_Consumption;
    @ViewInject(R.id.exchange_record)
    private TextView exchangeRecord;
    /**
     * Reused by every button case for the screen it starts.
     */
    private Intent intent;
    /**
     * The reply's "integral" value, shown in allExchange and passed on to the exchange-record
     * screen.
     */
    private String currentIntegrarlStr;
    /**
     * The reply's "consumptionMoney" value, passed on to the point-detail screen.
     */
    private String consumptionMoney;
    @Override
    protected void initViews() {
        // The totals are requested as soon as the views exist, so the labels fill in once the
        // reply arrives.
        title.setText("我的钱包");
        //查询当前可用的积分数
        getCurrentLyavailableTotalScore();
    }

    @OnClick({R.id.activity_common_title_back, R.id.want_exchange, R.id.ll_exchange_record, R.id.records_of_consumption,R.id.integral_detail})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.want_exchange:
                //跳转到可兑换商品界面
                intent = new Intent(MyPointActivity.this, ExchangeActivity.class);



                startActivity(intent);
                break;
            case R.id.ll_exchange_record:
                //跳转到兑换记录界面
                intent = new Intent(MyPointActivity.this, ExchangeRecordActivity.class);
                intent.putExtra("currentIntegrarlStr",currentIntegrarlStr);
                // The exchange-record screen also receives a "flag" of 2.
                intent.putExtra("flag",2);

                startActivity(intent);

                break;
            case R.id.records_of_consumption:
                //跳转到消费记录界面
                intent = new Intent(MyPointActivity.this, RecordsOfConsumptionActivity.class);
                startActivity(intent);
                break;
            case R.id.integral_detail:
                //积分详情
                intent = new Intent(MyPointActivity.this, PointDetailActivity.class);
                intent.putExtra("consumptionMoney", consumptionMoney);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    //*************************网络请求**********************
    public void getCurrentLyavailableTotalScore() {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();

        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("timestamp", time);

        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.getCurrentLyavailableTotalScore(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {

                // getInt and getString throw JSONException when a key is missing, and the catch
                // below handles it.
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int resultCode=jsonObject.getInt("resultCode");
                    // Only a resultCode of 0 updates the fields and labels; any other code leaves
                    // them unchanged.
                    if (resultCode==0){
                        // "data" is read as a string and then parsed again, which also works when
                        // it is a nested object, because getString returns that object's JSON
                        // text.
                        String data=jsonObject.getString("data");

                        JSONObject jsonObject1=new JSONObject(data);
                        currentIntegrarlStr=jsonObject1.getString("integral");
                        consumptionMoney=jsonObject1.getString("consumptionMoney");
                        // Each amount is shown with a ¥ prefix, and allExchange shows the integral
                        // value.
                        MyPoint_LoveAccount.setText("¥"+jsonObject1.getString("loveMoney"));
                        all_Consumption.setText("¥"+jsonObject1.getString("consumptionMoney"));
                        allExchange.setText("¥"+currentIntegrarlStr);

                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed: the labels keep their earlier text, and
                    // the two fields keep any values already set before the error.
                    e.printStackTrace();
                }


            }

            // A network failure changes nothing, so the labels and the extras keep their earlier
            // values.
            @Override
            public void onFailure(HttpException e) {

            }
        });
    }
}
