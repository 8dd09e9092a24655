/*
 * Binds a list of merchant records to ListView rows, one row per record, showing account, company,
 * responsible person, address, join date and review status. The constructor and setData store the
 * given list reference, and AddData appends into that same list object. getView reuses recycled
 * rows through a holder kept in the row's tag, refills every text on each call and recolors the
 * status. Tapping the account text opens the phone dialer with the account value as the number.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.MyMerchantListEntity;

import java.util.List;

public class MyShopListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyMerchantListEntity.DataEntity.ResultListEntity> merchantList;
    private int type;

    public MyShopListViewAdapter(Context context, int type, List<MyMerchantListEntity.DataEntity.ResultListEntity> merchantList) {
        this.context = context;
        this.type = type;
        this.merchantList = merchantList;
        inflater = LayoutInflater.from(context);
        // Calls size() on the given list, so construction needs a non-null list even though
        // getCount later treats null as empty.
        Log.i("type:size:", type + ":" + merchantList.size());
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must trigger the
     * redraw, for example with notifyDataSetChanged.
     */
    public void setData(List<MyMerchantListEntity.DataEntity.ResultListEntity> merchantList) {
        this.merchantList = merchantList;
    }

    public void AddData(List<MyMerchantListEntity.DataEntity.ResultListEntity> merchantList) {
        // Appends in place to the stored list, which is the list object the caller passed in
        // because only the reference was kept. No redraw is triggered here.
        this.merchantList.addAll(merchantList);
    }

    @Override
    public int getCount() {
        return merchantList == null ? 0 : merchantList.size();
    }

    @Override
    public Object getItem(int position) {
        return merchantList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_my_shop_listview, null);
            viewHandler.accountTv = (TextView) convertView.findViewById(R.id.tvmy_shop_user_name);
            viewHandler.shopNameTv = (TextView) convertView.findViewById(R.id.tv_my_shop_name);
            viewHandler.areaTv = (TextView) convertView.findViewById(R.id.tv_my_shop_address);
            viewHandler.dateTv = (TextView) convertView.findViewById(R.id.my_shop_creat_date);
            viewHandler.statusTv = (TextView) convertView.findViewById(R.id.tv_audit_status);
            // Captures the layout's default status colors once, at inflation and before any record
            // recolors the view, so the non-approved branch below can restore them.
            viewHandler.statusColors = viewHandler.statusTv.getTextColors();
            viewHandler.fzrTv = (TextView) convertView.findViewById(R.id.tv_user_address);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        final MyMerchantListEntity.DataEntity.ResultListEntity resultListEntity = merchantList.get(position);

        viewHandler.accountTv.setText("账户："+resultListEntity.getAccount());
        viewHandler.dateTv.setText("入住时间："+resultListEntity.getCdate());
        viewHandler.shopNameTv.setText("商户名称："+resultListEntity.getCompany());
        viewHandler.fzrTv.setText("负责人："+resultListEntity.getCorporation());
        viewHandler.statusTv.setText(resultListEntity.getStatus());
        // A recycled row may still be blue from an earlier approved record, so both branches set a
        // color. For example, a row first showing "通过审核" turns blue, and when it is reused for a
        // pending record it returns to the saved default colors.
        if (resultListEntity.getStatus().equals("通过审核")){
            viewHandler.statusTv.setTextColor(Color.BLUE);
        } else {
            viewHandler.statusTv.setTextColor(viewHandler.statusColors);
        }
        // Joins province, city and area with no separator, so "X省" + "Y市" + "Z区" gives "X省Y市Z区".
        viewHandler.areaTv.setText(resultListEntity.getProvinceName() + resultListEntity.getCityName() + resultListEntity.getAreaName());
        // A new listener is set on each bind so that it captures this row's record. ACTION_DIAL
        // only opens the dialer with the number filled in and does not place the call, and a null
        // account does nothing.
        viewHandler.accountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListEntity.getAccount()!=null){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + resultListEntity.getAccount());
                    intent.setData(data);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views and its default status colors. It is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    private class ViewHandler {
        private TextView accountTv;
        private TextView shopNameTv;
        private TextView areaTv;
        private TextView dateTv;
        private TextView statusTv;
        private TextView fzrTv;
        private ColorStateList statusColors;
    }
}
