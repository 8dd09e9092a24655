/*
 * Fills a list with rows that each show one picture. It reuses inflated rows through a ViewHandler
 * kept in each row's tag, and Picasso loads every photoList entry with the image host as prefix.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;

import java.util.List;

/**
 * Rows of the hot-recommend list, one picture each, loaded from the image host plus its path.
 */
public class HotRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<String> photoList;
    private LayoutInflater inflater;

    public HotRecommendAdapter(Context context, List<String> photoList) {
        this.context = context;
        this.photoList = photoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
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
            // Inflated with no parent, so the root's layout_ attributes in item_hot_recommend are
            // not applied.
            convertView = inflater.inflate(R.layout.item_hot_recommend, null);
            viewHandler.photoIv = (ImageView) convertView.findViewById(R.id.item_hot_recommend_iv);
            convertView.setTag(viewHandler);
        } else {
            // Every row created above carries its ViewHandler in the tag, so a recycled row can
            // skip findViewById.
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Picasso replaces any pending request on a reused ImageView, so the row shows only the
        // picture for this position.
        Picasso.with(context).load(Urls.GetImgIp() + photoList.get(position))
                .placeholder(R.mipmap.app_img_default_load)
                .error(R.mipmap.app_img_default_load)
                .into(viewHandler.photoIv);
        return convertView;
    }

    private class ViewHandler {
        private ImageView photoIv;
    }
}
