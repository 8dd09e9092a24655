/*
 * Shows the signed-in member's full order list as a paged, pull-to-refresh list with loading,
 * empty, error and content states. initView wires a retry tap, a refresh gesture and a load-more
 * gesture, and all three funnel into GetAllOrdersByMemberId, which reads the shared pageIndex
 * field. The response callback picks the screen state, replaces the adapter for page 1 or appends
 * later pages, and calls CheckLoad to step pageIndex back when a page brings nothing. StopLoad
 * then ends whichever list spinner is running.
 */
package com.vallevex.shoubao.fragment.myOrderFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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

/**
 * 全部订单
 */
public class OrderAllFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    // sets
    List<OrderAllInfo> orderAllInfos;
    /**
     * Rebuilt whenever page 1 arrives, so a refresh drops the old rows; later pages are appended
     * to it with addData.
     */
    private MyNoPayOrderAdapter adapter;

    // view

    protected XListView Order_Fragment_listView;
    private MultiStateView MyOrder_MultiStateView;

    /**
     * One-based page number sent with each request; load-more bumps it before fetching, and
     * refresh or retry reset it to 1.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Order_Fragment_listView = (XListView) view.findViewById(R.id.Order_Fragment_listView);
        MyOrder_MultiStateView = (MultiStateView) view.findViewById(R.id.MyOrder_MultiStateView);
        // The loading state stays until the first response switches it to content, empty or error.
        MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The image inside the error view serves as a retry button that starts again from page 1.
        MyOrder_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                GetAllOrdersByMemberId();
            }
        });
        Order_Fragment_listView.setPullLoadEnable(true);
        Order_Fragment_listView.setRefreshTime("");
        // The initial request uses the current pageIndex, which is 1 on a fresh fragment.
        GetAllOrdersByMemberId();
        Order_Fragment_listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                GetAllOrdersByMemberId();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the check, and a new page is requested only if the
                // last batch held at least 10 orders, so a shorter batch is read as the final
                // page. Example: page 1 returns 10 orders, so page 2 is fetched; page 2 returns 4,
                // so the next pull shows the toast instead.
                pageIndex++;
                if (orderAllInfos != null && orderAllInfos.size() >= 10) {
                    GetAllOrdersByMemberId();
                } else {
                    AppUtils.showToast(getActivity(), "没有更多数据");
                    StopLoad();
                }

            }
        });
    }


    // 获取全部订单
    private void GetAllOrdersByMemberId() {
        // The timestamp is read once so that the map entry and the separate argument carry the
        // same value.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getOrdersByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                // A result code of 0 counts as success; any other code is handled like an empty
                // page.
                if (JsonHelper.GetResultCode(s).getResultCode() == 0) {
                    // orderAllInfos holds only the newest batch, not the accumulated list, and
                    // onLoadMore's size check relies on that.
                    orderAllInfos = JsonHelper.GetOrderInfo(s);
                    if (orderAllInfos == null || orderAllInfos.size() == 0) {
                        if (pageIndex > 1) {
                            AppUtils.showToast(getActivity(), "没有更多数据");
                        } else if (pageIndex == 1) {
                            MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        StopLoad();
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again.
                        CheckLoad();
                        return;
                    }
                    MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    if (pageIndex == 1) {
                        // Passes 4 as the adapter's third argument, where the sibling order
                        // fragments pass 1 and 3.
                        adapter = new MyNoPayOrderAdapter(getActivity(), orderAllInfos, 4);
                        Order_Fragment_listView.setAdapter(adapter);
                    } else if (pageIndex > 1) {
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
                // A network failure shows the error view, whose retry image restarts from page 1.
                MyOrder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                StopLoad();
                CheckLoad();
            }
        });
    }

    /**
     * Steps a failed or empty load-more back one page and never drops below 1. For example, a
     * failed request for page 3 leaves pageIndex at 2, so the next pull retries page 3.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Both spinners are stopped so the one helper works after either a refresh or a load-more.
     */
    private void StopLoad() {
        Order_Fragment_listView.stopRefresh();
        Order_Fragment_listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
