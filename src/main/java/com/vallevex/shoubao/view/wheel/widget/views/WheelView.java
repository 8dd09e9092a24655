/*
 * Keeps a window of rows from the adapter around the current item in a private LinearLayout that
 * this view measures, lays out and draws itself, shifted down by scrollingOffset. Touches go
 * through a GestureDetector: a down starts a turn, drags feed scrollItems, and a fling starts the
 * Scroller. computeScroll then drives the fling frame by frame, snaps the offset back to zero, and
 * ends the turn. scrollItems turns the offset into whole-item steps, and changeItem moves
 * currentItem, rebuilds the rows and notifies the changing listeners. A change in the adapter's
 * data also rebuilds the rows.
 */
package com.vallevex.shoubao.view.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.vallevex.shoubao.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items from a WheelViewAdapter, visibleItems rows high, with the current item
 * in the middle between two lines. Dragging or flinging turns it; when it stops, the nearest item
 * snaps to the middle. Changing listeners hear each change of the current item, scrolling
 * listeners the start and end of each turn.
 */
public class WheelView extends View {
    /**
     * Duration in milliseconds of the snap scroll that computeScroll starts.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * When true, indexes wrap modulo the item count in rebuildItems, setCurrentItem and
     * scrollItems. Otherwise scrolling stops at the ends, and rows outside the items get the
     * adapter's empty item.
     */
    protected boolean isCyclic = false;

    /**
     * Pixels the items are drawn below their resting place, within half an item once settled.
     */
    private int scrollingOffset;
    /**
     * Set by the first down of a turn and cleared when computeScroll finds nothing left to do, so
     * start and end are each notified once per turn.
     */
    private boolean isScrolling;
    /**
     * While a finger is down, computeScroll does not snap, even when the Scroller has finished.
     */
    private boolean isTouching;
    /**
     * The Scroller's last y, so that each frame passes only the change since the previous frame.
     * It is reset to 0 before each fling or snap, because both start at y 0.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * The rows drawn: visibleItems / 2 + 1 on each side of the current item.
     */
    private final LinearLayout itemsLayout;
    /**
     * Rows taken out by rebuildItems, handed back to the adapter as convertView and popped from
     * the end.
     */
    private final List<View> recycledItems = new ArrayList<View>();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final Paint linePaint = new Paint();

    protected final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    protected final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap so the finger takes over at once; startScrolling
                // notifies only when no turn is running.
                scroller.forceFinished(true);
                startScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it makes a downward
                // drag positive, like scrollingOffset.
                scrollItems((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Only the velocity matters: the fling starts at 0 with near-unbounded limits, and
                // computeScroll applies the differences.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Stops the old adapter from rebuilding this wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clearing the recycled rows keeps the old adapter's views from reaching the new one as
        // convertView.
        recycledItems.clear();
        itemsLayout.removeAllViews();
        scrollingOffset = 0;
        int count = getItemsCount();
        // Clamps the current item without notifying listeners, for example item 7 with 5 items
        // becomes 4, and 0 when there are no items.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuildItems();
        requestLayout();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // For example, 5 visible items build 3 rows on each side of the current item, 7 rows in
        // all.
        rebuildItems();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored on another.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps negative indexes too: with 10 items, -3 gives (-3 + 10) % 10 = 7, and 12 gives
            // 2.
            index = (index % count + count) % count;
        }
        // Puts the new item at rest in the middle; changeItem does nothing when the index is
        // unchanged.
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        // The same index neither rebuilds nor notifies.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Rows are rebuilt before the notification, so listeners already see the new rows.
        rebuildItems();
        notifyChangingListeners(old, currentItem);
    }

