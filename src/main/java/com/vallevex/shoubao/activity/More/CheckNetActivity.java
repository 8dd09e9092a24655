/*
 * Shows a screen with a single button that reports the current network type as a toast, while the
 * title bar's back image closes the activity.
 */
package com.vallevex.shoubao.activity.More;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.utils.AppUtils;

/**
 * 检查网络界面
 */
public class CheckNetActivity extends BaseActivity {
    private ImageView backImg;
    private TextView TitleTV;
    private Button CheckNet_Btn;//检测网络

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_net);
        initViews();
        init();
    }

    private void init() {
        // The lookups use the shared title-bar ids plus the button id, so init must run after
        // setContentView.
        backImg = (ImageView) findViewById(R.id.activity_common_title_back);//返回id
        TitleTV = (TextView) findViewById(R.id.activity_common_title);//标题
        CheckNet_Btn = (Button) findViewById(R.id.CheckNet_Btn);
        CheckNet_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps AppUtils.getNetworkType codes: 1 shows WIFI, 2 shows WAP, 0 shows no
                // network, and any other value shows "其他". The type is read again in each branch,
                // so one click can query it up to three times.
                if (AppUtils.getNetworkType(CheckNetActivity.this) == 1) {
                    showToast("WIFI网络");
                } else if (AppUtils.getNetworkType(CheckNetActivity.this) == 2) {
                    showToast("WAP网络");
                } else if (AppUtils.getNetworkType(CheckNetActivity.this) == 0) {
                    showToast("没有网络");
                } else {
                    showToast("其他");
                }
            }
        });
        TitleTV.setText("检查网络");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }


}
