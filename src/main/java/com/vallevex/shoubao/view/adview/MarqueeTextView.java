package com.vallevex.shoubao.view.adview;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView that counts as focused, so its marquee runs without focus.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