    /**
     * Fills itemsLayout with the rows around the current item, reusing the previous rows.
     */
    protected void rebuildItems() {
        // Each call builds 2 × half + 1 rows, so the middle row is child visibleItems / 2 + 1,
        // which getItemHeight and onMeasure read.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledItems.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // On a cyclic wheel with fewer items than rows, items repeat.
            int index = isCyclic ? (i % count + count) % count : i;
            View convertView = recycledItems.isEmpty() ? null : recycledItems.remove(recycledItems.size() - 1);
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, convertView, itemsLayout)
                    : viewAdapter.getEmptyItem(convertView, itemsLayout);
            // A null from the adapter is replaced by an empty View so that the child indexes stay
            // aligned with the middle row.
            if (item == null) {
                item = new View(getContext());
            }
            itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Before the first layout the width is 0; onLayout lays the rows out then.
        if (getWidth() > 0) {
            layoutItems(getWidth());
        }
        invalidate();
    }

    private void layoutItems(int width) {
        // The width is exact and the height unspecified, so the layout is as tall as all of its
        // rows; onDraw shifts it into place.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    private int getItemHeight() {
        View middle = itemsLayout.getChildAt(visibleItems / 2 + 1);
        int height = middle != null ? middle.getHeight() : 0;
        // Falls back to the view's height divided by visibleItems, and at least 1, so scrollItems
        // never divides by zero. For example, a height of 250 with 5 items gives 50.
        return height > 0 ? height : Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View middle = itemsLayout.getChildAt(visibleItems / 2 + 1);
        int itemHeight = middle != null ? middle.getMeasuredHeight() : 0;
        setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0) {
            return;
        }
        // Rows rebuilt since the last layout are laid out before drawing.
        if (itemsLayout.isLayoutRequested()) {
            layoutItems(getWidth());
        }
        int itemHeight = getItemHeight();
        int middleTop = (visibleItems / 2 + 1) * itemHeight;
        canvas.save();
        // Centres the middle row on the view, offset by scrollingOffset. With a height of 200, an
        // item height of 40 and 5 items, middleTop is 120 and the shift is 100 − 120 − 20 = −40,
        // so that row spans 80 to 120.
        canvas.translate(0, getHeight() / 2f - middleTop - itemHeight / 2f + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        // The two lines border the middle band, at 80 and 120 in that example; the shadows cover
        // everything above and below it.
        float lineTop = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeight, getWidth(), lineTop + itemHeight, linePaint);
        topShadow.setBounds(0, 0, getWidth(), (int) lineTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, (int) lineTop + itemHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel consumes touches without moving.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps parents from taking over the gesture once it has begun here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            // Requests a frame so that computeScroll can snap or end the turn even when no fling
            // follows.
            postInvalidateOnAnimation();
        }
        return true;
    }

    /**
     * Runs the fling, then snaps the nearest item to the middle, then ends the turn.
     */
    @Override
    public void computeScroll() {
        if (!isScrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollItems(y - lastScrollY);
            lastScrollY = y;
            postInvalidateOnAnimation();
        } else if (isTouching) {
            // A finger is still down, so the snap waits for its release.
            return;
        } else if (scrollingOffset != 0) {
            lastScrollY = 0;
            // Scrolls the remainder back. An offset of 12 runs the Scroller from 0 to −12, which
            // sums to zero in scrollItems without changing the item, since the offset stays within
            // half an item.
            scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
            postInvalidateOnAnimation();
        } else {
            isScrolling = false;
            notifyScrollingListenersAboutEnd();
        }
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /**
     * Moves the items by delta pixels (down is positive), changing the current item for each half
     * item passed. A wheel that is not cyclic stops at its first and last item.
     */
    private void scrollItems(int delta) {
        // Example with an item height of 40, current item 5 and offset 0: a delta of 25 gives
        // steps round(0.625) = 1, target 4 and offset −15. Half an item rounds up, so the offset
        // stays within [−half, half).
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        int steps = Math.round((float) scrollingOffset / itemHeight);
        int target = currentItem - steps;
        if (isCyclic) {
            target = (target % count + count) % count;
        } else if (target < 0 || target >= count) {
            // Clamps to the end and recounts the steps. The fling is stopped, so computeScroll
            // snaps next.
            target = target < 0 ? 0 : count - 1;
            steps = currentItem - target;
            scroller.forceFinished(true);
        }
        scrollingOffset -= steps * itemHeight;
        // At the first or last item, the rows cannot be pulled beyond the end. For example, at
        // item 1 with an offset of 70, the target 0 leaves 30, which is cleared here.
        if (!isCyclic && ((target == 0 && scrollingOffset > 0) || (target == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        changeItem(target);
        invalidate();
    }
}
