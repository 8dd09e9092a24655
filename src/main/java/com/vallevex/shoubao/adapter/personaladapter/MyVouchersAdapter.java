/*
 * Feeds purchased-voucher records into ListView rows showing product image, store name, product
 * title, price, use date and purchase date. setData replaces the list and AddData appends to it,
 * and both call notifyDataSetChanged so the list redraws at once. getView recycles rows through a
 * holder kept in the row's tag and refills every shown field on each call. Tapping a row opens the
 * voucher detail screen, with that voucher passed as a Parcelable.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.MyVouchersDetailActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.personalcenterentity.MyVoucherListEntity;

import java.util.List;

public class MyVouchersAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyVoucherListEntity.DataEntity.ResultListEntity> voucherList;

    public MyVouchersAdapter(Context context, List<MyVoucherListEntity.DataEntity.ResultListEntity> voucherList) {
        this.context = context;
        this.voucherList = voucherList;
        inflater = LayoutInflater.from(context);
    }

    public void AddData(List<MyVoucherListEntity.DataEntity.ResultListEntity> voucherList) {
        // Mutates the stored list in place, which is the same object the caller supplied. The list
        // held at that point must therefore be non-null and modifiable.
        this.voucherList.addAll(voucherList);
        notifyDataSetChanged();
    }

    public void setData(List<MyVoucherListEntity.DataEntity.ResultListEntity> voucherList){
        this.voucherList = voucherList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the ListView shows no rows.
        return voucherList == null ? 0 : voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherList.get(position);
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
            convertView = inflater.inflate(R.layout.item_activity_my_vouchers_listview, null);
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.img_vouchers);
            viewHandler.storeNameTv = (TextView) convertView.findViewById(R.id.shop_name);
            viewHandler.titleTv = (TextView) convertView.findViewById(R.id.item_myvoucher_rule);
            viewHandler.priceMoneyTv = (TextView) convertView.findViewById(R.id.vouchers_money);
            viewHandler.priceIntegralTv = (TextView) convertView.findViewById(R.id.vouchers_money_integral);
            viewHandler.useDateTv = (TextView) convertView.findViewById(R.id.tv_use_time);
            viewHandler.buyDateTv = (TextView) convertView.findViewById(R.id.my_vouchers_pay_data);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        final MyVoucherListEntity.DataEntity.ResultListEntity resultListEntity = voucherList.get(position);
        // The URL is the image host prefix from Urls.GetImgIp() followed by the record's
        // small-image path. Picasso loads asynchronously, and a new into() on the same ImageView
        // replaces any earlier pending load, so a reused row does not end up with the previous
        // record's picture.
        Picasso.with(context).load(Urls.GetImgIp() + voucherList.get(position).getProductsmallurl()).into(viewHandler.imageView);
        viewHandler.buyDateTv.setText("购买日期："+resultListEntity.getCdate());
        viewHandler.storeNameTv.setText(resultListEntity.getName());
        viewHandler.titleTv.setText(resultListEntity.getProductTitle());
        // Wraps the price in a currency symbol and unit, so a price of 20 shows as "¥20元".
        viewHandler.priceMoneyTv.setText("¥" + resultListEntity.getPrice() + "元");
        // Concatenating with an empty string turns the use date into text whatever its type, so
        // setText receives a String.
        viewHandler.useDateTv.setText(""+resultListEntity.getUsedate());
        // The listener looks the voucher up by position when tapped, not when bound. It nests the
        // voucher in a Bundle under "voucher", and that Bundle is stored under the extra "bundle",
        // so the detail screen must unpack both levels with those keys.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyVouchersDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("voucher", voucherList.get(position));//自定义parcelable（非序列化）
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * One row's views, kept in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHandler {
        private ImageView imageView;
        private TextView storeNameTv;
        private TextView titleTv;
        private TextView priceMoneyTv;
        private TextView priceIntegralTv;
        private TextView useDateTv;
        private TextView buyDateTv;
    }
}
