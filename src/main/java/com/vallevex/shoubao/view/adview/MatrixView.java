package com.vallevex.shoubao.view.adview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * List row that tilts about its horizontal axis by how far its centre is from the middle of the
 * list: a row at the list's top or bottom edge turns by the full angle factor, one in the middle
 * stays flat.
 */
public class MatrixView extends LinearLayout {
    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private int mParentHeight;
    private float mFullAngelFactor;

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentHeight(int height) {
        mParentHeight = height;
    }

    public void setFullAngelFactor(float factor) {
        mFullAngelFactor = factor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mParentHeight <= 0) {
            super.draw(canvas);
            return;
        }
        float half = mParentHeight / 2f;
        float offset = Math.max(-1f, Math.min(1f, (getTop() + getHeight() / 2f - half) / half));
        mCamera.save();
        mCamera.rotateX(-offset * mFullAngelFactor);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        mMatrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.save();
        canvas.concat(mMatrix);
        super.draw(canvas);
        canvas.restore();
    }
}
