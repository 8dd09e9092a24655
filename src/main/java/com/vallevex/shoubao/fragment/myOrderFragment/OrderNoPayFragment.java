/*
 * Shows the signed-in member's orders from getNotPayOrdersByMemberId as a paged, pull-to-refresh
 * list with loading, empty, error and content states. The retry image, pull-to-refresh and
 * load-more each call GetNotPayOrdersByMemberId with the shared pageIndex field. The callback
 * decides between the empty, content and error views, creates the adapter on page 1 and appends on
 * later pages, and uses CheckLoad to give back a page number when nothing new arrived. StopLoad
 * closes the list's refresh and load-more indicators after each response.
 */
package com.vallevex.shoubao.fragment.myOrderFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.personaladapter.MyNoPayOrderAdapter;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.entity.Single;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未付款订单
 */
public class OrderNoPayFragment extends Fragment {

    private String TAG = "OrderNoPayFragment";

    private Single mSingle;

    // sets
    List<OrderAllInfo> orderAllInfos;
    /**
     * A new adapter is set on every page-1 response, so refresh discards earlier rows; pages after
     * 1 go through addData.
     */
    private MyNoPayOrderAdapter adapter;

    // view
    protected XListView Order_Fragment_listView;
    private MultiStateView MyOrder_MultiStateView;

    /**
     * One-based page sent with each request. It goes up on load-more, is reset to 1 on refresh or
     * retry, and drops back through CheckLoad.
     */
    int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSingle = Single.newInstance();
        MyOrder_MultiStateView = (MultiStateView) view.findViewById(R.id.MyOrder_MultiStateView);
        // The loading state is shown until a response or failure replaces it.
        MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error view's image restarts loading from page 1.
        MyOrder_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                GetNotPayOrdersByMemberId();
            }
        });
        // The list must be assigned before the first request, because each callback path calls
        // StopLoad on it.
        Order_Fragment_listView = (XListView) view.findViewById(R.id.Order_Fragment_listView);
        Order_Fragment_listView.setPullLoadEnable(true);
        Order_Fragment_listView.setRefreshTime("");
        // The first fetch runs with pageIndex 1 on a fresh fragment.
        GetNotPayOrdersByMemberId();
        Order_Fragment_listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetNotPayOrdersByMemberId();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the check, and a fetch happens only when the previous
                // batch had 10 or more orders. Example: page 1 with 12 orders lets page 2 load;
                // page 2 with 3 orders makes the next pull show the toast.
                pageIndex++;
                if (orderAllInfos != null && orderAllInfos.size() >= 10) {
                    GetNotPayOrdersByMemberId();
                } else {
                    AppUtils.showToast(getActivity(), "没有更多数据");
                    StopLoad();
                }
            }
        });
    }


    // 获取未付款订单
    private void GetNotPayOrdersByMemberId() {
        // The timestamp is taken once and used in both the map and the call, so the two match.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getNotPayOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                // Only result code 0 is treated as data; any other code takes the empty path
                // below.
                if (JsonHelper.GetResultCode(s).getResultCode() == 0) {
                    // Overwritten with each batch rather than accumulated, so onLoadMore checks
                    // only the newest page's size.
                    orderAllInfos = JsonHelper.GetOrderInfo(s);
                    if (orderAllInfos == null || orderAllInfos.size() == 0) {
                        if (pageIndex > 1) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        } else if (pageIndex == 1) {
                            MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        // Cancels the page advance so the next load-more asks for this page again.
                        CheckLoad();
                        StopLoad();
                        return;
                    }
                    MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    if (pageIndex == 1) {
                        // The third argument is 1 here, while the all-orders and evaluation
                        // fragments pass 4 and 3.
                        adapter = new MyNoPayOrderAdapter(getActivity(), orderAllInfos, 1);
                        Order_Fragment_listView.setAdapter(adapter);
                    } else if (pageIndex > 1) {
                        // Appends the new batch below the rows already in the adapter.
                        adapter.addData(orderAllInfos);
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
            public void onFailure(HttpException e) {
                // Shows the error view, and CheckLoad keeps a failed load-more from skipping a
                // page.
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoad();
            }
        });
    }

    /**
     * Lowers pageIndex by one only above 1. For example, an empty page 3 leaves it at 2, so the
     * next pull retries page 3.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Ends both spinners, so the same call fits a refresh or a load-more.
     */
    private void StopLoad() {
        Order_Fragment_listView.stopRefresh();
        Order_Fragment_listView.stopLoadMore();
    }

}
