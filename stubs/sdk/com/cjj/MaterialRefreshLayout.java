// Stand-in for MaterialRefreshLayout (com.cjj), a pull-to-refresh container. The app only
// declares a field of this type and calls nothing on it, so it is a plain frame here.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
