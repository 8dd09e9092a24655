/*
 * Backs a message list. Each row shows an icon that depends on the read flag, plus a date, title
 * and content. A tap opens the message detail through the host activity with request code 101, so
 * the result returns to that activity. A long press opens a confirm dialog. Its confirm button
 * sends a delete request for the row's message box id, and a resultCode of 0 removes the message
 * and redraws. Any other code shows a toast.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.NewsDetailActivity;
import com.vallevex.shoubao.entity.adentity.NewsInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Used only for startActivityForResult. The context field serves inflating, intents, dialogs
	 * and toasts.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	private List<NewsInfo> newsInfos;
	/**
	 * Reassigned on every long press. The dialog's button listeners read this field when clicked,
	 * so they act on the latest dialog.
	 */
	private CustomDialog2 customDialog2;
	private int post;

	public NewsAdapter(Context mContext, List<NewsInfo> newsInfos, Activity activity) {
		this.mContext = mContext;
		this.newsInfos = newsInfos;
		this.activity = activity;
		this.inflater = LayoutInflater.from(mContext);
	}
	/**
	 * Appends to the same list without redrawing. The caller calls notifyDataSetChanged
	 * afterwards.
	 */
	public void AddData(List<NewsInfo> data){
		newsInfos.addAll(data);
	}
	
	@Override
	public int getCount() {
		// No null check, so the list given to the constructor must be non-null.
		return newsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return newsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activity_news, null);
			viewHolder.newsImg = (ImageView) convertView.findViewById(R.id.item_activity_news_img);
			viewHolder.newsTitle = (TextView) convertView.findViewById(R.id.item_activity_news_title);
			viewHolder.newsDate = (TextView) convertView.findViewById(R.id.item_activity_news_date);
			viewHolder.newsContent = (TextView) convertView.findViewById(R.id.item_activity_news_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A read flag of "1" and "0" each pick an icon. Any other value sets none, so a reused row
		// keeps the previous icon. A null flag throws here.
		if (newsInfos.get(position).getIsRead().equals("1")) {
			viewHolder.newsImg.setImageResource(R.drawable.xiaoxi_06);
		}else if (newsInfos.get(position).getIsRead().equals("0")) {
			viewHolder.newsImg.setImageResource(R.drawable.xiaoxi_03);
		}
		
		viewHolder.newsDate.setText(newsInfos.get(position).getCdate());
		viewHolder.newsTitle.setText(newsInfos.get(position).getTitle());
		viewHolder.newsContent.setText(newsInfos.get(position).getContent());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up by position at tap time, not at bind time.
				Intent intent = new Intent(mContext, NewsDetailActivity.class);
				intent.putExtra("NewsContent", newsInfos.get(position).getContent());
				intent.putExtra("NewsTime", newsInfos.get(position).getCdate());
				intent.putExtra("MessageBoxId", newsInfos.get(position).getMessageBoxId());
				// Request code 101 identifies this return in the host activity's onActivityResult.
				activity.startActivityForResult(intent, 101);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//创建自定义对话框
				customDialog2 = new CustomDialog2(mContext, "消息", "确定删除该条消息吗？", "确定",
						"取消");

				customDialog2.getSureBut().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The dialog is dismissed right after the request is sent. The
								// success callback dismisses it again.
								Delmembernetreadmessage(position,customDialog2);
								customDialog2.dismissDialog();
							}
						});
				//取消操作
				customDialog2.getCancleBut().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								customDialog2.dismissDialog();
							}
						});
				return true;
			}
		});
		return convertView;
	}

	/**
	 * The item at the position is fixed when the request is sent. That item is removed when a
	 * success reply arrives.
	 */
	private void Delmembernetreadmessage(final int position, final CustomDialog2  customDialog) {
		int membarId = GetLoginData.getLoginMemberId();
		Map<String, Object> map = new HashMap<>();
		map.put("memberId",membarId);
		// The item is captured here so that the reply removes this exact object, even if the list
		// shifted while waiting.
		final NewsInfo newsInfo = newsInfos.get(position);
		map.put("messageBoxId",newsInfo.getMessageBoxId());
		NetworkUtil.getInstance().Delmembernetreadmessage(map,new RequestDataCallback() {
			@Override
			public void onSuccess(String state) {
				// JsonHelper reads the reply's result code, and 0 means the server deleted the
				// message.
				if (JsonHelper.GetResultCode(state).getResultCode()==0) {
					newsInfos.remove(newsInfo);
					customDialog.dismissDialog();
					notifyDataSetChanged();
				}else {
					AppUtils.showToast(mContext, "删除失败");
				}
			}

			// A network failure leaves the message in the list with no toast.
			@Override
			public void onFailure(HttpException error) {

			}
		});
	}

	/**
	 * Caches a row's child views in the row's tag so reused rows skip findViewById.
	 */
	final static class ViewHolder{
		private ImageView newsImg;
		private TextView newsTitle;
		private TextView newsDate;
		private TextView newsContent;
	}

}
