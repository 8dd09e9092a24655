/*
 * Fills a grid with a merchant's photos. It reuses inflated cells through a ViewHandler kept in
 * each cell's tag, and Picasso loads each photo from the image host plus the entry's url, showing
 * the default image while loading and on failure.
 */
package com.vallevex.shoubao.adapter.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.store.StoreInfo;

import java.util.List;

/**
 * Grid of a merchant's photos, loaded from the image host plus each photo's url. A null list
 * shows no photo.
 */
public class MerchantDetailPhotoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so entries the owner changes show after notifyDataSetChanged.
     */
    private List<StoreInfo.DataBean.ResultListBean.ImageListBean> imageList;
    private LayoutInflater inflater;

    public MerchantDetailPhotoAdapter(Context context, List<StoreInfo.DataBean.ResultListBean.ImageListBean> imageList) {
        this.context = context;
        this.imageList = imageList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the image entry itself, not its url.
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // Inflated with no parent, so the root's layout_ attributes in
            // item_merchant_detail_photo are not applied.
            convertView = inflater.inflate(R.layout.item_merchant_detail_photo, null);
            viewHandler.photoIv = (ImageView) convertView.findViewById(R.id.item_merchant_detail_photo_iv);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Picasso replaces any pending request on a reused ImageView, so a recycled cell shows
        // only this position's photo.
        Picasso.with(context).load(Urls.GetImgIp() + imageList.get(position).getUrl())
                .placeholder(R.mipmap.app_img_default_load)
                .error(R.mipmap.app_img_default_load)
                .into(viewHandler.photoIv);
        return convertView;
    }

    private class ViewHandler {
        private ImageView photoIv;
    }
}
