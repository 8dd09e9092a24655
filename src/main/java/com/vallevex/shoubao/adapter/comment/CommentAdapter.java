/*
 * Binds a list of CommentInfo reviews to list rows, each showing the reviewer's name, avatar,
 * date, text, a grade label with icon, and a horizontal image strip fed by CommentItemAdapter.
 * setData replaces the backing list and AddData appends to it, and both then call
 * notifyDataSetChanged so the list view asks getCount and getView again. getView reuses recycled
 * rows through a holder kept in the view's tag, so every field it fills has to be set again for
 * each position.
 */
package com.vallevex.shoubao.adapter.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.adadapter.CommentItemAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.CommentEntity.CommentInfo;

import java.util.List;

/**
 * 商家评价
 * 
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CommentInfo> list;
	private Context context;
	/**
	 * Grade of the row bound most recently; getView overwrites it on every call and reads it only
	 * within that call.
	 */
	private int commentType;

	/**
	 * Image-strip adapter created for the row bound most recently; each row's RecyclerView keeps
	 * its own instance once it is set.
	 */
	private CommentItemAdapter adapter;

	public CommentAdapter(List<CommentInfo> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list appear after the next refresh.
	 */
	public void setData(List<CommentInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the current list, so the list given to the constructor or setData must be
	 * non-null and modifiable; an empty argument only triggers a redraw.
	 */
	public void AddData(List<CommentInfo> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setData or AddData changes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler viewHondler;
		// A row is inflated only when no recycled view is offered; the view lookups are cached in
		// the tag so scrolling avoids repeated findViewById calls.
		if (null == convertView) {
			// With a null parent, the layout params on the root of item_comment are not applied by
			// the list.
			convertView = inflater.inflate(R.layout.item_comment, null);
			viewHondler = new ViewHondler();
			viewHondler.commentTv = (TextView) convertView
					.findViewById(R.id.item_commetn_comment);
			viewHondler.nameTv = (TextView) convertView
					.findViewById(R.id.item_comment_membername);
			viewHondler.timeTv = (TextView) convertView
					.findViewById(R.id.item_comment_comment_time);
			viewHondler.typeTv = (TextView) convertView
					.findViewById(R.id.item_comment_comment_type);
			viewHondler.typeImg = (ImageView) convertView
					.findViewById(R.id.item_comment_comment_type_img);
			viewHondler.touxiangIv = (ImageView) convertView
					.findViewById(R.id.item_comment_touxiang);
			viewHondler.Item_Comment_RecyclerView = (RecyclerView) convertView
					.findViewById(R.id.Item_Comment_RecyclerView);
			convertView.setTag(viewHondler);
		} else {
			viewHondler = (ViewHondler) convertView.getTag();
		}

		// The strip is shown only when the comment has image URLs; in every other branch it is set
		// to GONE.
		if (list.get(position).getUrl().size() != 0) {
			if (null != list.get(position)) {
				if (list.get(position).getUrl().equals("")) {

					viewHondler.Item_Comment_RecyclerView.setVisibility(View.GONE);
				} else {
					// a recycled row may have hidden the image list before
					viewHondler.Item_Comment_RecyclerView.setVisibility(View.VISIBLE);
					// A fresh CommentItemAdapter and layout manager are set on every bind, so the
					// strip always reflects the URLs of this position and not those of the row it
					// was recycled from.
					adapter = new CommentItemAdapter(list.get(position).getUrl());
					// A staggered grid with one span laid out horizontally gives a single
					// side-scrolling line of images.
					viewHondler.Item_Comment_RecyclerView
							.setLayoutManager(new StaggeredGridLayoutManager(1,
									StaggeredGridLayoutManager.HORIZONTAL));
					viewHondler.Item_Comment_RecyclerView.setAdapter(adapter);
				}
			} else {
				viewHondler.Item_Comment_RecyclerView.setVisibility(View.GONE);
			}
		} else {
			viewHondler.Item_Comment_RecyclerView.setVisibility(View.GONE);
		}


		CommentInfo entity = list.get(position);
		commentType = entity.getGrade();
		// Grades 1, 2 and 3 map to the positive, neutral and negative label and icon; any other
		// grade sets neither, so the row keeps what it showed before.
		if (1 == commentType) {
			viewHondler.typeTv.setText("好评");
			viewHondler.typeImg.setImageResource(R.drawable.pl_h_03);
		} else if (2 == commentType) {
			viewHondler.typeTv.setText("中评");
			viewHondler.typeImg.setImageResource(R.drawable.pl_h_05);
		} else if (3 == commentType) {
			viewHondler.typeTv.setText("差评");
			viewHondler.typeImg.setImageResource(R.drawable.pl_h_07);
		}
		viewHondler.nameTv.setText(entity.getName());
		// The avatar address is the image host from Urls.GetImgIp() followed by the entity's
		// relative head path; Picasso loads it asynchronously into the view.
		Picasso.with(context)
				.load(Urls.GetImgIp() + entity.getHeadUrl())
				.into(viewHondler.touxiangIv);
		viewHondler.timeTv.setText(entity.getCdate());
		viewHondler.commentTv.setText(entity.getComment());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	private class ViewHondler {
		private TextView nameTv;
		private TextView timeTv;
		private TextView typeTv;
		private TextView commentTv;
		private ImageView typeImg;
		private ImageView touxiangIv;
		private RecyclerView Item_Comment_RecyclerView;
	}

}
