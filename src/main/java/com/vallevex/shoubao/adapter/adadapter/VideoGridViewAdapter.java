/*
 * Shows a grid of collected video ads, one cell per entry showing its title, and opens
 * VideoViewActivity when a cell is tapped. Each getView call rebuilds aIdList with the ad id of
 * every entry as strings, and the tap handler passes the tapped ad's id under "adid" and that
 * whole list under "listPar".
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
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.VideoViewActivity;
import com.vallevex.shoubao.entity.adentity.MyVideoAdCollectionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频广告gridview适配器
 */
public class VideoGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MyVideoAdCollectionEntity.DataEntity.ResultListEntity> videoList;
    private LayoutInflater inflater;
    /**
     * Shared by all cells. It is cleared and refilled on every getView, so it holds every ad id in
     * list order, e.g. ads with ids 7 and 9 give ["7", "9"].
     */
    private List<String> aIdList=new ArrayList<>();
    public VideoGridViewAdapter(Context context, List<MyVideoAdCollectionEntity.DataEntity.ResultListEntity> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler = null;
        if (viewHandler == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_gridview_video, null);
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.item_gvbg_video);
            viewHandler.title = (TextView) convertView.findViewById(R.id.item_gvvideo_about);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Held in a final local so the click listener made below opens the entry bound to this
        // position, not whichever entry is bound later.
        final MyVideoAdCollectionEntity.DataEntity.ResultListEntity resultListEntity=videoList.get(position);
        viewHandler.title.setText(resultListEntity.getTitle());
        aIdList.clear();
           for(int i=0;i<videoList.size();i++){
               aIdList.add(String.valueOf(videoList.get(i).getAdId()));
        }
        Log.i("广告idlist==",aIdList.toString());
        Log.i("广告adid==",resultListEntity.getAdId()+"");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, VideoViewActivity.class);
                intent.putExtra("adid",String.valueOf(resultListEntity.getAdId()));
                // The ArrayList is passed as a Serializable extra, and the receiving activity
                // reads it under the key listPar.
                intent.putExtra("listPar", (Serializable) aIdList);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the cell's image and title views; getView fills only the title.
     */
    private class ViewHandler {
        private ImageView imageView;
        private TextView title;
    }
}
