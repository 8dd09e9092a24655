/*
 * Binds one generic list of either cash-out records (ExchangeRecordEntity's CashListEntity) or
 * recharge records (RechargeDetailEntity's CashListEntity) to the same record-row layout, choosing
 * fields and labels by runtime type. Cash-out rows show the account, date, amount and an accepted
 * or succeeded status. Recharge rows put the amount in the account field, relabel typeTv, hide the
 * separate amount view and show success or failure. setData swaps in a new list and AddData
 * appends to the current one, each followed by notifyDataSetChanged.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.ExchangeRecordEntity;
import com.vallevex.shoubao.entity.personalcenterentity.RechargeDetailEntity;

import java.util.List;

/**
 * 兑换记录页面的listview的适配器
 * 
 */
public class ExchangeRecordListViewAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<T> list;

	public ExchangeRecordListViewAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	/**
	 * Stores the caller's reference rather than a copy.
	 */
	public void setData(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Needs a non-null, modifiable list from the constructor or from setData.
	 */
	public void AddData(List<T> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler viewHandler;
		if (null == convertView) {
			viewHandler = new ViewHandler();
			// With a null parent, the layout params on the root of items_listview_record are not
			// applied by the list.
			convertView = inflater.inflate(R.layout.items_listview_record, null);
			viewHandler.accountTv = (TextView) convertView
					.findViewById(R.id.record_account);
			viewHandler.typeTv = (TextView) convertView
					.findViewById(R.id.exchange_record_money_tv);
			viewHandler.dataTv = (TextView) convertView
					.findViewById(R.id.exchange_time);
			viewHandler.exchangRecordMoneyTv = (TextView) convertView
					.findViewById(R.id.exchange_record_money);
			viewHandler.exchangeStatusTv = (TextView) convertView
					.findViewById(R.id.exchange_status);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}

		T t = list.get(position);
		if (t instanceof ExchangeRecordEntity.DataEntity.CashListEntity) {
			ExchangeRecordEntity.DataEntity.CashListEntity resultListEntity = (ExchangeRecordEntity.DataEntity.CashListEntity) t;
			// The account number is shown after a fixed cash-out-account label.
			viewHandler.accountTv.setText("提现账户："
					+ resultListEntity.getMemberBankAccountNumber());
			viewHandler.dataTv.setText(resultListEntity.getCdate());
			viewHandler.exchangRecordMoneyTv.setText("¥"
					+ resultListEntity.getMoney());
			// The text is the status number followed by the label, so status 0 shows "0受理中" and
			// status 1 shows "1受理成功"; any other status leaves the text and color the row already
			// had.
			if (0 == resultListEntity.getStatus()) {
				viewHandler.exchangeStatusTv.setText(resultListEntity
						.getStatus() + "受理中");
				viewHandler.exchangeStatusTv.setTextColor(Color.parseColor("#333333"));
			} else if (1 == resultListEntity.getStatus()) {
				viewHandler.exchangeStatusTv.setText(resultListEntity
						.getStatus() + "受理成功");
				// Status 1 sets the gray color. A status 0 row sets the default dark color.
				viewHandler.exchangeStatusTv.setTextColor(context.getResources()
						.getColor(R.color.textColorGray1));
			}
		} else if (t instanceof RechargeDetailEntity.DataEntity.CashListEntity) {
			RechargeDetailEntity.DataEntity.CashListEntity resultListEntity = (RechargeDetailEntity.DataEntity.CashListEntity) t;
			// A recharge row reuses the account field for the amount, while typeTv carries the
			// amount label.
			viewHandler.typeTv.setText("充值金额：");
			viewHandler.accountTv.setText("¥" + resultListEntity.getMoney());
			viewHandler.dataTv.setText(resultListEntity.getGetDay());
			viewHandler.exchangRecordMoneyTv.setVisibility(View.GONE);
			// The dark color is set before the status text so that a row last used for a gray
			// status line is shown dark again.
			viewHandler.exchangeStatusTv.setTextColor(Color.parseColor("#333333"));
			// Status 0 means failure and 1 means success; any other value leaves the previous
			// status text in place.
			if (resultListEntity.getStatus() == 0) {
				viewHandler.exchangeStatusTv.setText("充值失败");

			} else if (resultListEntity.getStatus() == 1) {
				viewHandler.exchangeStatusTv.setText("充值成功");

			}
		}

		return convertView;
	}

	private class ViewHandler {
		private TextView accountTv;
		private TextView typeTv;
		private TextView dataTv;
		private TextView exchangRecordMoneyTv;
		private TextView exchangeStatusTv;
	}

}
