/*
 * Shows MyOrdersEntity result entries as rows of the shared order item layout, reusing rows
 * through a ViewHandler kept in each view's tag. Every bind first restores the layout's default
 * status text, button text and cancel-button visibility, which were recorded when the row was
 * inflated. It then applies payStatus: 0 shows an awaiting-payment label with a cancel listener
 * that only logs. 1 hides cancel and turns the other button into an evaluate button that opens
 * CommitEvaluationActivity for the product. Any tap on a row opens DetailPageActivity for its
 * product id.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.personalcenter.CommitEvaluationActivity;
import com.vallevex.shoubao.entity.myorder.MyOrdersEntity;

import java.util.List;

/**
 * 我的所有订单适配器
 * @ClassPath  com.vallevex.shoubao.adapter.personaladapter.MyOrderOneAdapter
 */
public class MyOrderOneAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<View> views;
	private List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities;
	public MyOrderOneAdapter(Context context, List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities) {
		this.resultListEntities = resultListEntities;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return	resultListEntities == null ? 0 : resultListEntities.size();

	}

	@Override
	public Object getItem(int position) {
		return resultListEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHandler viewHandler;
		if (convertView == null) {
			viewHandler = new ViewHandler();
			convertView = inflater.inflate(R.layout.item_activity_myorder_one, null);
			viewHandler.storeNameTv = (TextView) convertView.findViewById(R.id.item_activity_myorder_one_store_name);
			viewHandler.payStatusTv = (TextView) convertView.findViewById(R.id.myorder_payment_status);
			viewHandler.img = (ImageView) convertView.findViewById(R.id.item_myorder_orderimg);
			viewHandler.productNameTv = (TextView) convertView.findViewById(R.id.item_myorder_ordername);
			viewHandler.moneyTv = (TextView) convertView.findViewById(R.id.item_myorder_money);
			viewHandler.integralTv = (TextView) convertView.findViewById(R.id.item_myorder_integral);
			viewHandler.countTv = (TextView) convertView.findViewById(R.id.item_myorder_order_num);
			viewHandler.totalMoneyTv = (TextView) convertView.findViewById(R.id.item_myorder_total_money);
			viewHandler.totalIntegralTv = (TextView) convertView.findViewById(R.id.item_myorder_total_integral);
			// The fields are typed as TextView, and Button extends TextView, so these casts hold
			// for the Button views in the layout.
			viewHandler.cancelOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_cancel_btn);
			viewHandler.sureOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_btn);
			// These defaults are read right after inflation, before any bind changes the views.
			// That makes them the layout's own values for later binds to restore.
			viewHandler.payStatusDefaultText = viewHandler.payStatusTv.getText();
			viewHandler.sureOrderDefaultText = viewHandler.sureOrderTv.getText();
			viewHandler.cancelOrderDefaultVisibility = viewHandler.cancelOrderTv.getVisibility();
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}
		// Declared final so the click listeners below can capture this row's data.
		final MyOrdersEntity.DataEntity.ResultListEntity orderInfo = resultListEntities.get(position);
		viewHandler.storeNameTv.setText(orderInfo.getStoreName());
		int payStatus = orderInfo.getPayStatus();
		Log.i("状态码：",""+payStatus);
		final int productId =orderInfo.getProductId();
		// The label and buttons are first restored to their inflated state, then payStatus 0
		// and 1 set them.
		viewHandler.payStatusTv.setText(viewHandler.payStatusDefaultText);
		viewHandler.cancelOrderTv.setVisibility(viewHandler.cancelOrderDefaultVisibility);
		// Clearing the listeners keeps a recycled row from running the previous order's action
		// when its payStatus matches neither branch below.
		viewHandler.cancelOrderTv.setOnClickListener(null);
		viewHandler.sureOrderTv.setText(viewHandler.sureOrderDefaultText);
		viewHandler.sureOrderTv.setOnClickListener(null);
		if (payStatus == 0){
			viewHandler.payStatusTv.setText("等待支付");
			viewHandler.cancelOrderTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("取消订单","取消订单");

				}
			});
		}else if (1 == payStatus){
			viewHandler.payStatusTv.setText("待评价");
			// The next bind restores this button's inflated visibility.
			viewHandler.cancelOrderTv.setVisibility(View.GONE);
			viewHandler.sureOrderTv.setText("评价");
			viewHandler.sureOrderTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("评价","评价");
					Intent intent = new Intent(context, CommitEvaluationActivity.class);
					intent.putExtra("productId",productId);
					context.startActivity(intent);
				}
			});
		}
		viewHandler.productNameTv.setText(orderInfo.getProductName());
		viewHandler.moneyTv.setText("¥" + orderInfo.getPrice());
		// Price and integral are shown as two parts. For example, price 20 and integral 5 give
		// "¥20" and "/5元".
		viewHandler.integralTv.setText("/" + orderInfo.getIntegral() + "元");
		viewHandler.countTv.setText("x" + orderInfo.getCnt());
		viewHandler.totalMoneyTv.setText("¥" + orderInfo.getTotalPrice());
		viewHandler.totalIntegralTv.setText("/" + orderInfo.getTotalIntegral() + "元");

		// The order's string form is built at bind time and only logged when the row is tapped.
		final String orderStr = orderInfo.toString();

		// This runs for every payStatus value and opens the product page by the captured
		// productId.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//列表跳转
				Intent intent = new Intent(context, DetailPageActivity.class);
				intent.putExtra("productId", productId);
				context.startActivity(intent);
				Log.i("OrderInfo:", orderStr);
			}
		});
		return convertView;
		
	}
	
	
	private class ViewHandler {

		private TextView storeNameTv;
		private TextView payStatusTv;
		private TextView statusTv;//评论状态
		private TextView timeTv;//过期时间
		private TextView sureOrderTv;//确认或评论
		private ListView listView;//每种商品列表
		private TextView cancelOrderTv;//取消订单或确认

		private ImageView img;
		private TextView productNameTv;
		private TextView moneyTv;
		private TextView integralTv;
		private TextView countTv;
		private TextView totalMoneyTv;
		private TextView totalIntegralTv;

		/**
		 * Filled in once per inflated row and used to undo one bind's changes before the next
		 * order is bound.
		 */
		private CharSequence payStatusDefaultText;
		private CharSequence sureOrderDefaultText;
		private int cancelOrderDefaultVisibility;



	}


}
