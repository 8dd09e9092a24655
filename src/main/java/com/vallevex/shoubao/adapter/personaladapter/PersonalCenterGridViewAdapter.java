/*
 * Fills a grid of icon-and-label tiles from two parallel arrays, where position n uses img[n] and
 * text[n]. The tile count comes from the image array, so the label array needs at least as many
 * entries. Only the first tile shows an extra count: totalSyCount followed by "人". Each call
 * inflates a fresh tile, so views set here never carry state from earlier positions.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;

public class PersonalCenterGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int [] img;
	private String[] text;
	private int totalSyCount;
	
	public PersonalCenterGridViewAdapter(Context context,int[] img,String[] text,int totalSyCount){
		this.context = context;
		this.img=img;
		this.totalSyCount = totalSyCount ;
		this.text=text;
		inflater =LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return img.length;
		// 返回pics的长度或texts的长度
	}

	@Override
	public Object getItem(int position) {
		// No item object backs a tile, so callers get null and must work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 该方法决定每个gridview中的item的视图，是gridview中的核心方法
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHandler viewHandler;
		// 每次都重新创建item视图，不复用convertView
		if (true){
			viewHandler = new ViewHandler();
			convertView = inflater.inflate(R.layout.items_personalcenter_gridview, null);// 实例化gridview中每一个item所需的视图
			viewHandler.imageView = (ImageView) convertView.findViewById(R.id.personal_img);// 实例化gridview中每一个item中的图像文件
			viewHandler.textView = (TextView) convertView.findViewById(R.id.personal_text);// 实例化gridview中每一个item中的Text文件
			viewHandler.friendNum = (TextView) convertView.findViewById(R.id.friend_num);
		}else{
			viewHandler = (ViewHandler) convertView.getTag();
		}
		//在第一项显示总人数
		if (position == 0){
			// For example, a totalSyCount of 12 shows "12人" on the first tile, while every other
			// tile hides the field with GONE so it takes no space.
			viewHandler.friendNum.setVisibility(View.VISIBLE);
			viewHandler.friendNum.setText(totalSyCount+"人");
			Log.i("adapter:", totalSyCount+"人");
		}else {
			viewHandler.friendNum.setVisibility(View.GONE);
		}
		// Images and labels are matched by index, so position 2 shows img[2] with text[2].
		viewHandler.imageView.setImageResource(img[position]);// 为每个图像文件配置图片
		viewHandler.textView.setText(text[position]);// 为每个Text文件配置文字
		return convertView;// 返回gridview中的item视图
	}

	private class ViewHandler{
		private ImageView imageView;
		private TextView textView;
		private TextView friendNum;
	}
}
