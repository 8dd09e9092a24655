/*
 * Shows one row per MyOrdersEntity result entity. getView binds the store name, product name, unit
 * price, integral, quantity and totals into item_activity_myorder_one and sets fixed status and
 * button labels. It also sets two click handlers: tapping the refund label logs the order id, and
 * tapping the row opens DetailPageActivity with the product id under "productId". The list passed
 * to the constructor is kept by reference and read again by each getCount, getItem and getView.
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
import com.vallevex.shoubao.entity.personalcenterentity.MyOrdersEntity;

import java.util.List;

/**
 * 我的订单列表
 */
public class MyPayOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<View> views;
    /**
     * Kept as passed, not copied, so changes the caller makes show up at the next getCount or
     * getView. A null list reports zero rows.
     */
    private List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities;

    public MyPayOrderAdapter(Context context, List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities) {
        this.resultListEntities = resultListEntities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the ListView never calls getItem or getView, which
        // index the list without a null check.
        return resultListEntities == null ? 0 : resultListEntities.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no bounds check; the code relies on the ListView asking only for positions
        // below getCount.
        return resultListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHandler viewHandler;
        if (view == null) {
            viewHandler = new ViewHandler();
            // The parent is null, so the root layout params of the row layout are ignored and the
            // ListView supplies its own.
            view = inflater.inflate(R.layout.item_activity_myorder_one, null);
            viewHandler.storeNameTv = (TextView) view.findViewById(R.id.item_activity_myorder_one_store_name);
            viewHandler.timeTv = (TextView) view.findViewById(R.id.item_activity_myorder_one_store_time);
            viewHandler.payStatusTv = (TextView) view.findViewById(R.id.myorder_payment_status);
            viewHandler.img = (ImageView) view.findViewById(R.id.item_myorder_orderimg);
            viewHandler.productNameTv = (TextView) view.findViewById(R.id.item_myorder_ordername);
            viewHandler.moneyTv = (TextView) view.findViewById(R.id.item_myorder_money);
            viewHandler.integralTv = (TextView) view.findViewById(R.id.item_myorder_integral);
            viewHandler.countTv = (TextView) view.findViewById(R.id.item_myorder_order_num);
            viewHandler.totalMoneyTv = (TextView) view.findViewById(R.id.item_myorder_total_money);
            viewHandler.totalIntegralTv = (TextView) view.findViewById(R.id.item_myorder_total_integral);
            viewHandler.cancelOrderTv = (TextView) view.findViewById(R.id.item_myorder_cancel_btn);
            viewHandler.sureOrderTv = (TextView) view.findViewById(R.id.item_myorder_btn);
            viewHandler.tipCountTv = (TextView) view.findViewById(R.id.item_myorder_count_tip);
            view.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) view.getTag();
        }
        // The data is read after the recycle branch, so a reused row is rebound to the new
        // position on every call and does not keep the previous order's values.
        final MyOrdersEntity.DataEntity.ResultListEntity orderInfo = resultListEntities.get(i);

        viewHandler.storeNameTv.setText(orderInfo.getStoreName());

        // Only logs the pay status; the status text below does not depend on it.
        Log.i("状态码：", "" + orderInfo.getPayStatus());
        // Copied into a final local so the anonymous listener below can capture it. The value is
        // fixed at bind time for this position.
        final int productId = orderInfo.getProductId();

        // These labels and the gray background are set the same way for every order and on every
        // bind, so recycled rows all look alike regardless of pay status.
        viewHandler.payStatusTv.setText("交易关闭");
        viewHandler.cancelOrderTv.setText("申请退款");
        viewHandler.sureOrderTv.setBackgroundResource(R.drawable.shape_rectangle_10px_gray);
        viewHandler.sureOrderTv.setText("评价");

        viewHandler.productNameTv.setText(orderInfo.getProductName());
        // Values are joined as strings: a price of 12.5, an integral of 3 and a count of 2 show as
        // "¥12.5", "/3元", "x2" and "共2件商品".
        viewHandler.moneyTv.setText("¥" + orderInfo.getPrice());
        viewHandler.integralTv.setText("/" + orderInfo.getIntegral() + "元");
        viewHandler.countTv.setText("x" + orderInfo.getCnt());
        viewHandler.totalMoneyTv.setText("¥" + orderInfo.getTotalPrice());
        viewHandler.totalIntegralTv.setText("/" + orderInfo.getTotalIntegral() + "元");
        viewHandler.tipCountTv.setText("共" + orderInfo.getCnt() + "件商品");
        final int ordersId = orderInfo.getOrdersId();
        // setOnClickListener replaces any listener left from an earlier bind, so a recycled row
        // logs the order id of its current position.
        viewHandler.cancelOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("退款OID：", "申请退款！" + ordersId);
            }
        });


        // toString is taken at bind time, so the log on tap shows the entity as it was when the
        // row was bound.
        final String orderStr = orderInfo.toString();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built and started from the adapter's context without a new-task
                // flag, so that context needs to be one that can start activities directly, such
                // as an Activity.
                Intent intent = new Intent(context,DetailPageActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);

                Log.i("OrderInfo:", orderStr);
            }
        });
        return view;
    }

    /**
     * Per-row view cache. listView and statusTv are never assigned here and stay null; timeTv and
     * img are looked up but getView writes nothing to them.
     */
    private class ViewHandler {
        private ListView listView;
        private ImageView img; //商品图片
        private TextView productNameTv; //商品名称
        private TextView moneyTv; //消费金额
        private TextView integralTv; //抵扣积分
        private TextView countTv; //商品数量
        private TextView totalMoneyTv; //合计实付金额
        private TextView totalIntegralTv; //合计抵扣积分
        private TextView cancelOrderTv; //退货按钮
        private TextView sureOrderTv; //确认收货按钮
        private TextView storeNameTv; //店铺名称
        private TextView timeTv; //下单时间
        private TextView statusTv; //付款状态
        private TextView payStatusTv;
        private TextView tipCountTv;
    }
}
