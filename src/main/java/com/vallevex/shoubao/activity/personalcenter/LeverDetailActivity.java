/*
 * Shows one full-screen level-detail image picked from the "isLeveDiamond" intent extra, with a
 * back image that closes the screen.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

public class LeverDetailActivity extends BaseActivity {

	private ImageView backImg,contentImg;
	private Intent intent;
	private String isLeveDiamond;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lever_detail);

		intent = getIntent();
		isLeveDiamond = intent.getStringExtra("isLeveDiamond");
		backImg = (ImageView) this.findViewById(R.id.leaver_detail_back);
		contentImg = (ImageView) this.findViewById(R.id.leaver_detail_img);
		
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// "0" selects the diamond image and any other value the plain one; the extra must be
		// present, since equals is called on it.
		if (isLeveDiamond.equals("0")) {
			contentImg.setImageResource(R.drawable.lever_detail_diamond);
		}else {
			contentImg.setImageResource(R.drawable.lever_detail);
		}
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initDatas(Intent intent) {
		
	}

}
