/*
 * Shows one message's date and text from the intent extras, marks the message as read on the
 * server as soon as the screen opens, and offers deletion behind a confirm dialog. AppUtils.isNews
 * is the flag the list screen reads on return. initView clears it, and a successful read-mark call
 * or delete sets it. A failed delete puts back the read-mark outcome held in readMarked.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView activity_news_detail_back, activity_news_detail_delete;
    private TextView activity_news_detail_date, activity_news_detail_content;
    private String MessageBoxId;
    /**
     * True only after the read-mark request has returned a response. A failed delete uses it to
     * restore isNews.
     */
    private boolean readMarked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        activity_news_detail_back = (ImageView) findViewById(R.id.activity_news_detail_back);
        activity_news_detail_delete = (ImageView) findViewById(R.id.activity_news_detail_delete);
        activity_news_detail_date = (TextView) findViewById(R.id.activity_news_detail_date);
        activity_news_detail_content = (TextView) findViewById(R.id.activity_news_detail_content);
        activity_news_detail_date.setText(intent.getStringExtra("NewsTime"));
        activity_news_detail_content.setText(intent.getStringExtra("NewsContent"));
        MessageBoxId = intent.getStringExtra("MessageBoxId");
        // Cleared before the read-mark call, so the flag reflects only what happens on this
        // screen.
        AppUtils.isNews = false;
        activity_news_detail_back.setOnClickListener(this);
        activity_news_detail_delete.setOnClickListener(this);
        // Marks the message read as soon as the screen opens, before any delete can be chosen.
        getmembernetreadmessagesign(MessageBoxId);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Deletes the message. Result code 0 sets isNews and closes the screen so the list reloads.
     * Any other code sets the flag back to the read-mark outcome and shows a toast. A network
     * failure does the same with no message.
     */
    private void Delmembernetreadmessage(String MessageBoxId) {
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("messageBoxId", MessageBoxId);
        NetworkUtil.getInstance().Delmembernetreadmessage(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                    AppUtils.isNews = true;
                    finish();
                } else {
                    AppUtils.isNews = readMarked;
                    AppUtils.showToast(NewsDetailActivity.this, "删除失败");
                }
            }

            @Override
            public void onFailure(HttpException error) {
                AppUtils.isNews = readMarked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_news_detail_back:
                finish();
                break;
            case R.id.activity_news_detail_delete:
                final CustomDialog2 customDialog2 = new CustomDialog2(NewsDetailActivity.this, "消息详情", "确定删除该条消息吗？", "确定", "取消");
                customDialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button sends the delete request. On success the screen
                        // closes.
                        Delmembernetreadmessage(MessageBoxId);
                    }
                });
                customDialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        customDialog2.dismissDialog();
                    }
                });
                break;
        }
    }

    private void getmembernetreadmessagesign(String MessageBoxId) {
        GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        // The read-mark request carries only the messageBoxId.
        map.put("messageBoxId", MessageBoxId);
        NetworkUtil.getInstance().Getmembernetreadmessagesign(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Any HTTP success counts as marked, whatever result code the body holds.
                readMarked = true;
                AppUtils.isNews = true;
                Log.i("12312",response);
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("12312",error.getMessage());
                // After a failed mark, both isNews and readMarked are false. The list therefore
                // does not reload on return unless a delete succeeds.
                AppUtils.isNews = false;
            }
        });
    }
}
