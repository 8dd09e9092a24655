package com.vallevex.shoubao.view.horizontalarc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Horizontal row of the carousel's cards. Each card gets a hardware layer, so the scaling that
 * BooheeScrollView applies while scrolling redraws from the layer instead of the card.
 */
public class BuildLayerLinearLayout extends LinearLayout {
    public BuildLayerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setLayerType(LAYER_TYPE_HARDWARE, null);
        super.addView(child, index, params);
    }
}
