/*
 * Shows income from friends split into two sources, labelled a and b, and the total passed in by
 * the caller. initViews displays the "jifen" extra, creates the shared bundle and requests the two
 * amounts with memberId, timestamp and token. On resultCode 0, branchIntegral fills the a row and
 * leafIntegral fills the b row. Tapping either row opens FriendPointDtetailActivity with its type
 * and the row's displayed text.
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
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_point_from_friend)
public class PointFromFriendActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.current_point)
    private TextView currentIntegralTv;

    @ViewInject(R.id.friend_a_point)
    private TextView integralFromATv;


    @ViewInject(R.id.friend_b_point)
    private TextView integralFromBTv;

    /**
     * One bundle, reused for every tap; both rows write the same "type" and "jifen" keys, so each
     * new tap overwrites the previous values.
     */
    private Bundle bundle;
    private Intent intent;
    /**
     * "a" or "b" according to the tapped row.
     */
    private String type;


    @Override
    protected void initViews() {
        title.setText("手友收入");
        Intent intent = getIntent();
        String currentIntegral = intent.getStringExtra("jifen");
        currentIntegralTv.setText(""+currentIntegral);
        // Must exist before any tap, since listenClick writes into it.
        bundle=new Bundle();
        getIntegralFromFriend();
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.ll_friend_a, R.id.ll_friend_b})
    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.ll_friend_a:
                type = "a";
                intent = new Intent(PointFromFriendActivity.this, FriendPointDtetailActivity.class);
                bundle.putString("type", type);
                // Passes the text currently shown, so a tap before the response arrives passes the
                // layout's default text.
                bundle.putString("jifen",integralFromATv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_friend_b:
                type = "b";
                intent = new Intent(PointFromFriendActivity.this, FriendPointDtetailActivity.class);
                bundle.putString("type", type);
                bundle.putString("jifen", integralFromBTv.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }


    private void getIntegralFromFriend(){
        Long time = System.currentTimeMillis();//时间戳
        String user_Token = GetLoginData.getLoginUser_Token();//获取token
        int memberId = GetLoginData.getLoginMemberId();//获取memberid
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        // The timestamp goes into the map and is also passed with the token directly to the
        // NetworkUtil call.
        NetworkUtil.getInstance().getIntegralFromBranchAndLeaf(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int resultCode = object.getInt("resultCode");
                    // Only resultCode 0 updates the rows; other codes are dropped silently.
                    if (resultCode == 0) {
                        String branchIntegral = object.getJSONObject("data").getString("branchIntegral");
                        String leafIntegral = object.getJSONObject("data").getString("leafIntegral");
                        object.getJSONObject("data").getString("totalIntegral");
                      // Values are shown as ¥ + value + 元 without formatting; for example "3"
                      // shows as ¥3元.
                      integralFromATv.setText("\u00A5"+branchIntegral+"元");
                     integralFromBTv.setText("\u00A5"+leafIntegral+"元");

                    }

                } catch (JSONException e) {
                    // A parse error is only printed, and the rows keep their previous text.
                    e.printStackTrace();
                }
            }

            // A network failure leaves both rows unchanged and shows nothing to the user.
            @Override
            public void onFailure(HttpException error) {

            }
        });
    }



}
