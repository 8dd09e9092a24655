/*
 * Shows a list of order records as rows of the item_activity_myorder_one layout, using the flag
 * given to the constructor to choose each row's status label. Each row is then set up by its
 * payStatus and isCommon values. Unpaid rows (0, 0) get a cancel button, which opens a confirm
 * dialog, and a pay button, which opens ConfirmPayActivity. Paid rows hide both buttons and open
 * OrderDetailActivity when tapped. For flag 1 or 4, every bind starts a countdown that is kept in
 * the row's ViewHandler. Cancelling sends the order id through NetworkUtil, and a resultCode of 0
 * removes that order from the list the adapter shares with its caller.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.form.ConfirmPayActivity;
import com.vallevex.shoubao.activity.personalcenter.OrderDetailActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的所有订单适配器
 * @ClassPath  com.vallevex.shoubao.adapter.personaladapter.MyNoPayOrderAdapter
 */
public class MyNoPayOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<View> views;
    private List<OrderAllInfo> orderAllInfos;
    private String TAG = "MyNoPayOrderAdapter";
    /**
     * Static, so every instance of this adapter shares one value. Each getView overwrites it from
     * the flag and the row's status, and here it is only logged.
     */
    private static int BtnStatus;
    /**
     * Supplied by the caller. Values 1, 2 and 3 set a fixed status label for every row, while 4
     * works out the label per row from payStatus and isCommon. Flags 1 and 4 also start the
     * per-row countdown.
     */
    private int flag;

    public MyNoPayOrderAdapter(Context context, List<OrderAllInfo> orderAllInfos, int flag) {

        this.orderAllInfos = orderAllInfos;
        this.context = context;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return orderAllInfos == null ? 0 : orderAllInfos.size();
    }

    /**
     * Swaps the adapter to the given list by reference. Later addData calls and cancel removals
     * change this new list.
     */
    public void setData(List<OrderAllInfo> orderAllInfos) {
        this.orderAllInfos = orderAllInfos;
        notifyDataSetChanged();

    }
    public void addData(List<OrderAllInfo> orderAllInfos) {
        // Appends to the current list in place, so a list must already be set through the
        // constructor or setData.
        this.orderAllInfos.addAll(orderAllInfos);
        notifyDataSetChanged();

    }


    @Override
    public Object getItem(int position) {
        return orderAllInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes for later rows when an order is removed after
        // a cancel.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHandler viewHandler;
        // A new row is inflated once, and its child views are cached in a ViewHandler stored as
        // the tag. Recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_activity_myorder_one, null);
            //独有样式
            viewHandler.item_activity_myorder_one_store_name = (TextView) convertView.findViewById(R.id.item_activity_myorder_one_store_name);
            viewHandler.myorder_payment_status = (TextView) convertView.findViewById(R.id.myorder_payment_status);
            //共有样式
            viewHandler.item_myorder_ordername = (TextView) convertView.findViewById(R.id.item_myorder_ordername);
            viewHandler.item_myorder_money = (TextView) convertView.findViewById(R.id.item_myorder_money);
            viewHandler.item_myorder_order_num = (TextView) convertView.findViewById(R.id.item_myorder_order_num);
            viewHandler.item_myorder_total_money = (TextView) convertView.findViewById(R.id.item_myorder_total_money);
            viewHandler.item_myorder_count_tip = (TextView) convertView.findViewById(R.id.item_myorder_count_tip);
            viewHandler.item_activity_myorder_one_store_time = (TextView) convertView.findViewById(R.id.item_activity_myorder_one_store_time);
            viewHandler.item_myorder_orderimg = (ImageView) convertView.findViewById(R.id.item_myorder_orderimg);
            viewHandler.item_myorder_cancel_btn = (Button) convertView.findViewById(R.id.item_myorder_cancel_btn);
            viewHandler.item_myorder_btn = (Button) convertView.findViewById(R.id.item_myorder_btn);
            //支付倒计时
            viewHandler.item_activity_myorder_one_store_time.setVisibility(View.GONE);
            convertView.setTag(viewHandler);

        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        if (flag == 1 || flag == 4) {
            // A recycled row still holds the timer of the order it showed before. Cancelling it
            // stops that old countdown from writing into this row's text.
            if (viewHandler.myTimer != null) {
                viewHandler.myTimer.cancel();
            }
            // computationTime is read as whole seconds and turned into milliseconds, with one tick
            // per second. For example, "90" gives 90000 ms and about 90 ticks. The value must
            // parse as an integer or Integer.valueOf throws.
            viewHandler.myTimer = new MyTimer(Integer.valueOf(orderAllInfos.get(position).getComputationTime()) * 1000, 1000,
                    viewHandler.item_activity_myorder_one_store_time, convertView);
            viewHandler.myTimer.start();
        }
        // A recycled row may have had these buttons hidden by an earlier paid order, so both are
        // made visible again before this row's state is applied.
        viewHandler.item_myorder_cancel_btn.setVisibility(View.VISIBLE);
        viewHandler.item_myorder_btn.setVisibility(View.VISIBLE);
        //独有样式
        viewHandler.item_activity_myorder_one_store_name.setText(orderAllInfos.get(position).getStoreName());

        //共有样式
        Picasso.with(context).load(Urls.GetImgIp() + orderAllInfos.get(position).getProductSmallurl()).error(R.mipmap.app_img_default_load)
                .into(viewHandler.item_myorder_orderimg);
        viewHandler.item_myorder_ordername.setText(orderAllInfos.get(position).getProductName());
        viewHandler.item_myorder_money.setText("¥" + orderAllInfos.get(position).getPrice() + "元");
        viewHandler.item_myorder_order_num.setText("x" + orderAllInfos.get(position).getCnt());
        viewHandler.item_myorder_count_tip.setText("共" + orderAllInfos.get(position).getCnt() + "件商品");
        viewHandler.item_myorder_total_money.setText("¥" + orderAllInfos.get(position).getTotalPrice() + "元");
        if (flag == 1) {
            viewHandler.myorder_payment_status.setText("等待付款");
            BtnStatus = 1;
        } else if (flag == 2) {
            viewHandler.myorder_payment_status.setText("交易成功");
            BtnStatus = 2;
        } else if (flag == 3) {
            viewHandler.myorder_payment_status.setText("消费成功");
            BtnStatus = 3;
        } else if (flag == 4) {
            // Under flag 4, only the three listed combinations set a label. Any other pair leaves
            // the text the recycled row already had, and leaves BtnStatus unchanged.
            if (orderAllInfos.get(position).getPayStatus() == 0 && orderAllInfos.get(position).getIsCommon() == 0) {
                BtnStatus = 1;
                viewHandler.myorder_payment_status.setText("等待付款");
            } else if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 0) {
                BtnStatus = 2;
                viewHandler.item_myorder_cancel_btn.setVisibility(View.GONE);
                viewHandler.item_myorder_btn.setGravity(View.GONE);
                viewHandler.myorder_payment_status.setText("交易成功");
            } else if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 1) {
                BtnStatus = 3;
                viewHandler.myorder_payment_status.setText("消费成功");
            }
        }
        Log.i(TAG, "BtnStatus=====" + BtnStatus);
        //待付款
        if (orderAllInfos.get(position).getPayStatus() == 0 && orderAllInfos.get(position).getIsCommon() == 0) {
            viewHandler.item_activity_myorder_one_store_time.setVisibility(View.VISIBLE);
            viewHandler.item_myorder_cancel_btn.setVisibility(View.VISIBLE);
            viewHandler.item_myorder_cancel_btn.setText("取消订单");
            viewHandler.item_myorder_btn.setText("付款");
            viewHandler.item_myorder_btn.setGravity(Gravity.CENTER);
            // The listeners are set again on every bind and capture this bind's position, so they
            // always act on the order currently shown in the row.
            viewHandler.item_myorder_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialog2 dialog2 = new CustomDialog2(context, "取消订单", "是否确定取消订单",
                            "确定", "取消");
                    dialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes position and order id from the bound row. The dialog stays
                            // open until the network callback closes it.
                            personAgeCancelOrders(position, orderAllInfos.get(position).getOrdersId(), dialog2);

                        }
                    });
                    dialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismissDialog();

                        }
                    });


                }
            });
            viewHandler.item_myorder_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mDetailPageActivityIntent = new Intent(context, ConfirmPayActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole order object is passed as a Serializable under "OrderAll", inside
                    // a Bundle stored as the "bundle" extra.
                    bundle.putSerializable("OrderAll", orderAllInfos.get(position));
                    mDetailPageActivityIntent.putExtra("bundle", bundle);
                    context.startActivity(mDetailPageActivityIntent);
                }
            });

        }
        //待消费
        else if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 0) {
            // Paid but not commented: the countdown and both buttons are hidden.
            viewHandler.item_activity_myorder_one_store_time.setVisibility(View.GONE);
            viewHandler.item_myorder_cancel_btn.setVisibility(View.GONE);
            viewHandler.item_myorder_btn.setVisibility(View.GONE);
        }
        //待评价
        else if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 1) {
            viewHandler.item_activity_myorder_one_store_time.setVisibility(View.GONE);
            viewHandler.item_myorder_cancel_btn.setVisibility(View.GONE);
            viewHandler.item_myorder_btn.setVisibility(View.GONE);
        }

        // A tap on the row opens details only for the two paid states. Tapping an unpaid row does
        // nothing here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待消费
                if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 0) {

                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("ordersId", "" + orderAllInfos.get(position).getOrdersId());
                    intent.putExtra("cdate", orderAllInfos.get(position).getCdate());
                    intent.putExtra("cnt", orderAllInfos.get(position).getCnt());
                    intent.putExtra("totalPrice", orderAllInfos.get(position).getTotalPrice());
                    intent.putExtra("businessStoreId", orderAllInfos.get(position).getBusinessStoreId());
                    // OrderStatus2 is 2 for this paid, uncommented case and 3 in the branch below.
                    // OrderStatus carries the adapter's flag.
                    intent.putExtra("OrderStatus2", 2);
                    intent.putExtra("OrderStatus", flag);
                    intent.putExtra("isComment", "" + orderAllInfos.get(position).getIsCommon());
                    intent.putExtra("payStatus", "" + orderAllInfos.get(position).getPayStatus());

                    context.startActivity(intent);
                } else if (orderAllInfos.get(position).getPayStatus() == 1 && orderAllInfos.get(position).getIsCommon() == 1) {

                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("ordersId", "" + orderAllInfos.get(position).getOrdersId());
                    intent.putExtra("cdate", orderAllInfos.get(position).getCdate());
                    intent.putExtra("cnt", orderAllInfos.get(position).getCnt());
                    intent.putExtra("totalPrice", orderAllInfos.get(position).getTotalPrice());
                    intent.putExtra("OrderStatus", flag);
                    intent.putExtra("OrderStatus2", 3);
                    intent.putExtra("businessStoreId", orderAllInfos.get(position).getBusinessStoreId());
                    intent.putExtra("isComment", "" + orderAllInfos.get(position).getIsCommon());
                    intent.putExtra("payStatus", "" + orderAllInfos.get(position).getPayStatus());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    /**
     * A per-second countdown that writes the remaining time into the row's time text. When it
     * finishes, it shows an expiry message and makes the row clickable.
     */
    private class MyTimer extends CountDownTimer {
        private TextView textView;
        private View itemView;
        public MyTimer(long millisInFuture, long countDownInterval, TextView textView, View itemView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.itemView=itemView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the part of a second. For example, 89500 ms left shows as 89
            // seconds, formatted by AppUtils.secToTime.
            String sec = AppUtils.secToTime(Integer.valueOf("" + millisUntilFinished / 1000));
            textView.setText(sec);
        }

        @Override
        public void onFinish() {
            textView.setText("订单已过期");
            // Checked for null before marking the row clickable again once time runs out.
            if (itemView != null){
                itemView.setClickable(true);
            }

        }
    }
    //订单取消
    private void personAgeCancelOrders(final int position, int orderId, final CustomDialog2 dialog2) {
        // The order object is captured before the request. Removal on success then goes by object
        // rather than index, so it still targets this order even if positions have shifted while
        // the request was running.
        final OrderAllInfo order = orderAllInfos.get(position);
        // The same timestamp goes both into the parameter map and into the call's separate time
        // argument.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        NetworkUtil mNetworkUtil = NetworkUtil.getInstance();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("ordersId", orderId);
        mNetworkUtil.personAgeCancelOrders(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String string) {
                Log.i("onSuccess:", string);
                try {
                    // If the response is not valid JSON or has no resultCode, the exception is
                    // only printed. In that case the list stays unchanged and the dialog stays
                    // open.
                    JSONObject jsonObject = new JSONObject(string);
                    int result = jsonObject.getInt("resultCode");
                    // resultCode 0 means the cancel succeeded. Only then is the row of the
                    // cancelled order removed and the dialog closed. Any other code leaves both
                    // the list and the dialog as they were.
                    if (0 == result) {
                        orderAllInfos.remove(order);
                        notifyDataSetChanged();
                        dialog2.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

                // A failed HTTP request closes the dialog but leaves the order in the list.
                dialog2.dismissDialog();
            }
        });

    }


    /**
     * Holds one row's cached child views and its running countdown, so a recycled row can reach
     * its old timer to cancel it.
     */
    private class ViewHandler {

        private TextView item_activity_myorder_one_store_name;
        private Button item_myorder_cancel_btn;//取消订单或确认
        private TextView myorder_payment_status;
        private ImageView item_myorder_orderimg;
        private TextView item_myorder_ordername;
        private TextView item_myorder_money;
        private TextView item_myorder_order_num;
        private TextView item_myorder_count_tip;
        private TextView item_myorder_total_money;
        private TextView item_activity_myorder_one_store_time;
        private Button item_myorder_btn;
        private MyTimer myTimer;


    }



}
