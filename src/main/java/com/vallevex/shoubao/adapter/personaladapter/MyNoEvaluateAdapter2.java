/*
 * Lists paid-order line items (PayOrderEntity order-list entries) in the same evaluate-pending row
 * style, using a second layout that also shows an item-count line. For each position getView binds
 * the product name, unit price and points, the quantity, the totals and the count tip. It hides
 * the cancel button and points the evaluate button at CommitEvaluationActivity. A tap on the rest
 * of the row opens DetailPageActivity, and both screens receive the entry's productId under the
 * key "productId".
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
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.personalcenter.CommitEvaluationActivity;
import com.vallevex.shoubao.entity.myorder.PayOrderEntity;

import java.util.List;

public class MyNoEvaluateAdapter2 extends BaseAdapter {
    /**
     * Taken by reference from the constructor. getCount treats null as empty, while getItem and
     * getView need a non-null list.
     */
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> resultListEntities;
    private List<View> views;

    private Context context;
    private LayoutInflater inflater;

    public MyNoEvaluateAdapter2(Context context, List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> resultListEntities) {
        this.resultListEntities = resultListEntities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resultListEntities == null ? 0 : resultListEntities.size();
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
        final ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // The layout differs from the first evaluate adapter. It has no store name or status
            // view, but adds the count-tip view found below.
            convertView = inflater.inflate(R.layout.item_activity_myorder_two, null);
            viewHandler.img = (ImageView) convertView.findViewById(R.id.item_myorder_orderimg);
            viewHandler.productNameTv = (TextView) convertView.findViewById(R.id.item_myorder_ordername);
            viewHandler.moneyTv = (TextView) convertView.findViewById(R.id.item_myorder_money);
            viewHandler.integralTv = (TextView) convertView.findViewById(R.id.item_myorder_integral);
            viewHandler.countTv = (TextView) convertView.findViewById(R.id.item_myorder_order_num);
            viewHandler.totalMoneyTv = (TextView) convertView.findViewById(R.id.item_myorder_total_money);
            viewHandler.totalIntegralTv = (TextView) convertView.findViewById(R.id.item_myorder_total_integral);
            viewHandler.cancelOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_cancel_btn);
            viewHandler.sureOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_btn);
            viewHandler.tipCountTv = (TextView) convertView.findViewById(R.id.item_activity_myorder_two_count_tip);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Read fresh for each bind. The productId and ordersId derived from it are copied into
        // finals for the listeners.
        final PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity orderInfo = resultListEntities.get(position);

        Log.i("状态码：", "" + orderInfo.getPayStatus());

        final int productId = orderInfo.getProductId();

        // Hidden on every bind, so a reused row cannot show the cancel button even if it was
        // visible before.
        viewHandler.cancelOrderTv.setVisibility(View.GONE);
        viewHandler.sureOrderTv.setText("评价");
        // Rebound on every call so that a recycled row's evaluate button targets the current
        // entry's productId.
        viewHandler.sureOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("评价", "评价");
                Intent intent = new Intent(context, CommitEvaluationActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        });
        viewHandler.sureOrderTv.setText("评价");
        viewHandler.productNameTv.setText(orderInfo.getProductName());
        viewHandler.moneyTv.setText("¥" + orderInfo.getPrice());
        viewHandler.integralTv.setText("/" + orderInfo.getIntegral() + "元");
        viewHandler.countTv.setText("x" + orderInfo.getCnt());

        viewHandler.totalMoneyTv.setText("¥" + orderInfo.getTotalPrice());
        viewHandler.totalIntegralTv.setText("/" + orderInfo.getTotalIntegral() + "元");
        // The count tip reuses the quantity: a cnt of 3 gives "共3件商品", next to "x3" above.
        viewHandler.tipCountTv.setText("共" + orderInfo.getCnt() + "件商品");


        // Captured for the cancel button's listener, which only writes this id to the log.
        final int ordersId = orderInfo.getOrdersId();

        viewHandler.cancelOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("退款OID：","申请退款！"+ordersId);
            }
        });


        // A snapshot of the entry's string form, written to the log when the row is tapped.
        final String orderStr = orderInfo.toString();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailPageActivity.class);

                intent.putExtra("productId", productId);
                context.startActivity(intent);

                Log.i("OrderInfo:", orderStr);
            }
        });
        return convertView;
    }

    /**
     * The views cached per inflated row. Unlike the first evaluate adapter's holder, this one
     * includes tipCountTv and has no store or status fields.
     */
    private class ViewHandler {
        private TextView cancelOrderTv;
        private TextView sureOrderTv;

        private TextView totalMoneyTv;
        private TextView totalIntegralTv;

        private TextView integralTv;
        private TextView moneyTv;
        private TextView productNameTv;
        private TextView countTv;
        private ImageView img;
        private TextView tipCountTv;
    }
}
