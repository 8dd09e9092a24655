/*
 * Order payment screen: the "payMethod" intent extra picks which panel is visible, 0 for the
 * points panel and 1 for the other-methods panel. Any other value, including the default -1,
 * leaves both panels as the layout defines them. The click handler is bound to eight views but
 * acts only on the back button.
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

@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseActivity {

    private Intent mIntent;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_pay_paymethod_jifen)
    private LinearLayout jifenLayout;
    @ViewInject(R.id.activity_pay_paymethod_other)
    private LinearLayout otherLayout;

    @Override
    protected void initViews() {
        titleTv.setText("支付订单");
        mIntent = getIntent();
        // -1 when the extra is missing, which matches no case in setLayout.
        int payselect = mIntent.getIntExtra("payMethod", -1);
        Log.i("payMethod::",payselect+"");
        setLayout(payselect);
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * The points, provider and confirm buttons reach this handler but have no case, so tapping
     * them does nothing.
     */
    @OnClick({R.id.activity_common_title, R.id.activity_common_title_back, R.id.activity_pay_paymethod_jifen,
            R.id.activity_pay_paymethod_jifen_sure, R.id.activity_pay_paymethod_other_unionpay,
            R.id.activity_pay_paymethod_other_wxpay, R.id.activity_pay_paymethod_other_alipay,
            R.id.activity_pay_paymethod_other_sure})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }

    /**
     * Shows one panel and hides the other. Only 0 and 1 are handled; every other code changes
     * neither panel.
     */
    private void setLayout(int selectFlag) {
        switch (selectFlag) {
            case 0:
                jifenLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
                break;
            case 1:
                jifenLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
