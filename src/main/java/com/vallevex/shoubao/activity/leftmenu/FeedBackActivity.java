/*
 * Shows the feedback menu. Tapping one of six rows opens the matching feedback screen on top of
 * this one, and the title's back button closes the menu.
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

@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity{
	@ViewInject(R.id.activity_common_title)
	private TextView titleFeed;
	/**
	 * Reused by every branch below, and nothing else reads it.
	 */
	private Intent intent;
	
	@Override
	protected void initViews() {
		titleFeed.setText("意见反馈");
	}

	@Override
	protected void initDatas(Intent intent) {
		
	}

	/**
	 * Registered for all seven ids through the xUtils OnClick annotation. Each row id maps to one
	 * activity class, and intent is rebuilt on every tap, so the field only ever holds the last
	 * one started.
	 */
	@OnClick({R.id.activity_common_title_back,R.id.feed_account_security,R.id.feed_sweep,
		R.id.feed_collection,R.id.feed_load,R.id.feed_video,R.id.feed_other_problem})
	private void listenClick(View view){
		switch (view.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
			
		case R.id.feed_account_security:
			intent = new Intent(FeedBackActivity.this,FeedAccountSecurityActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_sweep:
			intent = new Intent(FeedBackActivity.this,FeedSweepActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_collection:
			intent = new Intent(FeedBackActivity.this,FeedCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_load:
			intent = new Intent(FeedBackActivity.this,FeedPageProblemActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_video:
			intent = new Intent(FeedBackActivity.this,FeedVideoActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_other_problem:
			intent = new Intent(FeedBackActivity.this,FeedOtherActivity.class);
			startActivity(intent);
			break;
		}
	}
}
