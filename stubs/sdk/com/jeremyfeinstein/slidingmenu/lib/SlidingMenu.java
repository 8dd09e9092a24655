// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a frame that takes over the
// activity's content and keeps a menu view behind it. toggle() slides the content aside to show
// the menu (all of the width but the behind offset) or back to hide it; a touch on the content
// while the menu shows hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;
    private static final int ANIMATION_DURATION = 250;

    private int mMode = LEFT;
    private int mTouchModeAbove;
    private int mBehindOffset;
    private float mFadeDegree;
    private View mMenu;
    private final FrameLayout mContent;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        super(context);
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * With TOUCHMODE_NONE a swipe on the content does not open the menu; only toggle() does.
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /**
     * The content casts a shadow of this width over the menu.
     */
    public void setShadowWidthRes(int resId) {
        mContent.setElevation(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        applyBehindOffset();
    }

    /**
     * How much the menu is faded while it is hidden: 0 not at all, 1 fully.
     */
    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    /**
     * SLIDING_CONTENT: the activity's content views move into this frame, which takes their place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            mContent.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        mMenu.setVisibility(View.INVISIBLE);
        addView(mMenu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyBehindOffset();
    }

    public View getMenu() {
        return mMenu;
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        int width = getWidth() - mBehindOffset;
        final float direction = mMode == LEFT ? 1 : -1;
        ValueAnimator animator = ValueAnimator.ofFloat(mContent.getTranslationX() / (direction * Math.max(1, width)),
                mMenuShowing ? 1 : 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float open = (Float) animation.getAnimatedValue();
                mContent.setTranslationX(direction * open * (getWidth() - mBehindOffset));
                mMenu.setAlpha(1 - mFadeDegree * (1 - open));
                mMenu.setVisibility(open == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMenuShowing && ev.getAction() == MotionEvent.ACTION_DOWN
                && (mMode == LEFT ? ev.getX() >= getWidth() - mBehindOffset : ev.getX() <= mBehindOffset)) {
            toggle();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void applyBehindOffset() {
        if (mMenu != null) {
            LayoutParams lp = (LayoutParams) mMenu.getLayoutParams();
            lp.leftMargin = mMode == LEFT ? 0 : mBehindOffset;
            lp.rightMargin = mMode == LEFT ? mBehindOffset : 0;
            mMenu.setLayoutParams(lp);
        }
    }
}
