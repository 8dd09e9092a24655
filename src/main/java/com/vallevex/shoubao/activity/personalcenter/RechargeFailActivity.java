/*
 * Shows the recharge-failure screen that RechargeActivity opens through startFail. Its layout is
 * set and its views are found by hand in onCreate, and both of its buttons simply finish it,
 * returning to the recharge screen underneath.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 充值：充值失败界面
 */
public class RechargeFailActivity extends BaseActivity implements View.OnClickListener {
    private TextView Recharge_RestBtn;//重新充值
    private TextView RechargeFailCancelBtn;//取消
    private TextView RechargeFailText;//充值内容：卡号以及金额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_fail);
        // initView must run after setContentView, or the findViewById calls in it return null.
        initView();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private void initView() {
        Recharge_RestBtn= (TextView) findViewById(R.id.Recharge_RestBtn);
        RechargeFailCancelBtn= (TextView) findViewById(R.id.RechargeFailCancelBtn);
        RechargeFailText= (TextView) findViewById(R.id.RechargeFailText);


        Recharge_RestBtn.setOnClickListener(this);
        RechargeFailCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Retry and cancel both finish; retry works because the recharge screen is still below
        // this one.
        switch (v.getId()){
            case R.id.Recharge_RestBtn:
                finish();
                break;
            case R.id.RechargeFailCancelBtn:
                finish();
                break;


        }
    }
}
