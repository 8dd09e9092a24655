/*
 * Click listener that passes a click to singleClick only when more than 3000 ms have passed since
 * the previous click. Because lastTime is static, the previous click can belong to any ClickEvent
 * instance.
 */
package com.vallevex.shoubao.utils.adutils;

import android.util.Log;
import android.view.View;

public abstract class ClickEvent implements View.OnClickListener {
    public static long lastTime;

    @Override
    public void onClick(View v) {
        if (isSingleClick()) {
            singleClick(v);
        }

    }

    /**
     * 距上次点击超过3秒时返回true
     */
    public boolean isSingleClick() {
        long time = System.currentTimeMillis() - lastTime;
        boolean reust = false;
        Log.i("lastTime=====", time + "---" + reust);
        if (time > 3000) {
            reust = true;
        } else {
            reust = false;
        }
        // Updated even when a click is rejected, so taps 2000 ms apart keep blocking each other
        // for as long as they continue.
        lastTime = System.currentTimeMillis();
        return reust;

    }

    public abstract void singleClick(View v);
}
