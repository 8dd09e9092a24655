/*
 * Lists PayOrderEntity order items for one tab of the my-orders screen, with flag choosing the
 * tab: 1, 2 and 3 get the labels 待付款, 已付款 and 待评价. setData replaces the list and addData appends
 * to it; both call notifyDataSetChanged so the ListView asks getCount and getView again. getView
 * binds each row from listEntities and sets two handlers. Tapping the row opens
 * OrderDetailActivity, and when flag is 3 the right button opens CommitEvaluationActivity. Both
 * handlers read listEntities when tapped, so they see whatever list setData or addData last
 * installed.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.CommitEvaluationActivity;
import com.vallevex.shoubao.activity.personalcenter.OrderDetailActivity;
import com.vallevex.shoubao.entity.myorder.PayOrderEntity;

import java.util.List;

/**
 * 我的订单-待付款/已付款/待评价
 */

public class MyPayOrderAdapter1 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> listEntities;
    /**
     * Set once in the constructor and used by every row. It picks the status text, the button
     * labels and whether the right button opens the evaluation screen. Values other than 1 to 3
     * change no labels, so those rows keep the layout's text.
     */
    private int flag;

    public MyPayOrderAdapter1(Context context,List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> listEntities,int flag) {
        this.context = context;
        this.listEntities = listEntities;
        this.flag = flag;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or from setData, gives zero rows, so getView is not
        // called.
        return listEntities == null ? 0 : listEntities.size();
    }

    /**
     * Replaces the reference without copying; passing null empties the list view through getCount.
     */
    public void setData(List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> entity){
        this.listEntities = entity;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list object, which is the same list the caller passed in earlier,
     * so that caller sees the added items too. The current list must be non-null and support
     * addAll, or this call throws before notifyDataSetChanged runs.
     */
    public void addData(List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> entity){
        this.listEntities.addAll(entity);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return listEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only when the ListView offers none to recycle.
        // Reused rows get their holder back from the tag set at the end of this branch.
        if (view == null) {
            view = inflater.inflate(R.layout.item_activity_myorder_pay, null);
            viewHolder = new ViewHolder();
            viewHolder.item_activity_myorder_two_store_name = view.findViewById(R.id.item_activity_myorder_two_store_name);
            viewHolder.myorder_payment_two_status = view.findViewById(R.id.myorder_payment_two_status);
            viewHolder.item_myorder_two_ordername = view.findViewById(R.id.item_myorder_two_ordername);
            viewHolder.item_myorder_two_money = view.findViewById(R.id.item_myorder_two_money);
            viewHolder.item_myorder_integral = view.findViewById(R.id.item_myorder_integral);
            viewHolder.item_myorder_count_tip  =view.findViewById(R.id.item_myorder_count_tip);
            viewHolder.item_myorder_total_money = view.findViewById(R.id.item_myorder_total_money);
            viewHolder.item_myorder_total_integral = view.findViewById(R.id.item_myorder_total_integral);
            viewHolder.item_myorder_order_num = view.findViewById(R.id.item_myorder_order_num);
            viewHolder.item_myorder_cancel_btn = view.findViewById(R.id.item_myorder_cancel_btn);
            viewHolder.item_myorder_btn =view.findViewById(R.id.item_myorder_btn);
            viewHolder.item_myorder_two_orderimg = view.findViewById(R.id.item_myorder_two_orderimg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Runs on every bind, so recycled rows pick up the current flag's labels. Flag 3 hides the
        // cancel button with GONE and no branch makes it visible again; this only works because
        // flag is the same for every row of one adapter. Flag 1 leaves the right button's text as
        // the layout gives it.
        switch (flag){
            case 1:
                viewHolder.myorder_payment_two_status.setText("待付款");
                viewHolder.item_myorder_cancel_btn.setText("取消订单");
                break;
            case 2:
                viewHolder.myorder_payment_two_status.setText("已付款");
                viewHolder.item_myorder_cancel_btn.setText("申请退款");
                viewHolder.item_myorder_btn.setText("评价");
                break;
            case 3:
                viewHolder.myorder_payment_two_status.setText("待评价");
                viewHolder.item_myorder_cancel_btn.setVisibility(View.GONE);
                viewHolder.item_myorder_btn.setText("评价");
                break;
        }
        // Each field is read by index on every bind. For example, price 9.9, integral 2 and count
        // 3 show as "¥9.9", "/2元", "x3" and "共3件商品".
        viewHolder.item_myorder_two_ordername.setText(listEntities.get(i).getProductName());
        viewHolder.item_myorder_two_money.setText("¥" + listEntities.get(i).getPrice());
        viewHolder.item_myorder_integral.setText("/" + listEntities.get(i).getIntegral() + "元");
        viewHolder.item_myorder_order_num.setText("x" + listEntities.get(i).getCnt());
        viewHolder.item_myorder_total_money.setText("¥" + listEntities.get(i).getTotalPrice());
        viewHolder.item_myorder_total_integral.setText("/" + listEntities.get(i).getTotalIntegral() + "元");
        viewHolder.item_myorder_count_tip.setText("共"+listEntities.get(i).getCnt()+"件商品");
        // Replaced on every bind, so a recycled row never keeps a handler from an earlier
        // position. For flag 1 or 2 the tap does nothing.
        viewHolder.item_myorder_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag == 3){
                    Intent intent = new Intent(context, CommitEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is read from the list at tap time, not at bind time. The
                    // receiver reads it from the "bundle" extra under "listEntities".
                    bundle.putSerializable("listEntities",listEntities.get(i));
                    intent.putExtra("bundle",bundle);
                    // MyPayOrderAdapter1.this.context is the same field as context in the row
                    // handler; both start activities from the adapter's context.
                    MyPayOrderAdapter1.this.context.startActivity(intent);
                }
            }
        });

        // Tapping anywhere on the row outside the buttons opens the order detail for the order at
        // position i in the current list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is turned into a String by concatenation, so 1024 is sent as "1024"
                // under "ordersId". flag goes as an int under "OrderStatus".
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("ordersId",listEntities.get(i).getOrdersId()+"").putExtra("OrderStatus",flag));
            }
        });

        return view;
    }

    /**
     * Per-row view cache. The two buttons are typed as Button, so the views in the layout must be
     * Buttons or the assignment in getView fails with a ClassCastException. The store name and
     * image are looked up but not written by getView.
     */
    private class ViewHolder{
        private TextView item_activity_myorder_two_store_name;
        private TextView myorder_payment_two_status;
        private TextView item_myorder_two_ordername;
        private TextView item_myorder_two_money;
        private TextView item_myorder_integral;
        private TextView item_myorder_count_tip;
        private TextView item_myorder_total_money;
        private TextView item_myorder_total_integral;
        private TextView item_myorder_order_num;
        private Button item_myorder_cancel_btn;
        private Button item_myorder_btn;
        private ImageView item_myorder_two_orderimg;
    }
}
