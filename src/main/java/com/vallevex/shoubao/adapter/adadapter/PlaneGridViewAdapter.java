/*
 * Fills a grid with one image tile per entry of the given list. Each tile's image is read from the
 * application's image file cache when that cache holds the full address, which is the image host
 * prefix from Urls joined to the entry's relative url; otherwise Picasso loads that address into
 * the tile. Tapping a tile opens DianZanActivity with the entry's ad id.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.DianZanActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.MyPlaneAdCollectionEntity;
import com.vallevex.shoubao.utils.imageutils.ImageFileCache;

import java.util.List;

public class PlaneGridViewAdapter extends BaseAdapter {
    private List<MyPlaneAdCollectionEntity.DataEntity.ResultListEntity> planeList;//数据源
    private LayoutInflater inflater;
    private Context context;
    private Picasso picasso;
    private ImageFileCache imageFileCache;
    public PlaneGridViewAdapter( Context context,List<MyPlaneAdCollectionEntity.DataEntity.ResultListEntity> planeList) {
        this.context=context;
        this.planeList = planeList;
        inflater=LayoutInflater.from(context);
        picasso= Picasso.with(context);
        // The file cache is taken from the application object rather than built for each adapter.
        imageFileCache= BaseApplication.getApplication().getImageFileCache();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid requests no tiles.
        return  planeList==null?0:planeList.size();
    }

    @Override
    public Object getItem(int position) {
        return planeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler = null;
        // a new item view is always inflated
        if (true) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_gridview_plane, null);
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.item_gv_plane);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Declared final so the click listener below keeps this entry rather than a later
        // position.
        final MyPlaneAdCollectionEntity.DataEntity.ResultListEntity resultListEntity = planeList.get(position);
        String imageUrl =resultListEntity.getUrl();
        // The cache key and the Picasso address are the same string, the image host prefix plus
        // the entry's relative url.
        if (imageFileCache.getImage(Urls.GetImgIp() + imageUrl) != null){
            viewHandler.imageView.setImageBitmap(imageFileCache.getImage(Urls.GetImgIp() + imageUrl));
            Log.i("缓存：","读取图片成功！");
        }else {
            picasso.load(Urls.GetImgIp() + imageUrl).into(viewHandler.imageView);
            Log.i("缓存：","图片缓存成功！");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DianZanActivity.class);
                // Joining with an empty string sends the id as a String extra, whatever type
                // getAdId returns.
                intent.putExtra("adId",""+resultListEntity.getAdId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Holds the tile's ImageView, found once after inflation and stored on the view as its tag.
     */
    private class ViewHandler{
        private ImageView imageView;
    }
}
