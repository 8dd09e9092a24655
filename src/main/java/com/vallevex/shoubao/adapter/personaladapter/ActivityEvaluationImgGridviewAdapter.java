/*
 * Fills a grid with bitmaps already held in memory. It reuses inflated cells through a ViewHandler
 * kept in each cell's tag and sets each bitmap directly, with no loading or decoding here.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallevex.shoubao.R;

import java.util.List;

/**
 * 评价图片Gridview Adapter: one cell per photo picked for the evaluation. The list is held by
 * reference, so photos the caller adds show after notifyDataSetChanged.
 */
public class ActivityEvaluationImgGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> bitmapList;
    private LayoutInflater inflater;

    public ActivityEvaluationImgGridviewAdapter(Context context, List<Bitmap> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is never asked for a position.
        return bitmapList == null ? 0 : bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Bitmap for the position.
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (null == convertView) {
            viewHandler = new ViewHandler();
            // Inflated with no parent, so the root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.item_activity_evaluation_img_gridview, null);
            viewHandler.evaluationImg = (ImageView) convertView.findViewById(R.id.evaluation_img_iv);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // A recycled cell gets this position's bitmap, replacing whatever it showed before.
        viewHandler.evaluationImg.setImageBitmap(bitmapList.get(position));
        return convertView;
    }

    private class ViewHandler {
        private ImageView evaluationImg;
    }
}
