/*
 * Resizes a header container to follow the finger when the list is pulled down at its first row,
 * and grows the footer content's bottom margin when it is pulled up at its last row. Both use 1.8
 * px of finger travel for 1 px of view. On release, onTouchEvent decides whether to refresh or
 * load more, animates the header to its content height or to zero and drops the footer margin.
 * mPullRefreshing and mPullLoading block new pulls until the matching stop call, and the hint
 * texts follow each state.
 */
package com.vallevex.shoubao.view.listview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevex.shoubao.R;

/**
 * ListView with pull to refresh and load more. Pulling the first row down past the header's
 * height and letting go refreshes; pulling the last row up by more than 50 px, or tapping the
 * footer, loads more. Both call the IXListViewListener and keep their indicator until
 * stopRefresh or stopLoadMore.
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so a 180 px pull grows the header by 100 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /**
     * Footer margin in px beyond which releasing loads more and the hint changes to the release
     * prompt.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private IXListViewListener mListViewListener;
    /**
     * -1 marks that no position has been tracked since the last up or cancel.
     */
    private float mLastY = -1;

    private View mHeaderView;
    private View mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // The height set in the header layout: the container must be pulled taller than this to
        // refresh, and is held at it while refreshing.
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        addFooterView(mFooterView, null, false);
        // Load more starts disabled, which hides the footer content until setPullLoadEnable(true).
        setPullLoadEnable(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling again also clears a load still marked as running.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(false, false);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(false);
            // Slides the header shut; when no refresh is running, nothing changes.
            animateHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false, false);
        }
    }

    /**
     * The text under the header's hint, normally when the list was last refreshed.
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Colours the header and footer texts: type 1 in the app's orange, any other type in gray.
     */
    public void SetLoadColor(Context context, int type) {
        int color = context.getResources().getColor(type == 1 ? R.color.orange : R.color.textColorGray1);
        mHeaderHint.setTextColor(color);
        mHeaderTime.setTextColor(color);
        mFooterHint.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move with no tracked position starts tracking here, so its delta is zero and not
        // measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only while the first row shows; once the header is open, upward moves also come
                // here and shrink it, clamped at 0 by setHeaderHeight.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    setHeaderState(false);
                    // Holds the list at its first position while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterMargin() > 0 || deltaY < 0)) {
                    // Upward moves give a negative delta, so subtracting it grows the margin: a 90
                    // px upward move adds 50 px.
                    setFooterMargin(getFooterMargin() - (int) (deltaY / OFFSET_RADIO));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getHeaderHeight() > 0) {
                    // Released above the content height, the header starts a refresh and settles
                    // at that height; otherwise it closes to 0.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        setHeaderState(true);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    animateHeaderHeight(mPullRefreshing ? mHeaderContentHeight : 0);
                }
                int margin = getFooterMargin();
                if (margin > 0) {
                    setFooterMargin(0);
                    // The margin drops at once, with no animation; a pull of more than 50 px, say
                    // 60, also starts a load.
                    if (margin > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                }
                break;
        }
        // Every event still reaches ListView, so ordinary scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Guards both footer taps and pulls, so a second load cannot start before stopLoadMore.
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            setFooterState(false, true);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    /**
     * While pulling, the hint tells whether letting go will refresh.
     */
    private void setHeaderState(boolean refreshing) {
        mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        if (refreshing) {
            mHeaderHint.setText("正在刷新...");
        } else if (getHeaderHeight() > mHeaderContentHeight) {
            mHeaderHint.setText("松开刷新数据");
        } else {
            mHeaderHint.setText("下拉刷新");
        }
    }

    private void setFooterState(boolean ready, boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        mFooterHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        // ready picks the release prompt, otherwise the prompt to see more; while loading, only
        // the progress bar shows.
        mFooterHint.setText(ready ? "松开载入更多" : "查看更多");
    }

    /**
     * The visible part of the header; its content stays at the bottom of it.
     */
    private int getHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Heights pushed negative by upward pulls are clamped to 0, which hides the header
        // completely.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void animateHeaderHeight(int height) {
        // Starts from the current height, so a header released at 250 px with a content height of
        // 60 shrinks to 60 over 400 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), height);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int getFooterMargin() {
        // The footer pull lives in the content's bottom margin; the cast requires the footer
        // layout to give its content LinearLayout parameters.
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        mFooterContent.setLayoutParams(lp);
        // Each margin change also updates the footer hint, which shows the release prompt above 50
        // px.
        setFooterState(lp.bottomMargin > PULL_LOAD_MORE_DELTA, false);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
