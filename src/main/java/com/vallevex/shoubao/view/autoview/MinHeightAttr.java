/*
 * An AutoAttr subclass that applies a computed value to a view's minimum height. The generate
 * factory picks the base-width and base-height arguments from a flag, and getMinHeight reads the
 * current minimum height back on any API level. The scaling that produces the value passed to
 * execute happens in AutoAttr.
 */
package com.vallevex.shoubao.view.autoview;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {
    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected int attrVal() {
        return 32768;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            // Any exception from setting the minimum height is swallowed, so a failure leaves the
            // view unchanged.
            view.setMinimumHeight(val);
        } catch (Exception e) {
        }
    }

    public static MinHeightAttr generate(int pxVal, int baseFlag) {
        MinHeightAttr minHeightAttr = null;
        // Flag 1 passes attrVal() as baseWidth, flag 2 passes it as baseHeight, and flag 3 passes
        // zero for both; any other flag returns null.
        switch (baseFlag) {
            case 1:
                minHeightAttr = new MinHeightAttr(pxVal, 32768, 0);
                break;
            case 2:
                minHeightAttr = new MinHeightAttr(pxVal, 0, 32768);
                break;
            case 3:
                minHeightAttr = new MinHeightAttr(pxVal, 0, 0);
                break;
            default:
                break;
        }
        return minHeightAttr;
    }

    public static int getMinHeight(View view) {
        int val = 0;
        // From JELLY_BEAN on, View exposes getMinimumHeight; older versions read View's private
        // mMinHeight field through reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val = view.getMinimumHeight();
        } else {
            try {
                Field mMinHeight = View.class.getDeclaredField("mMinHeight");
                mMinHeight.setAccessible(true);
                val = (Integer) mMinHeight.get(view);
            } catch (Exception e) {

            }
        }
        // Stays 0 if the reflective read throws.
        return val;
    }
}
