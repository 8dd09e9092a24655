/*
 * Clips the image to a circle centred in the view, with a radius of half the shorter side, by
 * rebuilding a path on each draw and clipping the canvas before the normal image drawing.
 */
package com.vallevex.shoubao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture inside the largest circle that fits, for avatars.
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // For a 100 by 60 view the circle is centred at (50, 30) with radius 30, so the 20 px
        // strips at left and right are cut away.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
