/*
 * Shows the payment screen with one of two payment-method panels, picked from the "payMethod" int
 * extra as soon as the views are set up.
 */
package com.vallevex.shoubao.activity.form;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 确定支付
 *
 */
@ContentView(R.layout.activity_pay)
public class SurePayActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    @ViewInject(R.id.activity_pay_paymethod_jifen)
    private LinearLayout jifenLayout;

    @ViewInject(R.id.activity_pay_paymethod_other)
    private LinearLayout otherLayout;

    private Intent mIntent;

    @Override
    protected void initViews() {
        titleTv.setText("支付订单");
        mIntent = getIntent();
        // -1 when the extra is missing, which matches neither panel case.
        int payselect = mIntent.getIntExtra("payMethod",-1);
        Log.i("payMethod::",""+payselect);
        setLayout(payselect);
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back,R.id.activity_pay_paymethod_jifen_weixin,R.id.activity_pay_paymethod_jifen_zhifubao,R.id.activity_pay_paymethod_jifen_erjifuwu,R.id.activity_pay_paymethod_jifen_quan,R.id.activity_pay_paymethod_paymethod_weixin,R.id.activity_pay_paymethod_paymethod_zhifubao,R.id.activity_pay_paymethod_paymethod_bankcard})
    public void viewClick(View view){
        switch (view.getId()){
            // The title back button closes the screen.
            case R.id.activity_common_title_back:
                this.finish();
                break;
        }
    }

    /**
     * 0 shows the panel its own comment calls points payment and hides the other; 1 does the
     * reverse; any other value leaves both as the layout defines them.
     */
    private void setLayout(int selectFlag){
        switch (selectFlag){
            case 0://选择了积分支付
                jifenLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
                break;
            case 1://选择了其他方式支付
                jifenLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
