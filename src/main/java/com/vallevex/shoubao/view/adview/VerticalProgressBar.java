/*
 * Stands the horizontal bar upright by swapping width and height while measuring and sizing, so
 * the parent lays out a tall bar, then rotating the canvas so the usual horizontal drawing runs
 * upward.
 */
package com.vallevex.shoubao.view.adview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar turned upright: it fills from the bottom up.
 */
public class VerticalProgressBar extends ProgressBar {
    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the drawing would fall outside the view; this shift brings
        // it back, mapping the bar's start to the bottom edge and its end to the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
