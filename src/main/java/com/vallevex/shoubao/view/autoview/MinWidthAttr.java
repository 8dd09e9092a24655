/*
 * An AutoAttr subclass that applies a computed value to a view's minimum width. It mirrors the
 * minimum-height attribute: generate maps a flag to base arguments, and getMinWidth reads the
 * value back on old and new API levels.
 */
package com.vallevex.shoubao.view.autoview;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected int attrVal() {
        return 8192;
    }

    @Override
    protected void execute(View view, int val) {
        view.setMinimumWidth(val);
    }

    public static int getMinWidth(View view) {
        int val = 0;
        // From JELLY_BEAN on, getMinimumWidth is public; earlier levels fall back to reflection on
        // mMinWidth and return 0 if that fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val = view.getMinimumWidth();
        } else {
            try {
                Field mMinWidth = View.class.getDeclaredField("mMinWidth");
                mMinWidth.setAccessible(true);
                val = (Integer) mMinWidth.get(view);
            } catch (Exception e) {

            }
        }
        return val;
    }

    public static MinWidthAttr generate(int pxVal, int baseFlag) {
        MinWidthAttr minWidthAttr = null;
        // For example, generate(20, 1) builds an attribute with baseWidth 8192 and baseHeight 0,
        // while an unknown flag such as 4 yields null.
        switch (baseFlag) {
            case 1:
                minWidthAttr = new MinWidthAttr(pxVal, 8192, 0);
                break;
            case 2:
                minWidthAttr = new MinWidthAttr(pxVal, 0, 8192);
                break;
            case 3:
                minWidthAttr = new MinWidthAttr(pxVal, 0, 0);
                break;
            default:
                break;
        }
        return minWidthAttr;
    }
}
