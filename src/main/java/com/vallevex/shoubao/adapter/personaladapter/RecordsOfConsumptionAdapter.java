/*
 * Shows consumption records as list rows, each with the amount spent, the record date and a
 * details link. The list can be replaced with setData or extended with AddData. Neither method
 * calls notifyDataSetChanged, so the caller must call it for the list view to redraw. Tapping a
 * row's details link opens OrderDetailActivity for that record's order.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.OrderDetailActivity;
import com.vallevex.shoubao.entity.personalcenterentity.ConsumptionEntity;

import java.util.List;

public class RecordsOfConsumptionAdapter extends BaseAdapter {

    private List<ConsumptionEntity.DataEntity.ResultListEntity> list;
    private Context context;
    private LayoutInflater inflater;

    public RecordsOfConsumptionAdapter(Context context,List<ConsumptionEntity.DataEntity.ResultListEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces only the list reference. A null list makes getCount return 0.
     */
    public void setData(List<ConsumptionEntity.DataEntity.ResultListEntity> list){
        this.list = list;
    }

    /**
     * Appends in place, so the current list must be non-null and support addAll. An empty argument
     * changes nothing.
     */
    public void AddData(List<ConsumptionEntity.DataEntity.ResultListEntity> list) {
        this.list.addAll(list);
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
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.items_recordes_consumption_listview, null);
            viewHandler.payMethodTv = (TextView) convertView.findViewById(R.id.record_account);
            viewHandler.payCountTv = (TextView) convertView.findViewById(R.id.exchange_record_item);
            viewHandler.cdateTv = (TextView) convertView.findViewById(R.id.recordes_consumption_time);
            viewHandler.detailTv = (TextView) convertView.findViewById(R.id.consumption_detail);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Final so that the click listener uses the record bound to this row at this time.
        final ConsumptionEntity.DataEntity.ResultListEntity resultListEntity = list.get(position);
        // The amount is wrapped with a label and a unit; for example, a money value of 25.5 shows
        // "消费金额：¥25.5元".
        viewHandler.payCountTv.setText("消费金额：¥"+resultListEntity.getMoney()+"元");
        viewHandler.cdateTv.setText(resultListEntity.getCdate());
        viewHandler.detailTv.setText("详情");
        viewHandler.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The order id is sent as a string. The status extra is the fixed int 90, and the
                // total keeps the money value's own type.
                intent.putExtra("ordersId", resultListEntity.getOrdersId() + "");
                intent.putExtra("OrderStatus", 90);
                intent.putExtra("totalPrice",resultListEntity.getMoney());
                context.startActivity(intent);
                Log.i("跳转到详情页：", v.getId() + "");
            }
        });
        return convertView;
    }

    private class ViewHandler {
        private TextView payMethodTv;
        private TextView payCountTv;
        private TextView cdateTv;
        private TextView detailTv;

    }
}
