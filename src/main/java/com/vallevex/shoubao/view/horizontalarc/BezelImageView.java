/*
 * Masks the picture with a drawable. The mask goes into an offscreen layer, then the picture goes
 * into a second layer composited with SRC_IN, so the picture keeps only the pixels where the mask
 * is drawn. With no mask it draws like a plain ImageView.
 */
package com.vallevex.shoubao.view.horizontalarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView whose picture shows only where its mask drawable is drawn, for example a rounded
 * rectangle.
 */
public class BezelImageView extends ImageView {
    private Drawable mMaskDrawable;
    private final Paint mMaskedPaint = new Paint();

    public BezelImageView(Context context) {
        super(context);
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        mMaskDrawable = maskDrawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMaskDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        mMaskDrawable.setBounds(0, 0, getWidth(), getHeight());
        mMaskDrawable.draw(canvas);
        // This layer is composited onto the mask layer through SRC_IN when it is restored, and
        // restoreToCount pops both layers, inner first, before anything reaches the screen.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mMaskedPaint);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
