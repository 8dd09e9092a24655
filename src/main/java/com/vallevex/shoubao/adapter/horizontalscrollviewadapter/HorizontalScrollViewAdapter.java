/*
 * Supplies views for a list of hot-goods entries, each showing a thumbnail and two text fields. It
 * exposes the count, item and view methods of a list adapter but extends no adapter class, so
 * whatever holds it has to call getCount and getView itself. getView fills a view passed back to
 * it when there is one and otherwise inflates a new one, keeping the view lookups in a ViewHolder
 * tag.
 */
package com.vallevex.shoubao.adapter.horizontalscrollviewadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.xiaofeiquan.TenHotGoodsEntity;

import java.util.List;

public class HorizontalScrollViewAdapter {

    private Context mContext;

    private LayoutInflater mInflater;
    private List<TenHotGoodsEntity.DataEntity.ResultListEntity> mDatas;

    public HorizontalScrollViewAdapter(Context context, List<TenHotGoodsEntity.DataEntity.ResultListEntity> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    public int getCount() {
        // A null list yields zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the layout params from
            // the item root but leaves attaching the view to the caller.
            convertView = mInflater.inflate(R.layout.item_frag_horizontal_scrollview,
                    parent, false);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.item_hot_goods_img);
            viewHolder.textIntegral = (TextView) convertView.findViewById(R.id.item_hot_goods_Name_tv);
            viewHolder.textMoney = (TextView) convertView
                    .findViewById(R.id.item_hot_goods_integral_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.i("", position + "");
        // textMoney, found through item_hot_goods_integral_tv, shows the price with a yuan sign in
        // front; textIntegral, found through item_hot_goods_Name_tv, shows the integral value
        // followed by 元.
        viewHolder.textMoney.setText("¥" + mDatas.get(position).getPrice());
        viewHolder.textIntegral.setText(mDatas.get(position).getIntegral() + "元");
        // The thumbnail address is the image host from Urls.GetImgIp() plus the entry's
        // small-image path, loaded asynchronously by Picasso.
        Picasso.with(mContext).load(Urls.GetImgIp() + mDatas.get(position).getSmallurl())
                .into(viewHolder.goodsImg);


        return convertView;
    }

    private class ViewHolder {
        ImageView goodsImg;
        TextView textMoney;
        TextView textIntegral;
    }

}
