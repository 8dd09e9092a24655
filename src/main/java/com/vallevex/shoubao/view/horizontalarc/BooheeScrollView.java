/*
 * Every scroll change calls arrangeChildren, which scales each card by its distance from the
 * middle of the visible strip and shifts it down by half the height it loses. When a touch ends, a
 * check runs every 50 ms until the position stops changing. Then centreNearest smooth-scrolls the
 * nearest inner card to the middle and reports its index. The cards stay untouched until
 * setChildViews supplies them.
 */
package com.vallevex.shoubao.view.horizontalarc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal carousel along an arc: the card nearest the middle is full size and each card
 * further out is smaller and lower. When the scrolling stops, the nearest card other than the
 * first and last (the edge placeholders) is centred, and its index in the child views is
 * reported to the listener.
 */
public class BooheeScrollView extends HorizontalScrollView {
    private static final float MIN_SCALE = 0.8f;
    private static final int CHECK_DELAY = 50;

    private View[] mChildViews;
    private OnScrollChangeListener mScrollChangeListener;
    private int mLastScrollX = -1;

    private final Runnable mScrollStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mLastScrollX) {
                mLastScrollX = -1;
                centreNearest();
            } else {
                mLastScrollX = getScrollX();
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public BooheeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setChildViews(View[] childViews) {
        mChildViews = childViews;
        // Posted to a later pass because cards not yet laid out have width 0 and would be skipped.
        post(new Runnable() {
            @Override
            public void run() {
                arrangeChildren();
            }
        });
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        arrangeChildren();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mScrollStopCheck);
            mLastScrollX = getScrollX();
            // Catches flings that keep moving after the finger lifts, since the check reschedules
            // itself while the position still changes.
            postDelayed(mScrollStopCheck, CHECK_DELAY);
        }
        return handled;
    }

    /**
     * Distance in pixels from a card's centre to the middle of the visible strip.
     */
    private float distanceToCentre(View child) {
        return child.getLeft() + child.getWidth() / 2f - (getScrollX() + getWidth() / 2f);
    }

    private void arrangeChildren() {
        if (mChildViews == null) {
            return;
        }
        for (View child : mChildViews) {
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            // For example, with a strip 1000 px wide, a card 250 px from the middle gets ratio 0.5
            // and scale 0.9; at 500 px or more it gets 0.8.
            float ratio = Math.min(1f, Math.abs(distanceToCentre(child)) / (getWidth() / 2f));
            float scale = 1f - (1f - MIN_SCALE) * ratio;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Scaling pivots on the card's centre by default, so moving it down by half the lost
            // height keeps its bottom edge in place, and outer cards sit lower.
            child.setTranslationY(child.getHeight() * (1f - scale) / 2f);
        }
    }

    private void centreNearest() {
        if (mChildViews == null || mChildViews.length < 3) {
            return;
        }
        // Starting at 1 and stopping before the last index keeps both end placeholders out of the
        // choice.
        int nearest = 1;
        for (int i = 2; i < mChildViews.length - 1; i++) {
            if (Math.abs(distanceToCentre(mChildViews[i])) < Math.abs(distanceToCentre(mChildViews[nearest]))) {
                nearest = i;
            }
        }
        // A positive distance means the card lies right of the middle, so scrolling right by it
        // centres the card; the listener is told at once, before the scroll ends.
        smoothScrollBy((int) distanceToCentre(mChildViews[nearest]), 0);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.OnScrollChange(nearest);
        }
    }

    public interface OnScrollChangeListener {
        void OnScrollChange(int centerView);
    }
}
