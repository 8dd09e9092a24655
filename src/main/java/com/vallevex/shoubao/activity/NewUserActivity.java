/*
 * Shows a paged, pull-to-refresh list of businesses for the "新用户专享" screen. initView binds the
 * title bar and XListView, reads judgeId from the launching intent, shows the loading state and
 * requests page 1. Pulling down resets pageIndex to 1, and pulling up increments it before calling
 * GetNewUserInfo. The success callback either replaces businessList (page 1) or appends to it
 * (later pages), and Status switches the MultiStateView between content, empty and error.
 * CheckLoad steps pageIndex back after an empty or failed page, so the next load-more asks for
 * that same page again.
 */
package com.vallevex.shoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.business.BusinessListAdapter;
import com.vallevex.shoubao.entity.BusinessEntity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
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

/**
 * 新用户专享
 */
public class NewUserActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "NewUserActivity";

    private MultiStateView NewUser_MultiStateView;//加载状态视图
    private XListView NewUserListView;
    /**
     * The page number sent with each request; 1 means a fresh load, and anything above 1 means
     * load-more.
     */
    private int pageIndex = 1;
    private ImageView activity_common_title_back;
    private TextView activity_common_title;
    /**
     * Read once from the "judgeId" intent extra and sent unchanged on every request; it is null
     * when the extra is absent.
     */
    private String judgeId;//判断ID
    BusinessListAdapter businessListAdapter;
    /**
     * 声明集合
     **/
    private List<BusinessEntity.DataEntity.ResultListEntity> businessList = new ArrayList<BusinessEntity.DataEntity.ResultListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);
        initView();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 初始化页面
     */
    private void initView() {
        NewUser_MultiStateView = (MultiStateView) findViewById(R.id.NewUser_MultiStateView);//加载状态视图
        NewUserListView = (XListView) findViewById(R.id.NewUserListView);
        activity_common_title = (TextView) findViewById(R.id.activity_common_title);
        activity_common_title.setText("新用户专享");
        activity_common_title_back = (ImageView) this.findViewById(R.id.activity_common_title_back);
        activity_common_title_back.setOnClickListener(this);
        NewUserListView.setRefreshTime("");
        NewUserListView.setPullLoadEnable(true);
        NewUserListView.setPullRefreshEnable(true);
        NewUserListView.setClickable(false);
        //获得传来的判断ID
        judgeId = getIntent().getStringExtra("judgeId");
        /**默认：加载中**/
        NewUser_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        /** 给加载失败页面添加点击事件**/
        NewUser_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                NewUser_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                /**重新获取数据**/
                GetNewUserInfo();
            }
        });
        /**加载数据**/
        GetNewUserInfo();
        // ListView状态监听器
        NewUserListView.setXListViewListener(new XListView.IXListViewListener() {
            /** 加载更多 */
            @Override
            public void onLoadMore() {
                // Asks for the next page only when at least 10 rows are loaded. With 7 rows after
                // page 1, no request is made and the footer just stops.
                if (businessList.size() >= 10) {
                    pageIndex++;
                    GetNewUserInfo();
                } else {
                    StopLoadAndRefresh();
                }
            }

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback replace the list instead of
                // appending to it.
                pageIndex = 1;
                GetNewUserInfo();
            }
        });
    }


    /**
     * 获取页面数据
     */
    private void GetNewUserInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Needs AppVariable.loginEntity to be set, because getData().getId() is called on it for
        // every request.
        map.put("memberId", AppVariable.loginEntity.getData().getId());// 会员编号
        map.put("longitude", GetLoginData.getLongitude());// 经度
        map.put("latitude", GetLoginData.getLatitude());// 纬度
        map.put("judgeId", judgeId);// 判断id
        map.put("pageIndex", pageIndex);

        NetworkUtil.getInstance().Getnewuserexclusive(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String DataString) {
                // The header and footer are stopped before parsing, so the list leaves its loading
                // indicator whatever the reply holds.
                StopLoadAndRefresh();
                if (JsonHelper.GetResultCode(DataString).getResultCode() == 0) {
                    BusinessEntity businessEntity = new Gson().fromJson(DataString, BusinessEntity.class);

                    // Data counts as present only when data and its result list are both non-null
                    // and the list is non-empty.
                    if (businessEntity.getData() != null && businessEntity.getData().getResultList() != null && businessEntity.getData().getResultList().size() > 0) {
                        // 判断是加载更多还是刷新
                        if (pageIndex > 1) {
                            // 上拉加载更多
                            businessList.addAll(businessEntity.getData().getResultList());// 刷新数据
                            // Load-more appends to the list the adapter already holds and notifies
                            // it, so it relies on an adapter created by an earlier page-1 success.
                            businessListAdapter.notifyDataSetChanged();
                        } else if (pageIndex == 1) {
                            // 下拉刷新
                            /** 实例化适配器 **/
                            businessListAdapter = new BusinessListAdapter(NewUserActivity.this, businessList, "", "");
                            /**给响应控件添加适配器**/
                            NewUserListView.setAdapter(businessListAdapter);
                            //泛型数据清空
                            businessList.clear();
                            // On page 1 the adapter is built and attached first, and then the
                            // shared list is cleared and refilled; because the adapter holds that
                            // same list, the refill is what it displays.
                            businessList.addAll(businessEntity.getData().getResultList());
                        }
                        // 数据不为空
                        Status(AppUtils.LOAD_SUCCESS);
                    } else {
                        /** 数据为空 **/
                        if (pageIndex == 1) {
                            // An empty first page shows the empty view, while an empty later page
                            // keeps the rows already shown and only shows a toast.
                            Status(AppUtils.LOAD_NULL);
                        } else if (pageIndex > 1) {
                            showToast("没有更多数据");
                        }
                        // Undoes the increment made by onLoadMore. For example, if page 3 comes
                        // back empty, pageIndex drops back to 2, so the next pull-up asks for page
                        // 3 again.
                        CheckLoad();
                    }
                } else {
                    /** 数据为空 **/
                    if (pageIndex == 1) {
                        // A non-zero result code is handled the same way as empty data.
                        Status(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast("没有更多数据");
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // Any network failure shows the error view, even on load-more when rows are
                // already on screen.
                Status(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * 控制加载状态
     **/
    private void Status(String FreshFlag) {
        // The flag is compared with the AppUtils constants using equals; any other string leaves
        // the view state unchanged.
        if (FreshFlag.equals(AppUtils.LOAD_SUCCESS)) {
            NewUser_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (FreshFlag.equals(AppUtils.LOAD_ERROR)) {
            NewUser_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (FreshFlag.equals(AppUtils.LOAD_NULL)) {
            NewUser_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * 停止加载更多数据和刷新
     **/
    private void StopLoadAndRefresh() {
        // 停止加载更多
        NewUserListView.stopLoadMore();
        // 停止下拉刷新
        NewUserListView.stopRefresh();
    }

    /**
     * 检验加载数据数字是否出错
     **/
    private void CheckLoad() {
        // pageIndex never drops below 1, so a failed refresh stays on page 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
}
