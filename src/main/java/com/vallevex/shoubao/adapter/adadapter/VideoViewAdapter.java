/*
 * Binds a list of video ad entries to list rows. Each row shows the entry's amount followed by 元,
 * its play count and its title, plus a small image made from whatever bitmap the row's large image
 * view already holds. Row views are recycled through a ViewHandler stored as the view's tag.
 * Clicking a row opens VideoViewActivity with that row's ad id and video URL and the ad ids of
 * every entry, then plays a left-push transition.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.VideoViewActivity;
import com.vallevex.shoubao.entity.adentity.VideoListEntity;
import com.vallevex.shoubao.utils.VirtualView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 * 
 */

public class VideoViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored as passed; when it is null, getCount reports 0 rows.
	 */
	private List<VideoListEntity.DataEntity.ResultListEntity> list;
	private List<VideoListEntity.DataEntity.ResultListEntity> list2 = new ArrayList<VideoListEntity.DataEntity.ResultListEntity>();

	public VideoViewAdapter(Context context, List<VideoListEntity.DataEntity.ResultListEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler viewHandler = null;
		// A fresh row is inflated and its child lookups cached in the tag; a recycled row reuses
		// the cached ViewHandler instead.
		if (convertView == null) {
			viewHandler = new ViewHandler();
			convertView = inflater.inflate(
					R.layout.item_vodioview_listview, null);
			viewHandler.countPlayTv = (TextView) convertView
					.findViewById(R.id.item_video_bofang);
			viewHandler.jifenTv = (TextView) convertView
					.findViewById(R.id.item_video_jifen);
			viewHandler.bagPhoto = (ImageView) convertView
					.findViewById(R.id.item_ad_video);
			viewHandler.bagPhotoSmall = (ImageView) convertView
					.findViewById(R.id.item_video_bagsmall);
			viewHandler.titleTv = (TextView) convertView
					.findViewById(R.id.item_video_about);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
			}
		// Declared final so the click listener below can read this row's entry.
		final VideoListEntity.DataEntity.ResultListEntity resultListEntity = list.get(position);
		viewHandler.jifenTv
				.setText(resultListEntity.getMyIntegral() + "元");
		viewHandler.countPlayTv.setText("已播放次数：" + resultListEntity.getCurrents() + "次");
		viewHandler.titleTv.setText(resultListEntity.getTitle());
		
		final BitmapDrawable d = (BitmapDrawable) viewHandler.bagPhoto.getDrawable();
		if (d == null) {
			Log.i("drawable::", "nullnull");
		}
		
		// The small image comes from the large image's current bitmap, handed to
		// VirtualView.centerSquareScaleBitmap with 300.
		Bitmap bitmap = d.getBitmap();
		Bitmap bitmap1 = VirtualView.centerSquareScaleBitmap(bitmap, 300);
		viewHandler.bagPhotoSmall.setImageBitmap(bitmap1);
		if (bitmap == null) {
			Log.i("Bitmap::", "null");
		}
		// Rebuilt from the whole list on every bind, in list order, so with entries whose ad ids
		// are a, b and c it holds [a, b, c] whichever row is clicked.
		aIdList.clear();
		for (int i = 0; i < list.size(); i++) {
			aIdList.add(list.get(i).getAdId());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VideoViewActivity.class);
				intent.putExtra("adid", resultListEntity.getAdId());
				// The cast works because aIdList is an ArrayList, which is Serializable.
				intent.putExtra("listPar", (Serializable) aIdList);
				intent.putExtra("VideoUrl", resultListEntity.getUrl());
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
			}
		});
		return convertView;
	}

	private class ViewHandler {
		private TextView countPlayTv; // 播放次数
		private TextView jifenTv; // 赠送积分
		private ImageView bagPhoto; // 广告图片
		private ImageView bagPhotoSmall; // 广告图片
		private TextView titleTv; // 视频标题
	}
	

	/**
	 * Ad ids of all entries, refilled by getView and sent with each click.
	 */
	private List<String> aIdList = new ArrayList<String>();
}
