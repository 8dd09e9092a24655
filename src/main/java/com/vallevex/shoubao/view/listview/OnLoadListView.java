/*
 * A ListView that records the vertical touch position on press and on release and logs both
 * values. onTouchEvent compares the release position with the press position against a load-more
 * threshold. The event is always handed to ListView afterwards, so normal scrolling and clicks
 * behave as usual. A load-more listener can be registered through setOnLoadListener.
 */
package com.vallevex.shoubao.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义ListView，记录按下与抬起时的触摸位置
 */

public class OnLoadListView extends ListView {
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    //滑动参数
    private float y1;
    private float y2;
    private float moveDistance;
    private int mScrollBack;

    private OnLoadListener loadListener;

    public OnLoadListView(Context context) {
        super(context);
    }

    public OnLoadListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    private void addFooter() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Y positions are relative to the view. A press at 100 and a release at 180 give
                // 80, which exceeds the 50-pixel PULL_LOAD_MORE_DELTA.
                y2 = ev.getY();
                Log.i("y2:", "" + y2);
                if (y2 - y1 > PULL_LOAD_MORE_DELTA) {

                }
                break;
            case MotionEvent.ACTION_DOWN:
                y1 = ev.getY();
                Log.i("y1:", "" + y1);
                break;
        }
        // The event is passed on regardless of the distance, so the list still scrolls.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置加载更多的监听
     */
    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    //加载更多的回调接口
    public interface OnLoadListener {
        /**
         * Callback invoked to request more items.
         */
        public void onLoadMore();
    }
}
