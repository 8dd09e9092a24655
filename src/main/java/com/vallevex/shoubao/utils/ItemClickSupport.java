/*
 * Makes RecyclerView items clickable and reports the clicked item's adapter position and id. A
 * single click listener is put on every item view: on the children already on screen when the
 * object is built, and on each child attached after that. When an item is clicked, the listener
 * finds the view's holder and passes the position to the OnItemClickListener. Typical use is
 * addTo(recyclerView).setOnItemClickListener(listener).
 */
package com.vallevex.shoubao.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的条目点击：每个显示出来的条目视图都接上点击，报告它在适配器中的位置
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When no listener has been set, clicks are ignored.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                // The holder has no adapter position if its item was removed or the data changed
                // before the next layout; such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mRecyclerView, v, position, holder.getItemId());
                }
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Children already laid out get no attach callback, so they are wired here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener the adapter had set on the item view.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }
}
