/*
 * Backs a list of online integral activities. Each row shows the trade name in corner brackets, a
 * title, content and the first picture of the entry's URL list. Rows are reused through a
 * HolderView tag, and every bind resets text, colour and image so no data leaks from a previous
 * row. A tap opens the event detail screen with the title, note and full picture list. The picture
 * list is passed in a Bundle as a Serializable.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.EventDetailsActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.OnLineIntegralInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 线上积分adapter
 */
public class OnLineIntegralAdapter extends BaseAdapter {
    /**
     * Must be non-null. getCount calls size on it directly.
     */
    List<OnLineIntegralInfo> onLineIntegralInfos;
    Context context;
    public OnLineIntegralAdapter(List<OnLineIntegralInfo> onLineIntegralInfos, Context context) {
        this.onLineIntegralInfos = onLineIntegralInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return onLineIntegralInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return onLineIntegralInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView == null){
            holderView = new HolderView();
            // The inflater is fetched each time a row is created. Inflating with a null parent
            // happens only when no view is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_onlineintegral,null);
            holderView.item_onlineIntegral_Type = (TextView) convertView.findViewById(R.id.item_onlineIntegral_Type);
            holderView.item_onlineIntegral_Title = (TextView) convertView.findViewById(R.id.item_onlineIntegral_Title);
            holderView.item_onlineIntegral_Content = (TextView) convertView.findViewById(R.id.item_onlineIntegral_Content);
            holderView.item_onlineIntegral_Img = (ImageView) convertView.findViewById(R.id.item_onlineIntegral_Img);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // Reset on every bind so a reused row always starts black.
        holderView.item_onlineIntegral_Type.setTextColor(Color.BLACK);
        // A trade name T shows as "【T】".
        holderView.item_onlineIntegral_Type.setText("【"+onLineIntegralInfos.get(position).getTradeName()+"】");
        holderView.item_onlineIntegral_Title.setText(onLineIntegralInfos.get(position).getOnlineActivityTitle());
        holderView.item_onlineIntegral_Content.setText(onLineIntegralInfos.get(position).getActivityContent());

        // getUrl must be non-null, and only its first picture is shown. When the list is empty or
        // its first entry is null, the row shows the default image.
        if (onLineIntegralInfos.get(position).getUrl().size()>0&&onLineIntegralInfos.get(position).getUrl().get(0)!=null){
            Picasso.with(context).load(Urls.GetImgIp()+onLineIntegralInfos.get(position).getUrl().get(0)
                    .getPictureUrl()).placeholder(R.mipmap.app_img_default_load).error(R.mipmap.app_img_default_load).into(holderView.item_onlineIntegral_Img);
        }else {
            // Cancelling first stops a pending load started for this view's previous row. Without
            // it, that load could later replace the default image with the wrong picture.
            Picasso.with(context).cancelRequest(holderView.item_onlineIntegral_Img);
            holderView.item_onlineIntegral_Img.setImageResource(R.mipmap.app_img_default_load);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventDetailsActivity.class);
                intent.putExtra("title",onLineIntegralInfos.get(position).getOnlineActivityTitle());
                // The detail screen gets the note, not the activity content shown in the row.
                intent.putExtra("content",onLineIntegralInfos.get(position).getNote());
                Bundle bundle = new Bundle();
                // The list is cast to Serializable. A list class that does not implement it makes
                // the cast throw when the row is tapped.
                bundle.putSerializable("UrlList", (Serializable) onLineIntegralInfos.get(position).getUrl());
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds a row's child views, found once when the row is inflated.
     */
    private class HolderView{
        TextView item_onlineIntegral_Type;
        TextView item_onlineIntegral_Title;
        TextView item_onlineIntegral_Content;
        ImageView item_onlineIntegral_Img;
    }
}
