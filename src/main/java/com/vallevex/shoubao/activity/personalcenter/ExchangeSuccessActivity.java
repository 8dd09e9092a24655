/*
 * Shows the result of a withdrawal: it reads the amount and the remaining balance from string
 * extras on the launching intent and puts them in two labels under a fixed title. Tapping either
 * the back icon or the confirm button closes the screen.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

public class ExchangeSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_common_title;
    private ImageView activity_common_title_back;
    private TextView exchange_sure_btn;
    private TextView exchange_residual_integral;
    private TextView exchange_money;


    /**
     * Filled from the intent extras of the same names; a missing extra leaves null, which the
     * string concatenation in initView shows as the text null.
     */
    private String ExchangeMoney;
    private String TotalBalance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        initView();
    }
    private void initView() {
        Intent intent = getIntent();
        ExchangeMoney = intent.getStringExtra("ExchangeMoney");
        TotalBalance = intent.getStringExtra("TotalBalance");
        activity_common_title_back= (ImageView) findViewById(R.id.activity_common_title_back);
        activity_common_title=(TextView)findViewById(R.id.activity_common_title) ;
        exchange_residual_integral= (TextView) findViewById(R.id.exchange_residual_integral);
        exchange_money = (TextView) findViewById(R.id.exchange_money);
        exchange_sure_btn = (TextView) findViewById(R.id.exchange_sure_btn);
        activity_common_title.setText("提现成功");
        activity_common_title_back.setOnClickListener(this);
        exchange_sure_btn.setOnClickListener(this);

        exchange_residual_integral.setText("剩余金额："+TotalBalance);
        exchange_money.setText("本次兑换金额："+ExchangeMoney);

    }

    /**
     * Left empty, as is initDatas below; all of this screen's setup happens in initView, which
     * onCreate calls after setting the layout.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Both clickable views end the activity the same way, returning to the screen beneath it
        // in the back stack.
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.exchange_sure_btn:   //确定
                finish();
                break;
        }
    }
}
