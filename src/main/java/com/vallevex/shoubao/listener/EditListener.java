/*
 * Highlights a TextView with an orange background and white text when text is inserted into a
 * watched field. It restores the background and colors captured at construction when text is
 * removed from offset 0. beforeTextChanged records where each change starts so that onTextChanged
 * can use it.
 */
package com.vallevex.shoubao.listener;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class EditListener implements TextWatcher
{
	private TextView view;
	private int mStart;
	private Drawable mBackground;
	private ColorStateList mTextColors;


	public EditListener(TextView settle_btn)
	{
		this.view = settle_btn;
		this.mBackground = settle_btn.getBackground();
		this.mTextColors = settle_btn.getTextColors();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		mStart = start;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Example: typing one character gives count 1 and before 0, so the change is +1 and the
		// view is highlighted. Clearing "abc" gives start 0 and a change of -3, so the original
		// look comes back. Deleting from a later offset changes nothing.
		int lengthChange = count - before;
		if (mStart >= 0 && lengthChange > 0)
		{
			setColorBefore(view);
		} else
		{
			if (lengthChange < 0 && mStart <= 0)
			{
				setColorAfter(view);
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	public void setColorBefore(TextView view)
	{
		view.setBackgroundResource(R.drawable.rectangle_10px_orange);
		view.setTextColor(Color.parseColor("#FFFFFF"));// 文字颜色
	}

	public void setColorAfter(TextView view)
	{
		view.setBackgroundDrawable(mBackground);
		view.setTextColor(mTextColors);// 文字颜色
	}
}
