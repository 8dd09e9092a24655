/*
 * Checks whether a resolved TypedValue is a dimension that was written in raw pixels, by pulling
 * the unit bits out of its packed data word.
 */
package com.vallevex.shoubao.view.autoview;

import android.util.TypedValue;

public class DimenUtils {
    /**
     * A dimension's data word keeps its unit in the low bits, so shifting by COMPLEX_UNIT_SHIFT
     * and masking with COMPLEX_UNIT_MASK leaves only the unit code.
     */
    private static int getComplexUnit(int data) {
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }

    public static boolean isPxVal(TypedValue value) {
        return value != null
                && value.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }
}
