/*
 * Sets the detail layout and binds the title text view into a field; nothing else uses it, and the
 * BaseActivity hooks initViews and initDatas are left empty.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

public class OnlineIntegralDetailActivity extends BaseActivity
{

    private ImageView activity_common_title_back;
    private TextView activity_common_title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_integral_detail);

        initView();
    }

    private void initView()
    {
        activity_common_title=(TextView) findViewById(R.id.activity_common_title);
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initDatas(Intent intent)
    {
    }

}
