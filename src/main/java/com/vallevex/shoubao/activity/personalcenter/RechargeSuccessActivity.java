/*
 * Shows the recharge-success screen. onCreate sets the layout and initView finds the integral,
 * amount and confirm views. Only the confirm button gets a listener, and tapping it finishes the
 * activity.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 充值成功后显示的充值详情
 */
public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView RechargeSureBtn;//充值确认
    private TextView RechargeSuccessIntegral;//充值积分
    private TextView RechargeSuccessMoney;//充值金额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_success);
        // initView must follow setContentView, since it looks up views in that layout.
        initView();

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private void initView() {
        RechargeSuccessIntegral = (TextView) findViewById(R.id.RechargeSuccessIntegral);
        RechargeSuccessMoney = (TextView) findViewById(R.id.RechargeSuccessMoney);
        RechargeSureBtn = (TextView)findViewById(R.id.RechargeSureBtn);
        RechargeSureBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only view routed to this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.RechargeSureBtn:
                finish();
                break;
        }


    }
}
