/*
 * Shows a paged list of the logged-in member's orders, fetched from the server one page at a time.
 * initView sets up the state view, the retry button and the pull-to-refresh and load-more
 * callbacks, then requests the first page. Each request reads the shared pageIndex. The callback
 * builds a new adapter for page 1 or appends rows to the existing adapter for later pages. Failed
 * or empty later pages roll pageIndex back through CheckLoad, and each outcome ends with StopLoad.
 */
package com.vallevex.shoubao.fragment.myOrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.OrderDetailActivity;
import com.vallevex.shoubao.adapter.personaladapter.MyNoPayOrderAdapter;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOkPayFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected XListView Order_Fragment_listView;
    private MultiStateView MyOrder_MultiStateView;
    private MyNoPayOrderAdapter adapter;
    private List<OrderAllInfo> orderAllInfos = new ArrayList<>();
    /**
     * One-based page number sent with every request; refresh and retry reset it to 1, while
     * load-more raises it before requesting.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        MyOrder_MultiStateView = (MultiStateView) view.findViewById(R.id.MyOrder_MultiStateView);
        // The loading state shows until the first callback switches the view to content, empty or
        // error.
        MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        MyOrder_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).
                findViewById(R.id.LoadErrorImg).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 so the callback builds a fresh adapter instead of
                // appending.
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                GetPayOrdersByMemberId();
            }
        });
        Order_Fragment_listView = (XListView) view.findViewById(R.id.Order_Fragment_listView);
        Order_Fragment_listView.setPullLoadEnable(true);
        Order_Fragment_listView.setRefreshTime("");
        GetPayOrdersByMemberId();
        Order_Fragment_listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetPayOrdersByMemberId();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                // Another page is requested only if the most recently fetched list held at least
                // 10 orders; for example, a last page of 7 rows shows the no-more-data toast
                // instead.
                if (orderAllInfos != null && orderAllInfos.size() >= 10) {
                    GetPayOrdersByMemberId();
                } else {
                    AppUtils.showToast(getActivity(), "没有更多数据");
                    StopLoad();
                }
            }
        });
    }


    /*
    获取会员订单的订单列表
     */
    private void GetPayOrdersByMemberId() {
        // The same timestamp goes into the request body and is also passed separately with the
        // token to the network call.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);

        NetworkUtil.getInstance().
                getPayOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String jsonData) {

                // A result code of 0 counts as success; any other code is handled like an empty
                // page.
                if (JsonHelper.GetResultCode(jsonData).getResultCode() == 0) {
                    // orderAllInfos is replaced by the fetched page alone, not merged with earlier
                    // pages.
                    orderAllInfos = JsonHelper.GetOrderInfo(jsonData);
                    if (orderAllInfos == null || orderAllInfos.size() == 0) {
                        // On an empty result, page 1 switches to the empty view while later pages
                        // only show a toast; CheckLoad then undoes the load-more increment.
                        if (pageIndex > 1) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        } else if (pageIndex == 1) {
                            MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        CheckLoad();
                        StopLoad();
                        return;
                    }
                    MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // Page 1, which includes every refresh, replaces the adapter; later pages are
                    // appended through addData.
                    if (pageIndex == 1) {
                        adapter = new MyNoPayOrderAdapter(getActivity(), orderAllInfos, 2);
                        Order_Fragment_listView.setAdapter(adapter);
                    } else {
                        if (pageIndex > 1) {
                            adapter.addData(orderAllInfos);
                        }
                    }
                } else {
                    if (pageIndex > 1) {
                        AppUtils.showToast(getActivity(), "没有更多数据");
                    } else if (pageIndex == 1) {
                        MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    CheckLoad();
                }
                StopLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoad();
            }
        });
    }


    /**
     * Steps pageIndex back by one after an empty or failed load, never below 1, so the next
     * load-more asks for the same page again. For example, if page 3 fails, the index returns to
     * 2, and the next pull raises it to 3.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Stops both the refresh and load-more indicators, because the callback does not track which
     * gesture started the request.
     */
    private void StopLoad() {
        Order_Fragment_listView.stopRefresh();
        Order_Fragment_listView.stopLoadMore();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        AppUtils.showToast(getActivity(), "pos");
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // Extras are read from orderAllInfos at the tapped position; ordersId is sent as a string
        // built by concatenation, and the other values keep their own types.
        intent.putExtra("ordersId", "" + orderAllInfos.get(pos).getOrdersId());
        intent.putExtra("cdate", orderAllInfos.get(pos).getCdate());
        intent.putExtra("cnt", orderAllInfos.get(pos).getCnt());
        intent.putExtra("totalPrice", orderAllInfos.get(pos).getTotalPrice());
        intent.putExtra("businessStoreId", orderAllInfos.get(pos).getBusinessStoreId());
        intent.putExtra("OrderStatus2", 2);
        intent.putExtra("OrderStatus", 2);
        startActivity(intent);
    }
}
