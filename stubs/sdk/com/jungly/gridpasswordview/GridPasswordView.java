// Stand-in for GridPasswordView (com.jungly.gridpasswordview), a six-cell password entry: a
// numeric password EditText that draws a box per digit and a dot in each box filled.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Unlike the library's GridPasswordView, which is a LinearLayout that shows the digits in separate
 * cell views, this stub is a single EditText that draws its cells and dots on itself.
 */
public class GridPasswordView extends EditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onChanged(s.toString());
                    if (s.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(s.toString());
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public void clearPassword() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / PASSWORD_LENGTH;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFFCCCCCC);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF333333);
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, mPaint);
        }
    }

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }
}
