/*
 * Feeds a Gallery with ad entries from PlaneAdListEntity. getView builds a new ImageView for each
 * ad on every call, and Picasso loads its image from the image host.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;

import java.util.List;
import java.util.Map;

public class GalleryAdapter extends BaseAdapter {
    public Integer[] imgs = {
            R.drawable.tp_s, R.drawable.dianzan, R.drawable.tp_s,
            R.drawable.dianzan, R.drawable.tp_s, R.drawable.dianzan };
    public String[] titles = {"美图01", "美图02", "美图03", "美图04", "美图05", "美图06"};
    private Context mContext;
    private LayoutInflater inflater;
    public List<Map<String, Object>> list;
    private ImageView[] mImages;
    public List<PlaneAdListEntity.DataEntity.ResultListEntity> urlImageList;
    public GalleryAdapter(Context c, List<PlaneAdListEntity.DataEntity.ResultListEntity> urlImageList ) {
        mContext = c;
        this.urlImageList = urlImageList;
        inflater = LayoutInflater.from(c);
    }

    public int getCount() {
        // Count and items come from urlImageList, which must be non-null.
        return urlImageList.size();
    }

    public Object getItem(int position) {
        return urlImageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * convertView is not reused, so each call allocates a fresh ImageView and starts a new image
     * load.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The item size comes from the screen width using integer division: on a 1080-pixel screen
        // each item is 1080/7 = 154 wide and 1080/4 = 270 tall.
        int width = wm.getDefaultDisplay().getWidth();
        int galleryHrigh = width/4;
        int galleryWidth = width/7;
        String imageUrl = Urls.GetImgIp()+urlImageList.get(position).getUrl();
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new Gallery.LayoutParams(galleryWidth,galleryHrigh));
        // CENTER_CROP fills that fixed box and crops whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mContext).load(imageUrl).into(imageView);
        return imageView;}

}
