/*
 * Lists orders waiting for an evaluation, one row per MyOrdersEntity result entry, with a fixed
 * status label and the cancel button hidden. Each row wires two navigations that both carry the
 * order's productId as the "productId" extra. The evaluate button opens CommitEvaluationActivity,
 * and a tap anywhere else on the row opens DetailPageActivity. Views are inflated once per row and
 * reused through a ViewHandler kept in the view's tag. Prices and quantities are then rebound from
 * the entry at the current position.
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
import com.vallevex.shoubao.entity.personalcenterentity.MyOrdersEntity;

import java.util.List;

/**
 * 未评价界面
 */
public class MyNoEvaluateAdapter extends BaseAdapter {
    /**
     * Used as given, without copying. A null list shows as empty, but getItem and getView need it
     * non-null.
     */
    private List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities;
    private List<View> views;

    private Context context;
    private LayoutInflater inflater;

    public MyNoEvaluateAdapter(Context context, List<MyOrdersEntity.DataEntity.ResultListEntity> resultListEntities) {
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
        // Reuse path: the holder from the first inflation is read back from the tag, so the view
        // ids are looked up only once per row view.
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
            viewHandler.cancelOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_cancel_btn);
            viewHandler.sureOrderTv = (TextView) convertView.findViewById(R.id.item_myorder_btn);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // The entry for this position, with its productId and string form captured in finals so
        // the click listeners below can use them after getView returns.
        final MyOrdersEntity.DataEntity.ResultListEntity orderInfo = resultListEntities.get(position);
        viewHandler.storeNameTv.setText(orderInfo.getStoreName());
        // The pay status is only logged here, because every row gets the same status text
        // regardless of it.
        Log.i("状态码：", "" + orderInfo.getPayStatus());
        final int productId = orderInfo.getProductId();

        // The status label, the hidden cancel button and the evaluate text are set on every bind,
        // so a reused row never keeps other values.
        viewHandler.payStatusTv.setText("交易成功");
        viewHandler.cancelOrderTv.setVisibility(View.GONE);
        viewHandler.sureOrderTv.setText("评价");
        // A new listener is attached on each bind, replacing the old one, so a recycled row always
        // opens evaluation for the product now shown rather than the one it showed before.
        viewHandler.sureOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("评价", "评价");
                Intent intent = new Intent(context, CommitEvaluationActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        });


        viewHandler.productNameTv.setText(orderInfo.getProductName());
        // Unit price and points read as one pair: a price of 10 and an integral of 5 show as "¥10"
        // next to "/5元", and a cnt of 3 shows as "x3".
        viewHandler.moneyTv.setText("¥" + orderInfo.getPrice());
        viewHandler.integralTv.setText("/" + orderInfo.getIntegral() + "元");
        viewHandler.countTv.setText("x" + orderInfo.getCnt());

        // Totals use the entry's own totalPrice and totalIntegral fields; nothing here multiplies
        // the unit values by the count.
        viewHandler.totalMoneyTv.setText("¥" + orderInfo.getTotalPrice());
        viewHandler.totalIntegralTv.setText("/" + orderInfo.getTotalIntegral() + "元");


        // The order's string form is taken at bind time, so the logged text describes the entry as
        // it was when the row was drawn.
        final String orderStr = orderInfo.toString();
        // A row click goes to the product's detail page, while the evaluate button keeps its own
        // listener and opens the evaluation screen instead.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(context, DetailPageActivity.class);

                intent.putExtra("productId",productId);
                context.startActivity(intent);

                Log.i("OrderInfo:", orderStr);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's looked-up views. Only the fields filled in getView are ever bound to data.
     */
    private class ViewHandler {
        private TextView statusTv;
        private TextView timeTv;
        private ListView listView;
        private TextView cancelOrderTv;
        private TextView sureOrderTv;
        private TextView payStatusTv;

        //商户名称
        private TextView storeNameTv;
        private TextView totalMoneyTv;
        private TextView totalIntegralTv;


        private TextView integralTv;
        private TextView moneyTv;
        private TextView productNameTv;
        private TextView countTv;
        private ImageView img;
    }
}
