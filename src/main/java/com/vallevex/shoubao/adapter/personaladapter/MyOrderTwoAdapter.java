/*
 * Backs a ListView of order rows. getView inflates item_activity_myorder_two only when it gets no
 * recycled row, finds the row's image, text and button views, and keeps them in a ViewHandler
 * stored as the row's tag. Later calls with a recycled row take the views back from that tag
 * instead of searching the layout again. The constructor stores the context and pay status and
 * builds the inflater that getView depends on.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.R;

import java.util.List;

/**
 * 我的订单-状态2
 */

public class MyOrderTwoAdapter extends BaseAdapter implements View.OnClickListener{

    private LayoutInflater inflater;
    private Context context;
    private int payStatus; //支付状态

    public MyOrderTwoAdapter(Context context,int payStatus, List list) {
        this.context = context;
        this.payStatus = payStatus;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * getItem returns the boxed position itself rather than a data object, and getItemId also
     * returns the position, so callers get back only the index they passed in.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHandler viewHandler;
        // A null view means the ListView has no recycled row to offer, so one is inflated and its
        // child views are looked up. Otherwise the row was built earlier by this branch and
        // already carries its ViewHandler tag.
        if (view == null) {
            viewHandler = new ViewHandler();
            // With a null parent the inflater does not apply the layout's root layout params; the
            // ListView supplies its own when the row is attached.
            view = inflater.inflate(R.layout.item_activity_myorder_two, null);
            viewHandler.img = (ImageView) view.findViewById(R.id.item_myorder_orderimg);
            viewHandler.productNameTv = (TextView) view.findViewById(R.id.item_myorder_ordername);
            viewHandler.moneyTv = (TextView) view.findViewById(R.id.item_myorder_money);
            viewHandler.integralTv = (TextView) view.findViewById(R.id.item_myorder_integral);
            viewHandler.countTv = (TextView) view.findViewById(R.id.item_myorder_order_num);
            viewHandler.totalMoneyTv = (TextView) view.findViewById(R.id.item_myorder_total_money);
            viewHandler.totalIntegralTv = (TextView) view.findViewById(R.id.item_myorder_total_integral);
            viewHandler.cancelOrderTv = (TextView) view.findViewById(R.id.item_myorder_cancel_btn);
            viewHandler.sureOrderTv = (TextView) view.findViewById(R.id.item_myorder_btn);
            // The else branch casts this tag back to ViewHandler, so every row passed into getView
            // must have been built here.
            view.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) view.getTag();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Per-row cache of looked-up views, created once per inflated row and reused through the view
     * tag. statusTv is not assigned in getView, so it stays null.
     */
    private class ViewHandler {
        private ImageView img; //商品图片
        private TextView statusTv;//状态
        private TextView productNameTv; //商品名称
        private TextView moneyTv; //消费金额
        private TextView integralTv; //抵扣积分
        private TextView countTv; //商品数量
        private TextView totalMoneyTv; //合计实付金额
        private TextView totalIntegralTv; //合计抵扣积分
        private TextView cancelOrderTv; //退货按钮
        private TextView sureOrderTv; //确认收货按钮
    }
}
