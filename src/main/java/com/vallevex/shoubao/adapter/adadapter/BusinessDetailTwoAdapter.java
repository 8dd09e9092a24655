/*
 * Shows each video entry of a business detail as a thumbnail in a RecyclerView. Picasso loads the
 * image for the entry's url from the image host, with one default image covering both loading and
 * errors.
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

public class BusinessDetailTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BusinessDetailInfo.VideoListBean> videoArr;
    private Context context;

    public BusinessDetailTwoAdapter(List<BusinessDetailInfo.VideoListBean> videoArr, Context context) {
        this.videoArr = videoArr;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply layout params from the
        // item's root element in XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vedio_recyclerview,null);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolderView myHolderView = (MyHolderView)holder;
        // Position indexes videoArr directly, so the list passed in must not change size without
        // notifying the adapter.
        Picasso.with(context).load(Urls.GetImgIp()+videoArr.get(position).getUrl()).
                placeholder(R.mipmap.app_img_default_load).
                error(R.mipmap.app_img_default_load).into(myHolderView.item_ad_video);
    }

    @Override
    public int getItemCount() {
        // videoArr must be non-null, since its size is the item count.
        return videoArr.size();
    }

    private class MyHolderView extends RecyclerView.ViewHolder {
        ImageView  item_ad_video;
        public MyHolderView(View itemView) {
            super(itemView);

            item_ad_video= (ImageView)itemView.findViewById(R.id.item_ad_video);
            // Limits the thumbnail's width to 100 pixels for every holder created.
            item_ad_video.setMaxWidth(100);
        }
    }
}
