/*
 * Shows one order's details. initViews reads the order id, status codes, item count, start time
 * and total from the launching Intent, fills part of the header at once, then asks the server for
 * the order's line items. The response callback switches a MultiStateView between loading,
 * content, empty and error views. It writes the account, times and numbers from the first result
 * item into the header and hands the list to an OrderDetailAdapter. Tapping the error image
 * repeats the request, and onActivityResult repeats it for request codes 100 and 101 when the
 * matching AppUtils flag is set.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.OrderDetailAdapter;
import com.vallevex.shoubao.entity.myorder.OrderDetail;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Receives a new OrderDetailAdapter on each successful load.
     */
    @ViewInject(R.id.order_detail_listview)
    private ListView listView;
    private List<String> list;
    private TextView activity_order_detail_status,
            activity_order_detail_UserName,
            activity_order_detail_CreateTime,
            activity_order_detail_PayTime,
            activity_order_detail_OrderNum,
            activity_order_detail_TradeNum,
            activity_order_detail_TotalProduct,
            activity_order_detail_TotalPrice;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    private OrderDetailAdapter adapter;
    /**
     * Starts as an empty list in initDatas and is replaced by the server's result list on success;
     * the adapter is built from this reference.
     */
    List<OrderDetail.ResultListBean> orderDetails;
    private String ordersId;
    private String businessStoreId;
    private String totalPrice;
    private String isComment;
    private MultiStateView MyOrderDetail_MultiStateView;
    /**
     * The initial 1 is overwritten in initViews by the "OrderStatus" extra, or -1 when that extra
     * is absent, and is passed on to the adapter.
     */
    int type=1;
    private String payStatus;//付款状态
    /**
     * Item count from the Intent; -1 means the caller gave none, and the header then counts the
     * returned items instead.
     */
    private int cnt;
    private String StartTime;
    private String TAG = "OrderDetailActivity";
    private int OrderStatus2;

    @Override
    protected void initViews() {

        titleTv.setText("订单详情");
        activity_order_detail_status = (TextView) findViewById(R.id.activity_order_detail_status);
        activity_order_detail_UserName = (TextView) findViewById(R.id.activity_order_detail_UserName);
        activity_order_detail_CreateTime = (TextView) findViewById(R.id.activity_order_detail_CreateTime);
        activity_order_detail_PayTime = (TextView) findViewById(R.id.activity_order_detail_PayTime);
        activity_order_detail_OrderNum = (TextView) findViewById(R.id.activity_order_detail_OrderNum);
        activity_order_detail_TradeNum = (TextView) findViewById(R.id.activity_order_detail_TradeNum);
        activity_order_detail_TotalProduct = (TextView) findViewById(R.id.activity_order_detail_TotalProduct);
        activity_order_detail_TotalPrice = (TextView) findViewById(R.id.activity_order_detail_TotalPrice);
        MyOrderDetail_MultiStateView=(MultiStateView)findViewById(R.id.MyOrderDetail_MultiStateView);
        // Loading is shown before the first request so the callback always has a state to replace.
        MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//设置网络加载状态为 正在加载
        // Retry path: the error page's image switches back to loading and re-sends the request
        // with the same ordersId.
        MyOrderDetail_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                GetOrderDetail();
            }
        });

        Intent intent = getIntent();
        // GetOrderDetail sends this id, so it must be read before the request below starts.
        ordersId = intent.getStringExtra("ordersId");
        type = intent.getIntExtra("OrderStatus", -1);
        cnt = intent.getIntExtra("cnt", -1);

        StartTime = intent.getStringExtra("cdate");
        totalPrice = intent.getStringExtra("totalPrice");
        OrderStatus2 = intent.getIntExtra("OrderStatus2", -1);
        // The total comes from the Intent, not the server, so it shows before the response; for
        // example "25.00" appears as ¥25.00.
        activity_order_detail_TotalPrice.setText("¥"+totalPrice);
        businessStoreId = intent.getStringExtra("businessStoreId");
        isComment = intent.getStringExtra("isComment");
        payStatus = intent.getStringExtra("payStatus");
        // The request is asynchronous, so the status text below is set before any response
        // arrives.
        GetOrderDetail();

        // Status text is chosen only when payStatus was passed: "0" with isComment "0" shows
        // waiting for payment, and "1" with isComment "0" or "1" shows trade success; any other
        // pair leaves the layout's text.
        if (payStatus != null) {
            if (payStatus.equals("0") && isComment.equals("0")) {
                activity_order_detail_status.setText("等待付款");
            }else if (payStatus.equals("1")&&isComment.equals("0")){
                activity_order_detail_status.setText("交易成功");
            }else if (payStatus.equals("1")&&isComment.equals("1")){
                activity_order_detail_status.setText("交易成功");
            }
        }
    }

    @Override
    protected void initDatas(Intent intent) {
        orderDetails = new ArrayList<>();
    }


    @OnClick(R.id.activity_common_title_back)
    private void click(View view) {
        finish();
    }

    /**获取订单详细**/
    @SuppressLint("SetTextI18n")
    private void GetOrderDetail() {
        // The request carries only the logged-in member id and the order id.
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("ordersId", ordersId);
        NetworkUtil.getInstance().GetOrderDetail(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean success = jsonObject.getBoolean("success");
                    // A false success flag shows the empty view and toasts the server's resultMsg.
                    if (success == true) {
                        Gson gson = new Gson();
                        OrderDetail orderDetail = gson.fromJson(jsonObject.getString("data"), OrderDetail.class);
                        // Content is shown only for a non-empty result list; a null or empty list
                        // falls through to the empty view.
                        if (orderDetail.getResultList()!=null&&orderDetail.getResultList().size()>0){
                            // Clears the flag that onActivityResult checks for request code 100,
                            // so a later return reloads only if the flag is true again.
                            AppUtils.isOrder=false;
                            MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//设置网络加载状态为 成功状态
                        orderDetails = orderDetail.getResultList();
                            // The Intent's count and start time are attached to the first item
                            // returned by getResultList().
                            orderDetail.getResultList().get(0).setCnt(cnt);
                            orderDetail.getResultList().get(0).setStartTime(StartTime);
                            if (orderDetails!=null&&orderDetails.size()>0) {
                                activity_order_detail_UserName.setText("用户账号："+ GetLoginData.getAccount());//用户账号
                                // Every header field is read from the first item only; the order
                                // number, times and trade number are taken as shared by the whole
                                // order.
                                activity_order_detail_CreateTime.setText("创建时间："+orderDetails.get(0).getCdate());//创建时间
                                activity_order_detail_PayTime.setText("付款时间："+orderDetails.get(0).getPaymentDate());//付款时间
                                activity_order_detail_OrderNum.setText("订  单  号："+orderDetails.get(0).getOrdersNumber());//订单号
                                activity_order_detail_TradeNum.setText("交  易  号："+orderDetails.get(0).getThirdNumber());//交易号
                                // Example: cnt -1 with 3 returned items shows 共3件商品, while cnt 5
                                // shows 共5件商品 whatever the list size.
                                if (cnt==-1) {
                                    activity_order_detail_TotalProduct.setText("共"+orderDetails.size()+"件商品");
                                }else {
                                    activity_order_detail_TotalProduct.setText("共"+cnt+"件商品");
                                }
                            }
                            // Building a new adapter on each success makes a reload replace the
                            // list rather than append to it.
                            adapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetails, ordersId, businessStoreId, OrderDetailActivity.this,isComment, type);
                            listView.setAdapter(adapter);
                        }else {//没有获取到数据.
                            MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//设置网络加载状态为 为空状态
                        }


                    } else {
                        MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//设置网络加载状态为 为空状态
                        showToast(jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key shows the empty view, not the error view, so
                    // the retry image is not offered.
                    MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//设置网络加载状态为 为空状态
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // Only a transport failure reaches the error view with its retry image.
                MyOrderDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);//设置网络加载状态为 加载错误状态
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 reloads when AppUtils.isOrder is set and 101 when AppUtils.isComment is set;
        // other codes and resultCode are ignored.
        switch (requestCode) {
            case 100:
                if (AppUtils.isOrder){
                    GetOrderDetail();
                }
                break;
            case 101:
                if (AppUtils.isComment) {
                    GetOrderDetail();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
