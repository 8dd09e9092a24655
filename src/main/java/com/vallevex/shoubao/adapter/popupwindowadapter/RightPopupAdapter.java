/*
 * Backs the list inside a popup of trades: each row shows one trade name, and tapping a row writes
 * that name into the label passed in and asks the hosting activity to reload data for the row's
 * trade id. The host is whatever Context was given to the constructor, and its runtime type picks
 * the method to call; for a host of any other type, only the label changes. The popup is dismissed
 * after the reload call for two host types and before it for the other two. A private helper also
 * builds and starts a navigation Intent from a trade's counts.
 */
package com.vallevex.shoubao.adapter.popupwindowadapter;

import android.content.Context;
import android.content.Intent;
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

/**
 * 右边PopupWindow的适配器
 *
 */
public class RightPopupAdapter extends BaseAdapter {
    /**
     * Serves both for inflating rows and as the callback target that onClick casts to one of four
     * activity types.
     */
    private Context mContext;
    /**
     * Held by reference: getCount treats null as empty, but getItem and getView index into it
     * without a null check.
     */
    private List<TradeEntity.DataEntity> dataList;
    private LayoutInflater inflater;
    private Intent mIntent;
    private int cityId;
    /**
     * Label outside the popup that shows the chosen trade; each tap overwrites its text.
     */
    private TextView nameTv;
    /**
     * May be null, so every dismiss first checks for null and isShowing.
     */
    private PopupWindow popupWindow;

    public RightPopupAdapter(Context context, TextView nameTv, List<TradeEntity.DataEntity> list, PopupWindow popupWindow) {
        mContext = context;
        this.dataList = list;
        this.nameTv = nameTv;
        this.popupWindow = popupWindow;
        inflater = (LayoutInflater.from(mContext));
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // Inflates and caches the TextView only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popupwidow_item_right, null);
            viewHandler = new ViewHandler();
            viewHandler.tv1 = (TextView) convertView.findViewById(R.id.popupwindow_item_right_tv1);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Final so the click listener captures this row's entity; the listener is set again on
        // every bind so a recycled row never keeps an earlier row's entity.
        final TradeEntity.DataEntity tempDataEntity = dataList.get(position);

        viewHandler.tv1.setText(tempDataEntity.getTradeName());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Runs before the type checks, so the label updates whichever host is showing the
                // popup.
                nameTv.setText(tempDataEntity.getTradeName());
                if(mContext instanceof SecondaryActivity){
                    ((SecondaryActivity)mContext).getStoreList(tempDataEntity.getTradeId(),1);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else if(mContext instanceof MerchantListActivity){
                    ((MerchantListActivity)mContext).getBusinesslist(tempDataEntity.getTradeId(),1);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else if(mContext instanceof MyCollectionActivity){//右侧PopupWindow刷新数据
                    ((MyCollectionActivity)mContext).getWindowsSonTrade(tempDataEntity.getTradeId());
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    ((MyCollectionActivity)mContext).upDataFromTradeId(tempDataEntity.getTradeId(),"");
                    Log.i("RightPopupWindow:",tempDataEntity.getTradeName()+"调用接口刷新数据");
                }else if (mContext instanceof OnLineIntegralActivity){
                    // Here the popup closes before the refresh call rather than after it.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    ((OnLineIntegralActivity)mContext).upDataFromTradeId(tempDataEntity.getTradeId());//刷新数据
                }
            }
        });
        return convertView;
    }

    /**
     * Chooses the target by cntId: 0 opens MerchantListActivity, any other value opens
     * SecondaryActivity and adds it as "cnt". Both targets get parentId, titleName, cityId and
     * tradeid.
     */
    private void isSub_Industry(int tradeid, int cntId, int parentId, String name) {
        if (cntId == 0) {
            //商家列表
            mIntent = new Intent(mContext, MerchantListActivity.class);
            mIntent.putExtra("parentId", parentId);
            mIntent.putExtra("titleName", name);
            mIntent.putExtra("cityId", cityId);
            mIntent.putExtra("tradeid", tradeid);

        } else {
            //次级
            mIntent = new Intent(mContext, SecondaryActivity.class);
            mIntent.putExtra("parentId", parentId);
            mIntent.putExtra("titleName", name);
            mIntent.putExtra("cnt", cntId);
            mIntent.putExtra("cityId", cityId);
            mIntent.putExtra("tradeid", tradeid);
        }
        mContext.startActivity(mIntent);
    }

    private class ViewHandler {
        private TextView tv1;
    }
}
