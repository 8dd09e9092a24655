/*
 * Drives the left list of a trade-category popup, highlighting the chosen trade and routing each
 * tap to the screen that hosts the popup. getView binds a trade name, paints the row yellow when
 * it is the selected position and white otherwise, and installs a click listener. A tap clears the
 * highlight on the last selected row, highlights the tapped one, records its position and writes
 * the trade name into the TextView supplied by the caller. A trade with a count of 0 then asks the
 * host to reload its data and closes the popup. Any other count asks the host to load sub-trades
 * for the right-hand list.
 */
package com.vallevex.shoubao.adapter.popupwindowadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.SecondaryActivity;
import com.vallevex.shoubao.activity.adactivity.MyCollectionActivity;
import com.vallevex.shoubao.activity.adactivity.OnLineIntegralActivity;
import com.vallevex.shoubao.activity.list.MerchantListActivity;
import com.vallevex.shoubao.entity.TradeEntity;

import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private List<TradeEntity.DataEntity> dataList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The row view that shows the row clicked last. It is shared by all rows so that only one row is
     * highlighted at a time.
     */
    private View selectedRowView;
    /**
     * -1 means nothing is selected yet, so no row is highlighted until the first tap.
     */
    private int selectedPos = -1;
    private PopupWindow popupWindow;
    /**
     * Label owned by the caller, which receives the name of each tapped trade.
     */
    private TextView tradeName;
    public PopupAdapter(Context context, List<TradeEntity.DataEntity> list, TextView tradeName, PopupWindow popupWindow) {
        this.mContext = context;
        this.dataList = list;
        this.popupWindow = popupWindow;
        this.tradeName = tradeName;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popupwindow_item_left, null);
            viewHandler = new ViewHandler();
            viewHandler.tv1 = (TextView) convertView.findViewById(R.id.popupwindow_item_left_tv1);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        final TradeEntity.DataEntity tempDataEntity = dataList.get(position);
        viewHandler.tv1.setText(tempDataEntity.getTradeName());
        viewHandler.pos = position;
        // The state is set on every bind because a recycled row may still carry the highlight of
        // the position it showed before.
        setViewState(convertView, position == selectedPos);
        // Keeps selectedRowView pointing at the row now showing the selected position, so the next
        // tap can clear it.
        if (position == selectedPos) {
            selectedRowView = convertView;
        }
        // The position and trade id are copied into finals for the listener.
        final int clickedPos = position;
        final int parentId = tempDataEntity.getTradeId();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier row is unhighlighted only when it is a different view, so tapping
                // the selected row again keeps it highlighted.
                if (selectedRowView != null) {
                    if (selectedRowView != v) {
                        setViewState(selectedRowView, Boolean.parseBoolean("false"));
                    }
                }
                setViewState(v, Boolean.parseBoolean("true"));
                selectedRowView = v;
                selectedPos = clickedPos;
                tradeName.setText(tempDataEntity.getTradeName());
                // Four host types are checked in order. For any other context, the tap only
                // updates the highlight and the label.
                if (mContext instanceof MerchantListActivity) {
                    // With a count of 0, the host reloads its list for this trade id starting at
                    // 1, and the popup closes. Otherwise the popup stays open while the host fills
                    // the right-hand list.
                    if (tempDataEntity.getCnt() == 0) {
                        ((MerchantListActivity) mContext).getBusinesslist(parentId, 1);   // 调用接口刷新数据
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } else {
                        ((MerchantListActivity) mContext).getWindowsSonTrade(parentId);  // 获取右边ListView的数据
                    }
                } else if (mContext instanceof SecondaryActivity) {
                    if (tempDataEntity.getCnt() == 0) {
                        ((SecondaryActivity) mContext).getStoreList(parentId, 1);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } else {
                        ((SecondaryActivity) mContext).getWindowsSonTrade(parentId);  // 获取右边ListView的数据
                    }
                } else if (mContext instanceof MyCollectionActivity) {
                    // MyCollectionActivity receives the trade id with an empty string as its
                    // second argument.
                    if (tempDataEntity.getCnt() == 0) {
                        Log.i("pada:", tempDataEntity.getTradeName() + ":调用接口刷新数据");
                        ((MyCollectionActivity) mContext).upDataFromTradeId(tempDataEntity.getTradeId(), ""); // 调用接口刷新数据
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } else {
                        Log.i("pada:", tempDataEntity.getTradeName() + ":获取右边ListView的数据！");
                        ((MyCollectionActivity) mContext).getWindowsSonTrade(parentId);  // 获取右边ListView的数据
                    }

                }else if (mContext instanceof OnLineIntegralActivity) {
                    // OnLineIntegralActivity's reload takes only the trade id.
                    if (tempDataEntity.getCnt() == 0) {
                        Log.i("pada:", tempDataEntity.getTradeName() + ":调用接口刷新数据");
                        ((OnLineIntegralActivity) mContext).upDataFromTradeId(tempDataEntity.getTradeId());   // 调用接口刷新数据
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } else {
                        Log.i("pada:", tempDataEntity.getTradeName() + ":获取右边ListView的数据！");
                        ((OnLineIntegralActivity) mContext).getWindowsSonTrade(parentId);  // 获取右边ListView的数据
                    }
                }
            }
        });
        return convertView;
    }
    /**
     * Checked rows are painted #efd125, and unchecked rows are painted white.
     */
    private void setViewState(View v, boolean isChecked) {
        if (isChecked) {
            v.setBackgroundColor(Color.parseColor("#efd125"));
        } else {
            v.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
    /**
     * Holder kept in each row's tag, so the name TextView is looked up once per inflated row.
     */
    private class ViewHandler {
        private TextView tv1;
        private int pos;
    }
}
