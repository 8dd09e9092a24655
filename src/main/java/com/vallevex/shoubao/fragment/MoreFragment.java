/*
 * Builds the "more" settings screen. It scales four row labels to a stored font size and labels
 * the current size. Three rows open the font-size, network-check and join-us screens. The
 * font-size screen is started with request code 101, and when it returns, onActivityResult rereads
 * the stored size and applies it again. A second group of members builds a full-screen popup in
 * which tapping a red-envelope image makes a money label rise while it fades in.
 */
package com.vallevex.shoubao.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.More.AddWeActivity;
import com.vallevex.shoubao.activity.More.CheckNetActivity;
import com.vallevex.shoubao.activity.More.FontSizeActivity;
import com.vallevex.shoubao.utils.SharePreUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView More_FontSizeTV;
	private ImageView backImg;
	private TextView TitleTV;
	/**
	 * Static, so the last size read is shared across every instance of this fragment.
	 */
	private static int FontSize=0;
	private SharePreUtils sharePreUtils;
	private TextView MoreNoWifiTV;
	private TextView MoreFontSizeTV;
	private TextView MoreCheckNetTV;
	private TextView MoreAddMeTV;
	private RelativeLayout More_FontSize_Rl;
	private RelativeLayout More_CheckNet_Rl;
	private RelativeLayout More_AddWe_Rl;
	private CheckBox More_NoWifi_CB;

    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view=inflater.inflate(R.layout.fragment_fourth, container, false);
		
		// Finds the views and applies the stored size; onActivityResult later reuses these same
		// fields.
		initView(view);
		
		return view;
    }

    private void initView(View view) {
    	sharePreUtils=SharePreUtils.getInstance();
		// Recognised sizes are 16–19. Any other stored value leaves the size label with its layout
		// text; with nothing stored, the default option 17 is used, as in onActivityResult.
		FontSize=sharePreUtils.getInt("FontSize", 17);
		
    	More_FontSizeTV=(TextView)view.findViewById(R.id.More_FontSizeTV);
		More_FontSize_Rl=(RelativeLayout)view.findViewById(R.id.More_FontSize_Rl);
		More_CheckNet_Rl=(RelativeLayout)view.findViewById(R.id.More_CheckNet_Rl);
		More_AddWe_Rl=(RelativeLayout)view.findViewById(R.id.More_AddWe_Rl);
		
		More_NoWifi_CB=(CheckBox)view.findViewById(R.id.More_NoWifi_CB);
		
		backImg=(ImageView)view.findViewById(R.id.activity_common_title_back);
		TitleTV=(TextView)view.findViewById(R.id.activity_common_title);
		MoreNoWifiTV=(TextView)view.findViewById(R.id.MoreNoWifiTV);
		MoreFontSizeTV=(TextView)view.findViewById(R.id.MoreFontSizeTV);
		MoreCheckNetTV=(TextView)view.findViewById(R.id.MoreCheckNetTV);
		MoreAddMeTV=(TextView)view.findViewById(R.id.MoreAddMeTV);
		
		// setTextSize with a single float uses scaled pixels, so the stored value becomes the size
		// in sp.
		MoreNoWifiTV.setTextSize(FontSize);
		MoreFontSizeTV.setTextSize(FontSize);
		MoreCheckNetTV.setTextSize(FontSize);
		MoreAddMeTV.setTextSize(FontSize);
		
		// The current-size label is two units smaller than the rows; a stored 18 gives 18sp rows
		// and a 16sp label naming the large size.
		More_FontSizeTV.setTextSize(FontSize-2);
		if(FontSize==16){
			More_FontSizeTV.setText("小字号");
		}else if(FontSize==17){
			More_FontSizeTV.setText("中字号（默认）");
		}else if(FontSize==18){
			More_FontSizeTV.setText("大字号");
		}else if(FontSize==19){
			More_FontSizeTV.setText("超大字号");
		}
		TitleTV.setText("更多");
		// INVISIBLE hides the back icon but keeps its space in the title bar layout.
		backImg.setVisibility(View.INVISIBLE);
		
		// All three rows share this fragment's onClick, which dispatches on the view id.
		More_FontSize_Rl.setOnClickListener(this);
		More_CheckNet_Rl.setOnClickListener(this);
		More_AddWe_Rl.setOnClickListener(this);
		
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 matches the font-size request in onClick; the size is reread whatever
		// resultCode is, so leaving that screen without a choice still applies the stored value.
		if(requestCode==101){
			FontSize=sharePreUtils.getInt("FontSize", 17);
			
			MoreNoWifiTV.setTextSize(FontSize);
			MoreFontSizeTV.setTextSize(FontSize);
			MoreCheckNetTV.setTextSize(FontSize);
			MoreAddMeTV.setTextSize(FontSize);
			
			More_FontSizeTV.setTextSize(FontSize-2);
			if(FontSize==16){
				More_FontSizeTV.setText("小字号");
			}else if(FontSize==17){
				More_FontSizeTV.setText("中字号（默认）");
			}else if(FontSize==18){
				More_FontSizeTV.setText("大字号");
			}else if(FontSize==19){
				More_FontSizeTV.setText("超大字号");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.More_FontSize_Rl://设置字号
			
			// Started for a result so onActivityResult can refresh the sizes when the font screen
			// closes.
			startActivityForResult(new Intent(getActivity(),FontSizeActivity.class), 101);
			
			break;
		case R.id.More_CheckNet_Rl://网络检测
		
			startActivity(new Intent(getActivity(),CheckNetActivity.class));
			
			break;
		case R.id.More_AddWe_Rl://加入我们
			
			startActivity(new Intent(getActivity(),AddWeActivity.class));
			
			break;
		default:
			break;
		}
	}
	 /**
	  * Popup state, assigned in setPopupWindow and setDataPopupWindow and overwritten each time a
	  * popup or animation is built.
	  */
	 private PopupWindow mPopupWindow;
	 private AnimatorSet animSet;
	 private ImageView cancleImg,redEnvelopeImg;
	 private TextView totalmoneyTv,totalmoneyUpTv;
	 private ObjectAnimator animator,animatorAlpha;
	/*
	 * PopupWindow
	 */
	private void setPopupWindow(View view) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popu_rob_praise_result, null);

		// Fills the window and is focusable, with outside touches enabled.
		mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Displayed centred in the window that holds More_FontSizeTV, after which the content
		// views are looked up and wired.
		mPopupWindow.showAtLocation(More_FontSizeTV,
				Gravity.CENTER, 0, 0);
		mPopupWindow.showAsDropDown(view);
		setDataPopupWindow(mPopupWindow);

	}
	 /**
	  * Looks up the close button, envelope image and both money labels inside this popup's
	  * content, then attaches their tap handlers.
	  */
	 private void setDataPopupWindow(final  PopupWindow mPopupWindow) { 
 		cancleImg= (ImageView) mPopupWindow.getContentView().findViewById(
 				R.id.popu_rob_praise_result_cancle);
 		redEnvelopeImg= (ImageView) mPopupWindow.getContentView().findViewById(
 				R.id.popu_rob_praise_result_red_envelope);
 		totalmoneyTv= (TextView) mPopupWindow.getContentView().findViewById(
 				R.id.popu_rob_praise_result_money);
 		totalmoneyUpTv= (TextView) mPopupWindow.getContentView().findViewById(
 				R.id.popu_rob_praise_result_money_up);

 		cancleImg.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				mPopupWindow.dismiss();

 			}
 		});
 		redEnvelopeImg.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
 				// The starting offset is captured once per tap so the end listener can move the
 				// label back to it.
 				final float curTranslationY =totalmoneyUpTv.getTranslationY();
 				animator = ObjectAnimator
 						.ofFloat(totalmoneyUpTv, "translationY", curTranslationY, -300);
 				animatorAlpha = ObjectAnimator.ofFloat(totalmoneyUpTv,  "alpha",
 		                0f , 1f);
 				// The rise of 300 pixels and the fade-in from transparent both take the set's 2000
 				// ms and linear rate, because playTogether runs them in parallel.
 				animSet = new AnimatorSet();
 				animSet.setDuration(2000);
 				animSet.setInterpolator(new LinearInterpolator());
 		        animSet.playTogether(animatorAlpha, animator);
 				animSet.start();
 				
 				animSet.addListener(new Animator.AnimatorListener() {
 					
 					@Override
 					public void onAnimationStart(Animator animation) {
 						Log.i("onAnimationStart:","onAnimationStart");
 						
 					}
 					
 					@Override
 					public void onAnimationRepeat(Animator animation) {
 						Log.i("onAnimationRepeat:","onAnimationRepeat");
 					}
 					
 					@Override
 					public void onAnimationEnd(Animator animation) {
 						Log.i("onAnimationEnd:","onAnimationEnd");
 						// On finishing, the label is hidden and returned to its starting offset
 						// with a 1 ms animation, and its alpha stays at 1.
 						totalmoneyUpTv.setVisibility(View.GONE);
 						ObjectAnimator animator = ObjectAnimator
 								.ofFloat(totalmoneyUpTv, "translationY", curTranslationY, 0);
 						animator.setDuration(1);
 						animator.start();
 						
 					}
 					
 					@Override
 					public void onAnimationCancel(Animator animation) {
 						Log.i("onAnimationCancel:","onAnimationCancel");
 					}
 				});
 			}
 		});

 	}

}
