/*
 * Shows the about screen with a fixed title. Its buttons open SettingSoftwareUpdateActivity or
 * FunctionIntroductionActivity, and the title's back button closes the screen.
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

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity{
	@ViewInject(R.id.activity_common_title)
	private TextView titleAbout;
	private Intent intent;
	
	@Override
	protected void initViews() {
		titleAbout.setText("关于手呗");
	}

	@Override
	protected void initDatas(Intent intent) {
		
	}

	/**
	 * Registered through the xUtils OnClick annotation for the three ids listed. The screens it
	 * opens go on top of this one, so pressing back returns here.
	 */
	@OnClick({R.id.about_update,R.id.about_function,R.id.activity_common_title_back})
	private void listenClick(View v){
		switch (v.getId()) {
		case R.id.about_update:
			intent = new Intent(AboutActivity.this,SettingSoftwareUpdateActivity.class);
			startActivity(intent);
			break;
		case R.id.about_function:
			intent = new Intent(AboutActivity.this,FunctionIntroductionActivity.class);
			startActivity(intent);
			break;
		
		case R.id.activity_common_title_back:
			finish();
			break;
		}
	}
	
}
