/*
 * Shows why a withdrawal failed, using the FailMessage extra that ExchangeActivity supplies, and
 * closes on any of its three controls. It sets its own layout in onCreate and binds views in
 * initView rather than through the empty initViews. Retry, cancel and back all just finish, which
 * returns to the ExchangeActivity that opened this screen, since that activity stays open on
 * failure.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 兑换失败页面
 */
public class ExchangeFailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView activity_common_title_back;
    private TextView fail_exchange_reason;
    private TextView activity_common_title;
    private TextView re_exchange_btn;
    private TextView exchange_fail_cancel_btn;
    private String FailMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing without it.
        setContentView(R.layout.activity_exchange_fail);
        initView();
    }

    @Override
    protected void initViews() {

    }

    private void initView() {
        // A missing extra gives null here, and setText then shows empty text.
        FailMessage = getIntent().getStringExtra("FailMessage");
        re_exchange_btn = (TextView) findViewById(R.id.re_exchange_btn);
        exchange_fail_cancel_btn = (TextView) findViewById(R.id.exchange_fail_cancel_btn);
        activity_common_title = (TextView) findViewById(R.id.activity_common_title);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);
        fail_exchange_reason = (TextView) findViewById(R.id.fail_exchange_reason);
        fail_exchange_reason.setText(FailMessage);
        activity_common_title.setText("提现失败");
        re_exchange_btn.setOnClickListener(this);
        exchange_fail_cancel_btn.setOnClickListener(this);
        activity_common_title_back.setOnClickListener(this);
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.re_exchange_btn:
                finish();
                break;
            case R.id.exchange_fail_cancel_btn:
                finish();
                break;
            default:
                break;
        }

    }
}
