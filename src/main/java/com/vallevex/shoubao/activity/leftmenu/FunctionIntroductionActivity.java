/*
 * Shows a function introduction screen. initViews only sets the common title text, and the back
 * button in the title bar closes the activity.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

@ContentView(R.layout.activity_function_introduction)
public class FunctionIntroductionActivity extends BaseActivity {


    @ViewInject(R.id.activity_common_title)
    private TextView titleFunction;

    @Override
    protected void initViews() {
        titleFunction.setText("功能介绍");
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Only the back id is bound here, so the switch has a single case.
     */
    @OnClick(R.id.activity_common_title_back)
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
}
