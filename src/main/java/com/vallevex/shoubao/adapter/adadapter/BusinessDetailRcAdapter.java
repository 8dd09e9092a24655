/*
 * Binds each entry of adArr to a RecyclerView row. Every holder inflates item_business_detail_rc
 * once, and every bind loads that entry's picture into the holder's ImageView with Picasso.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.BusinessDetailInfo;

import java.util.List;

/**
 * Shows one picture per ad of the business, loaded from the image host plus the ad's url.
 */
public class BusinessDetailRcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and not null-checked, so getItemCount needs a non-null list. Changes made
     * by the owner show after a notify call.
     */
    private List<BusinessDetailInfo.AdListBean> adArr;
    private Context context;

    public BusinessDetailRcAdapter(List<BusinessDetailInfo.AdListBean> adArr, Context context) {
        this.adArr = adArr;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_detail_rc, parent, false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolderView myHolderView = (MyHolderView) holder;
        // Picasso cancels any earlier request for the same ImageView, so a rebound holder does not
        // receive the previous row's picture. The default image shows while loading and on error.
        Picasso.with(context).load(Urls.GetImgIp() + adArr.get(position).getUrl()).
                placeholder(R.mipmap.app_img_default_load).
                error(R.mipmap.app_img_default_load).into(myHolderView.item_business_detail_ad);
    }

    @Override
    public int getItemCount() {
        return adArr.size();
    }

    private class MyHolderView extends RecyclerView.ViewHolder {
        ImageView item_business_detail_ad;

        public MyHolderView(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binds avoid findViewById.
            item_business_detail_ad = (ImageView) itemView.findViewById(R.id.item_business_detail_ad);
        }
    }
}
