package com.vallevex.shoubao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallevex.shoubao.R;

/**
 * Shows one of four views in turn: the content (the child given in the layout), an error view
 * (multistateview_error, whose LoadErrorImg is the retry button), an empty view
 * (multistateview_empty) and a loading view (multistateview_loading).
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Indexed by the state numbers above.
     */
    private final View[] mViews = new View[4];
    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mViews[VIEW_STATE_ERROR] = inflater.inflate(R.layout.multistateview_error, this, false);
        mViews[VIEW_STATE_EMPTY] = inflater.inflate(R.layout.multistateview_empty, this, false);
        mViews[VIEW_STATE_LOADING] = inflater.inflate(R.layout.multistateview_loading, this, false);
        for (int i = VIEW_STATE_ERROR; i <= VIEW_STATE_LOADING; i++) {
            addView(mViews[i]);
        }
    }

    /**
     * Any child other than the three state views is the content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mViews[VIEW_STATE_ERROR] && child != mViews[VIEW_STATE_EMPTY]
                && child != mViews[VIEW_STATE_LOADING]) {
            mViews[VIEW_STATE_CONTENT] = child;
        }
        showState();
    }

    public void setViewState(int state) {
        mViewState = state;
        showState();
    }

    /**
     * The view shown for the given state; null for the content before it is added.
     */
    public View getView(int state) {
        return mViews[state];
    }

    private void showState() {
        for (int i = 0; i < mViews.length; i++) {
            if (mViews[i] != null) {
                mViews[i].setVisibility(i == mViewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
