/*
 * Shows the signed-in member's orders from the getEvaluationOfOrder request as a paged,
 * pull-to-refresh list with loading, empty, error and content states. Retry, refresh and load-more
 * all route through GetEvaluationOfOrder, which reads the shared pageIndex field. The callback
 * sets the screen state, builds a fresh adapter for page 1 or appends later pages, and steps
 * pageIndex back through CheckLoad when a page yields nothing. Every response ends with StopLoad,
 * which hides the list's spinners.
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

public class OrderNoEvaluateFragment extends Fragment {
    // sets
    private List<OrderAllInfo> orderAllInfos;
    /**
     * Replaced on each page-1 response and appended to for later pages.
     */
    private MyNoPayOrderAdapter adapter;
    // view
    protected XListView Order_Fragment_listView;
    private MultiStateView MyOrder_MultiStateView;
    /**
     * One-based page for the next request. Load-more raises it, refresh and retry set it to 1, and
     * CheckLoad lowers it after an empty or failed page.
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
        MyOrder_MultiStateView = (MultiStateView) view.findViewById(R.id.MyOrder_MultiStateView);
        // The loading state holds until the first response arrives.
        MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Tapping the error image retries from the first page.
        MyOrder_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                GetEvaluationOfOrder();
            }
        });
        // The list is assigned before the first request below, since every response path calls
        // StopLoad on it.
        Order_Fragment_listView = (XListView) view.findViewById(R.id.Order_Fragment_listView);
        Order_Fragment_listView.setPullLoadEnable(true);
        Order_Fragment_listView.setRefreshTime("");
        GetEvaluationOfOrder();
        Order_Fragment_listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetEvaluationOfOrder();
            }

            @Override
            public void onLoadMore() {
                // Increments first, then requests only when the previous batch reached 10 orders.
                // For example, 10 orders on page 1 lets page 2 load, while 7 orders shows the
                // no-more-data toast and just stops the footer spinner.
                pageIndex++;
                if (orderAllInfos != null && orderAllInfos.size() >= 10) {
                    GetEvaluationOfOrder();
                } else {
                    AppUtils.showToast(getActivity(), "没有更多数据");
                    StopLoad();
                }
            }
        });
    }

    private void GetEvaluationOfOrder() {
        // One timestamp feeds both the map and the separate argument, which keeps them equal.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getEvaluationOfOrder(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                // Only result code 0 is parsed; other codes take the empty path below.
                if (JsonHelper.GetResultCode(s).getResultCode() == 0) {
                    // Keeps just this batch, so onLoadMore's size check sees only the latest page.
                    orderAllInfos = JsonHelper.GetOrderInfo(s);
                    if (orderAllInfos == null || orderAllInfos.size() == 0) {
                        if (pageIndex > 1) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        } else if (pageIndex == 1) {
                            MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        // Rolls back onLoadMore's increment so the same page is requested next
                        // time.
                        CheckLoad();
                        StopLoad();
                        return;
                    }
                    MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    if (pageIndex == 1) {
                        // The third argument is 3 here; the all-orders and unpaid-order fragments
                        // pass 4 and 1 to the same adapter.
                        adapter = new MyNoPayOrderAdapter(getActivity(), orderAllInfos, 3);
                        Order_Fragment_listView.setAdapter(adapter);
                    } else if (pageIndex > 1) {
                        // Appends to the adapter that was built for page 1.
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
                // The error view offers the retry image, and CheckLoad keeps a failed load-more
                // from skipping a page.
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoad();
            }
        });
    }

    /**
     * Never lowers pageIndex below 1. A failure on page 2 returns it to 1, and a failure on page 1
     * leaves it at 1.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Stops both the header and footer indicators, whichever gesture started the request.
     */
    private void StopLoad() {
        Order_Fragment_listView.stopRefresh();
        Order_Fragment_listView.stopLoadMore();
    }
}
