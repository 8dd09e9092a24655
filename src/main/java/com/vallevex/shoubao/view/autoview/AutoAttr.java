package com.vallevex.shoubao.view.autoview;

import android.view.View;

/**
 * One scalable view attribute: its design value in px and the base flags it is scaled by.
 */
public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * Whether the value scales with the screen width when no base flag is set.
     */
    protected abstract boolean defaultBaseWidth();

    /**
     * The flag that stands for this attribute.
     */
    protected abstract int attrVal();

    /**
     * Applies the scaled value to the view.
     */
    protected abstract void execute(View view, int val);
}
