/*
 * Adapter for rows that show only a small image derived from the bitmap already in each row's
 * large image view. It always reports ten rows, and the item for a position is the position
 * itself, so the list passed in is not read. The view holder and the last bitmap are kept in
 * fields, so after each getView they hold the values of the row bound last.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.utils.VirtualView;

import java.util.List;

/**
 * 视频列表适配器
 * 
 */

public class VidioViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> list;

	public VidioViewAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at ten, whatever the size of the list.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, boxed as an Integer, rather than an element of the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHandler = new ViewHandler();
			convertView = inflater.inflate(
					R.layout.item_vodioview_listview, null);
			viewHandler.bagPhoto = (ImageView) convertView
					.findViewById(R.id.item_ad_video);
			viewHandler.bagPhotoSmall = (ImageView) convertView
					.findViewById(R.id.item_video_bagsmall);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
			}

		final BitmapDrawable d = (BitmapDrawable) viewHandler.bagPhoto
				.getDrawable();
		if (d == null) {
			Log.i("drawable::", "nullnull");
		}
		
			// Stored in the field, then passed with 300 to VirtualView.centerSquareScaleBitmap for
			// the small image.
			bitmap = d.getBitmap();
		Bitmap bitmap1 = VirtualView.centerSquareScaleBitmap(bitmap, 300);
		viewHandler.bagPhotoSmall.setImageBitmap(bitmap1);
		if (bitmap == null) {
			Log.i("Bitmap::", "null");
		}
		return convertView;
	}

	private class ViewHandler {
		private ImageView bagPhoto; // 广告图片
		private ImageView bagPhotoSmall; // 广告图片
	}
	
	/**
	 * Shared by every row; getView overwrites it on each call.
	 */
	private ViewHandler viewHandler = null;
	private Bitmap bitmap;

}
