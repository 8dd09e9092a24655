/*
 * Shows the member's orders in a four-page ViewPager (unpaid, paid, not evaluated, all) under a
 * row of tab labels with underlines, keeping the highlighted tab in step with the current page.
 * Tab clicks move the pager and reset flag and pageIndex. Swipes reach onPageSelected, which
 * applies the same highlighting. The launching intent's "WxPay", "AliPay" and "Quan" extras can
 * open the screen on the paid page. The request methods send timestamp, memberId and pageIndex
 * with the login token through NetworkUtil, parse the JSON reply with Gson and append it to a
 * field list; on a rejected reply or a network failure they step pageIndex back, and they end the
 * list's refresh or load-more in every case.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.CollectionAdapter;
import com.vallevex.shoubao.adapter.personaladapter.MyNoEvaluateAdapter2;
import com.vallevex.shoubao.adapter.personaladapter.MyNoPayOrderAdapter;
import com.vallevex.shoubao.adapter.personaladapter.MyPayOrderAdapter1;
import com.vallevex.shoubao.entity.myorder.MyOrdersEntity;
import com.vallevex.shoubao.entity.myorder.PayOrderEntity;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderAllFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderNoEvaluateFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderNoPayFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderOkPayFragment;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的订单

@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    /**
     * Tab labels: the selected tab's text is orange and all the others are black.
     */
    @ViewInject(R.id.wait_pay)
    private TextView waitPayTv;
    @ViewInject(R.id.wait_evaluate)
    private TextView waitEvaluateTv;
    @ViewInject(R.id.all_order)
    private TextView allOrderTv;

    /**
     * Tab underlines: only the selected tab's line is VISIBLE; the rest are INVISIBLE.
     */
    @ViewInject(R.id.wait_pay_line)
    private View waitPayLine;
    @ViewInject(R.id.wait_evaluate_line)
    private View waitEvaluateLine;
    @ViewInject(R.id.all_order_line)
    private View allOrderLine;
    @ViewInject(R.id.Order_ViewPager)
    private ViewPager Order_ViewPager;

    /**
     * StopLoad ends this list's pull-to-refresh and load-more indicators after each reply.
     */
    @ViewInject(R.id.my_order_listView1)
    private XListView parentLv;
    private CollectionAdapter collectionAdapter;

    private MyNoPayOrderAdapter noPayOrderAdapter;
    private MyPayOrderAdapter1 payOrderAdapter;
    private MyNoEvaluateAdapter2 noEvaluateAdapter;

    /**
     * Page number sent as "pageIndex" in every request; each tab switch sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Code of the selected tab: 1 unpaid, 2 paid, 3 not evaluated, 4 all orders, set by both the
     * tab clicks and onPageSelected.
     */
    private int flag = 1;

    private ArrayList<Fragment> fragments;
    /**
     * Holds the "Quan" extra, or -1 when the intent does not carry it.
     */
    private int Quan;
    /**
     * Hold the "WxPay" and "AliPay" extras, each -1 when absent; a value of 1 opens the paid page.
     */
    int WxPay, AliPay;

    private OrderNoPayFragment orderNoPayFragment;
    private OrderNoEvaluateFragment orderNoEvaluateFragment;
    private OrderAllFragment orderAllFragment;
    private OrderOkPayFragment orderOkPayFragment;

    @ViewInject(R.id.already_paid)
    private TextView alreadyPaidTv;
    @ViewInject(R.id.already_paid_line)
    private View alreadyPaidLine;

    @Override
    protected void initViews() {
        titleTv.setText("我的订单");
        fragments=new ArrayList<Fragment>();



        // The extras are read before the pager is set up so that the branches below can choose the
        // starting page.
        Intent intent=getIntent();
        Quan=intent.getIntExtra("Quan",-1);
        WxPay=intent.getIntExtra("WxPay",-1);
        AliPay=intent.getIntExtra("AliPay",-1);

        orderNoPayFragment=new OrderNoPayFragment();
        orderOkPayFragment=new OrderOkPayFragment();
        orderNoEvaluateFragment=new OrderNoEvaluateFragment();
        orderAllFragment=new OrderAllFragment();


        // The order of this list fixes the page positions: 0 unpaid, 1 paid, 2 not evaluated, 3 all
        // orders, as the tabs' clicks move the pager.
        fragments.add(orderNoPayFragment);
        fragments.add(orderOkPayFragment);
        fragments.add(orderNoEvaluateFragment);
        fragments.add(orderAllFragment);
        // The adapter gets the support fragment manager and the list above, so list index equals
        // pager position.
        collectionAdapter=new CollectionAdapter(getSupportFragmentManager(),fragments);
        Order_ViewPager.setAdapter(collectionAdapter);

        // WxPay equal to 1 opens page 1 (paid) and highlights it exactly as a tap on the paid tab
        // would. The highlight must be set here because the page listener is only added further
        // down, so this setCurrentItem does not reach onPageSelected.
        if (WxPay==1){
            Order_ViewPager.setCurrentItem(1);
            pageIndex=1;
            flag=2;
            allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
            alreadyPaidTv.setTextColor(getResources().getColor(R.color.orange));
            allOrderLine.setVisibility(View.INVISIBLE);
            waitPayLine.setVisibility(View.INVISIBLE);
            waitEvaluateLine.setVisibility(View.INVISIBLE);
            alreadyPaidLine.setVisibility(View.VISIBLE);

        }

        else if (AliPay==1){
            Order_ViewPager.setCurrentItem(1);
            pageIndex=1;
            flag=2;
            allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
            alreadyPaidTv.setTextColor(getResources().getColor(R.color.orange));
            allOrderLine.setVisibility(View.INVISIBLE);
            waitPayLine.setVisibility(View.INVISIBLE);
            waitEvaluateLine.setVisibility(View.INVISIBLE);
            alreadyPaidLine.setVisibility(View.VISIBLE);
        }
        //跳转到对应的页面去

        if (Quan!=-1){
            isGou=true;
            Order_ViewPager.setCurrentItem(1);
            pageIndex=1;
            flag=2;
            allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
            waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
            alreadyPaidTv.setTextColor(getResources().getColor(R.color.orange));
            allOrderLine.setVisibility(View.INVISIBLE);
            waitPayLine.setVisibility(View.INVISIBLE);
            waitEvaluateLine.setVisibility(View.INVISIBLE);
            alreadyPaidLine.setVisibility(View.VISIBLE);

        }


        // Swipes, and the setCurrentItem calls in the tab clicks when they change the page, arrive
        // here, so each case must set the same colours as the matching click branch.
        Order_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        // Page 0 is the unpaid list: its tab turns orange and its underline shows,
                        // and all other tabs are cleared.
                        flag=1;
                        pageIndex=1;
                        allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        waitPayTv.setTextColor(getResources().getColor(R.color.orange));
                        waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        allOrderLine.setVisibility(View.INVISIBLE);
                        waitPayLine.setVisibility(View.VISIBLE);
                        waitEvaluateLine.setVisibility(View.INVISIBLE);

                        alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        alreadyPaidLine.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        // Page 1 is the paid list.
                        pageIndex=1;
                        flag=2;
                        allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        alreadyPaidTv.setTextColor(getResources().getColor(R.color.orange));
                        allOrderLine.setVisibility(View.INVISIBLE);
                        waitPayLine.setVisibility(View.INVISIBLE);
                        waitEvaluateLine.setVisibility(View.INVISIBLE);
                        alreadyPaidLine.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        // Page 2 is the not-evaluated list; unlike the other cases, this one
                        // leaves pageIndex unchanged.
                        flag=3;
                        waitEvaluateTv.setTextColor(getResources().getColor(R.color.orange));
                        waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        waitEvaluateLine.setVisibility(View.VISIBLE);
                        waitPayLine.setVisibility(View.INVISIBLE);
                        allOrderLine.setVisibility(View.INVISIBLE);
                        alreadyPaidLine.setVisibility(View.INVISIBLE);
                        break;
                    // Position 3 holds the all-orders fragment, so it lights the all-orders tab
                    // and sets flag 4.
                    case 3:
                        flag=4;
                        allOrderTv.setTextColor(getResources().getColor(R.color.orange));
                        waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        allOrderLine.setVisibility(View.VISIBLE);
                        waitPayLine.setVisibility(View.INVISIBLE);
                        waitEvaluateLine.setVisibility(View.INVISIBLE);

                        alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        alreadyPaidLine.setVisibility(View.INVISIBLE);

                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * One handler serves the back button and the four tab containers; each tab case moves the
     * pager to that tab's position and sets the same highlight as onPageSelected.
     */
    @OnClick({R.id.activity_common_title_back, R.id.rl_all_order, R.id.rl_wait_pay, R.id.rl_wait_evaluate,R.id.rl_already_paid})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                // Back closes this screen.
                finish();
                break;
            case R.id.rl_wait_pay:
                //查询未付款订单
                flag = 1;
                pageIndex=1;

                // The colours are also set here because onPageSelected does not fire when the
                // tapped tab's page is already showing.
                Order_ViewPager.setCurrentItem(0);
                allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitPayTv.setTextColor(getResources().getColor(R.color.orange));
                waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                allOrderLine.setVisibility(View.INVISIBLE);
                waitPayLine.setVisibility(View.VISIBLE);
                waitEvaluateLine.setVisibility(View.INVISIBLE);

                alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                alreadyPaidLine.setVisibility(View.INVISIBLE);




                break;



            case R.id.rl_already_paid:
                //查询已付款订单
                pageIndex=1;

                flag = 2;
                // Position 1 is the paid fragment.
                Order_ViewPager.setCurrentItem(1);
                allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                alreadyPaidTv.setTextColor(getResources().getColor(R.color.orange));
                allOrderLine.setVisibility(View.INVISIBLE);
                waitPayLine.setVisibility(View.INVISIBLE);
                waitEvaluateLine.setVisibility(View.INVISIBLE);
                alreadyPaidLine.setVisibility(View.VISIBLE);
                break;


            case R.id.rl_wait_evaluate:
                //查询未评价订单
                pageIndex=1;

                flag = 3;

                // Position 2 is the not-evaluated fragment.
                Order_ViewPager.setCurrentItem(2);
                allOrderTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitEvaluateTv.setTextColor(getResources().getColor(R.color.orange));
                allOrderLine.setVisibility(View.INVISIBLE);
                waitPayLine.setVisibility(View.INVISIBLE);
                waitEvaluateLine.setVisibility(View.VISIBLE);

                alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                alreadyPaidLine.setVisibility(View.INVISIBLE);


                break;



            case R.id.rl_all_order:
                //查询会员下所有订单
                pageIndex=1;

                flag = 4;
                // Position 3 is the all-orders fragment.
                Order_ViewPager.setCurrentItem(3);
                allOrderTv.setTextColor(getResources().getColor(R.color.orange));
                waitPayTv.setTextColor(getResources().getColor(R.color.colorBlack));
                waitEvaluateTv.setTextColor(getResources().getColor(R.color.colorBlack));
                allOrderLine.setVisibility(View.VISIBLE);
                waitPayLine.setVisibility(View.INVISIBLE);
                waitEvaluateLine.setVisibility(View.INVISIBLE);

                alreadyPaidTv.setTextColor(getResources().getColor(R.color.colorBlack));
                alreadyPaidLine.setVisibility(View.INVISIBLE);




                break;
        }
    }
    //***********************网络请求**********************************************
    //查询会员下所有订单
    List<MyOrdersEntity.DataEntity.ResultListEntity> storeList=new ArrayList<>();
    /**
     * Left unchanged by getAllOrdersByMemberId; the unpaid query stores its latest page here.
     */
    List<MyOrdersEntity.DataEntity.ResultListEntity> tempStoreList=new ArrayList<>();
    /**
     * Requests one page of all the member's orders. The same timestamp goes into the parameters
     * and is also passed with the token to the NetworkUtil call.
     */
    private void getAllOrdersByMemberId() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.getOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:",result);
                 Gson gson=new Gson();
                MyOrdersEntity entity=gson.fromJson(result,MyOrdersEntity.class);
                Log.i("MyOrdersEntity:",entity.toString());
                // A resultCode of 0 means success: the page is appended to storeList even if it is
                // empty, and both page branches are empty.
                if (entity.getResultCode()==0){
                    storeList.addAll(entity.getData().getResultList());
                    if (pageIndex>1){
                    }else if (pageIndex==1){
                    }
                }else {
                    // A nonzero resultCode steps pageIndex back.
                    PageIndexJian();
                }
                // Runs after either branch, so the list's loading indicator stops whatever the
                // reply held.
                StopLoad();
            }

            @Override
            public void onFailure(HttpException e) {

                // On a network failure, the indicator is stopped and the page counter is stepped
                // back.
                StopLoad();
                PageIndexJian();

            }
        });
    }
    /**
     * Stops both the refresh and the load-more indicators, whichever one is running.
     */
    private void StopLoad() {
        parentLv.stopRefresh();
        parentLv.stopLoadMore();
    }
    /**
     * Lowers pageIndex by one, but only above 1; for example, 3 becomes 2, and 1 stays 1.
     */
    private void PageIndexJian() {
        if (pageIndex>1){
            pageIndex--;
        }
    }
    /**
     * Set to true in initViews only when a "Quan" extra is present.
     */
    private boolean isGou=false;
    /**
     * Requests one page of unpaid orders, with the same parameters as the all-orders query.
     */
    private void getNotPayOrdersByMemberId() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);

        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.getNotPayOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {

                Log.i("代付款onSuccess:",result);
                Gson gson=new Gson();
                MyOrdersEntity entity=gson.fromJson(result,MyOrdersEntity.class);
               // Unlike the all-orders query, an empty result list also counts as no data, so
               // pageIndex is stepped back.
               if (entity.getResultCode()==0&&entity.getData().getResultList().size()!=0){
                   // tempStoreList holds only the newest page, while storeList accumulates every
                   // page received.
                   tempStoreList=entity.getData().getResultList();
                   storeList.addAll(entity.getData().getResultList());
                   Log.i("storeList:",storeList.size()+"个");

                   if (pageIndex>1){
                   }else if (pageIndex==1){
                   }



               }else {
                   PageIndexJian();
               }

                StopLoad();

            }

            @Override
            public void onFailure(HttpException e) {
                PageIndexJian();
                StopLoad();
            }
        });

    }

    /**
     * Accumulates every paid-order page that has arrived; tempPayEntity holds only the latest one.
     */
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> payEntity=new ArrayList<>();
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> tempPayEntity=new ArrayList<>();
    /**
     * Requests one page of paid orders; the reply is parsed as PayOrderEntity.
     */
    private void getPayOrdersByMemberId() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);

        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.getPayOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {

              Log.i("已付款onSuccess:",result);
                PayOrderEntity entity=new Gson().fromJson(result,PayOrderEntity.class);
                // Only the first element of resultList is read, and its orderList is the page's
                // content.
                if (entity.getResultCode()==0&&entity.getData().getResultList().size()!=0){
                    tempPayEntity=entity.getData().getResultList().get(0).getOrderList();
                    payEntity.addAll(entity.getData().getResultList().get(0).getOrderList());

                    // A page after the first is appended to the adapter, while page 1 replaces its
                    // contents.
                    if (pageIndex>1){
                        payOrderAdapter.addData(entity.getData().getResultList().get(0).getOrderList());
                    }else if (pageIndex==1){
                        payOrderAdapter.setData(entity.getData().getResultList().get(0).getOrderList());
                    }

                }else {
                    PageIndexJian();
                }
                StopLoad();

            }

            @Override
            public void onFailure(HttpException e) {
                PageIndexJian();
                StopLoad();

            }
        });
    }
    /**
     * Accumulates the not-evaluated orders that have arrived; tempEvaluatonEntity holds only the
     * latest page.
     */
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> evaluatonEntity=new ArrayList<>();
    private List<PayOrderEntity.DataEntity.ResultListEntity.OrderListEntity> tempEvaluatonEntity=new ArrayList<>();
    /**
     * Requests one page of orders not yet evaluated; the reply is parsed with the same
     * PayOrderEntity shape as the paid query.
     */
    private void getEvaluationOfOrder() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);

        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.getEvaluationOfOrder(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {

                Log.i("未评价onSuccess:",result);
                PayOrderEntity entity=new Gson().fromJson(result,PayOrderEntity.class);

                // A nonzero code or an empty resultList steps pageIndex back.
                if (entity.getResultCode()==0&&entity.getData().getResultList().size()!=0){
                    tempEvaluatonEntity=entity.getData().getResultList().get(0).getOrderList();
                    evaluatonEntity.addAll(entity.getData().getResultList().get(0).getOrderList());
                    // A later page is appended and page 1 replaces the contents, as in the paid
                    // query.
                    if (pageIndex>1){
                        payOrderAdapter.addData(entity.getData().getResultList().get(0).getOrderList());
                    }else if (pageIndex==1){
                        payOrderAdapter.setData(entity.getData().getResultList().get(0).getOrderList());
                    }

                }else {
                    PageIndexJian();
                }
                StopLoad();

            }

            @Override
            public void onFailure(HttpException e) {
                PageIndexJian();
                StopLoad();

            }
        });
    }


}
