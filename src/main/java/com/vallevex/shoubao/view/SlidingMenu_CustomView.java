/*
 * LinearLayout row that inflates its own layout. It shows one TextView with an optional left and
 * right icon and a main text, all read from the SlidingMenu_CustomView XML attributes. The
 * one-argument constructor passes null attributes, so the row starts with no icons and no text.
 */
package com.vallevex.shoubao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class SlidingMenu_CustomView extends LinearLayout {
	private TextView mTextView = null;

	public SlidingMenu_CustomView(Context context) {
		this(context, null);
	}

	public SlidingMenu_CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.slidingmenu_custom_view, this);
		mTextView = (TextView) this.findViewById(R.id.mefragment_customview_tv);
		initAttributrSet(context, attrs);
	}

	private void initAttributrSet(Context context, AttributeSet attrs) {
		// 获取自定义的属性
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SlidingMenu_CustomView);
		Drawable left = array.getDrawable(R.styleable.SlidingMenu_CustomView_leftDrawable);// 左边的图标
		Drawable right = array.getDrawable(R.styleable.SlidingMenu_CustomView_rightDrawable);// 右边的图标
		// Either icon may be absent.
		if (left != null) {
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		}
		if (right != null) {
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
		}
		mTextView.setCompoundDrawables(left, null, right, null);
		// This value is in pixels, not dp.
		mTextView.setCompoundDrawablePadding(10);
		String text=array.getString(R.styleable.SlidingMenu_CustomView_mainText);
		mTextView.setText(text);
		// The TypedArray is recycled only after the last attribute is read. It must not be used
		// after this call.
		array.recycle();
	}
}
