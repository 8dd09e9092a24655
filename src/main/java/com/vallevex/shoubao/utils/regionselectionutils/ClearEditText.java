/*
 * Keeps the right compound drawable in step with focus and text: the focus handler and the text
 * watcher both call setClearIconVisible. A tap released over that drawable's strip clears the
 * text. The icon is kept in a field so it can be taken off and put back.
 */
package com.vallevex.shoubao.utils.regionselectionutils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. Tapping the
 * button empties the text.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // Index 2 is the right drawable. One set in the layout is used; otherwise the system clear
        // icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Sized at 1.5 times the text size, e.g. 16 px text gives a 24 px icon.
        // setCompoundDrawables uses these bounds as set.
        int size = (int) (getTextSize() * 1.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(mHasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area lies between the inner edge of the icon and the right padding. Checking for
        // the drawable first means taps there do nothing while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
