/*
 * Shows a paged list of merchants with their point totals, above two totals passed in through the
 * launching Intent. initViews fills the header from the extras, puts the MultiStateView into its
 * loading state and calls getData for page 1. Pull-to-refresh, load-more and the error image's
 * click all change the shared pageIndex and then call getData again. Each server row is mapped by
 * tuijian2CommonEntity into the IntegralDetailCommonEntity rows that GetIntegralDetailAdapter
 * displays. A row click opens ShopPointDetailActivity with that merchant's businessId and name.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.GetIntegralDetailAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.IntegralDetailCommonEntity;
import com.vallevex.shoubao.entity.personalcenterentity.TuiJianMerchantListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐的商户
 */
@ContentView(R.layout.activity_recommended_merchant_point)
public class RecommendedMerchantPointActivity extends BaseActivity {
    /**
     * Page number getData sends. Load-more raises it, and an empty or failed later page lowers it
     * again, so the same page is asked for on the next load-more.
     */
    private int pageIndex = 1;
    private String businessId = "1";
    private GetIntegralDetailAdapter adapter;
    /**
     * Rows shown in the list. Page 1 replaces this field with a new list, and later pages are
     * appended to it; the row click handler reads from it.
     */
    private List<IntegralDetailCommonEntity> list = new ArrayList<>();
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView back;
    @ViewInject(R.id.listview_recommended_merchant)
    private XListView listView;
    @ViewInject(R.id.Recommended_MultiStateView)
    private MultiStateView Recommended_MultiStateView;
    private String consumptionMoney;
    @ViewInject(R.id.all_Consumption)
    private TextView all_Consumption;
    @ViewInject(R.id.all_exchange)
    private TextView totalTv;
    private Intent intent;

    @Override
    protected void initViews() {
        title.setText("商户");
        // The "jifen" extra is shown exactly as passed.
        totalTv.setText(getIntent().getStringExtra("jifen"));
        // Kept in a field, but the row click handler later overwrites it with the detail-screen
        // Intent.
        intent = getIntent();
        consumptionMoney = intent.getStringExtra("consumptionMoney");
        // For example, a "consumptionMoney" extra of "120" is displayed as "¥120元".
        all_Consumption.setText("¥" + consumptionMoney + "元");
        listView.setRefreshTime("");
        listView.setPullLoadEnable(true);
        listView.setClickable(false);
        // Loading state stays until the first response sets success, empty or error.
        Recommended_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error view's image works as a retry: back to loading and page 1.
        Recommended_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Recommended_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            }
        });
        getData();
    }

    /**
     * Registers back, row-click and pull/load listeners. It is called only from getData's
     * resultCode 0 branch, so these listeners are absent until such a response arrives and are set
     * again on each later one.
     */
    private void initClict() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(RecommendedMerchantPointActivity.this, ShopPointDetailActivity.class);
                // The position counts header views, so they are subtracted first; with one header,
                // position 1 maps to list index 0.
                intent.putExtra("businessId", list.get(position - listView.getHeaderViewsCount()).getBusinessId());
                intent.putExtra("shopname", list.get(position - listView.getHeaderViewsCount()).getName());
                startActivity(intent);
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only when at least 10 rows are held; with 7 rows the
                // footer is just stopped and no request is made.
                if (list.size() >= 10) {
                    pageIndex++;
                    getData();
                } else {
                    AppUtils.StopLoadAndRefresh(listView);
                }
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Annotation-bound back handler; it works before initClict has run.
     */
    @OnClick(R.id.activity_common_title_back)
    private void viewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The same timestamp goes into the body map and is passed alongside the token to the call.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getIntegralByMerchantList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Refresh and load-more indicators stop before the result is examined, whatever
                // the outcome.
                AppUtils.StopLoadAndRefresh(listView);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("resultCode") == 0) {
                        TuiJianMerchantListEntity merchantListEntity = new Gson().fromJson(response, TuiJianMerchantListEntity.class);
                        // Only a non-empty page changes the list.
                        if (merchantListEntity.getData().getResultList() != null && merchantListEntity.getData().getResultList().size() > 0) {
                            // Page 1, or no adapter yet: build a fresh list and a new adapter with
                            // type argument "4".
                            if (pageIndex == 1 || adapter == null) {
                                list = tuijian2CommonEntity(merchantListEntity.getData().getResultList());
                                adapter = new GetIntegralDetailAdapter(RecommendedMerchantPointActivity.this, "4", list);
                                listView.setAdapter(adapter);
                            } else {
                                // Later pages are appended, and the existing adapter is notified.
                                list.addAll(tuijian2CommonEntity(merchantListEntity.getData().getResultList()));
                                adapter.notifyDataSetChanged();
                            }

                            AppUtils.MultiStateViewStatus(Recommended_MultiStateView, AppUtils.LOAD_SUCCESS);
                        } else {
                            // No rows: page 1 shows the empty state; a later page rolls back, e.g.
                            // an empty page 3 sets pageIndex back to 2 and shows a toast.
                            if (pageIndex == 1) {
                                AppUtils.MultiStateViewStatus(Recommended_MultiStateView, AppUtils.LOAD_NULL);
                            } else if (pageIndex > 1) {
                                AppUtils.CheckLoad(pageIndex);
                                pageIndex--;
                                showToast("没有更多数据");
                            }
                        }
                        // Runs even when the page was empty, as long as resultCode was 0.
                        initClict();
                    } else {
                        // Non-zero resultCode is handled the same way as an empty page.
                        if (pageIndex == 1) {
                            AppUtils.MultiStateViewStatus(Recommended_MultiStateView, AppUtils.LOAD_NULL);
                        } else if (pageIndex > 1) {
                            AppUtils.CheckLoad(pageIndex);
                            pageIndex--;
                            showToast("没有更多数据");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is also handled the same way as an empty page.
                    if (pageIndex == 1) {
                        AppUtils.MultiStateViewStatus(Recommended_MultiStateView, AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        AppUtils.CheckLoad(pageIndex);
                        pageIndex--;
                        showToast("没有更多数据");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                AppUtils.StopLoadAndRefresh(listView);
                // Network failure on page 1 shows the error state with its retry image; a later
                // page rolls pageIndex back as above.
                if (pageIndex == 1) {
                    AppUtils.MultiStateViewStatus(Recommended_MultiStateView, AppUtils.LOAD_ERROR);
                } else if (pageIndex > 1) {
                    AppUtils.CheckLoad(pageIndex);
                    pageIndex--;
                    showToast("没有更多数据");
                }
            }
        });
    }

    /**
     * 类型转换
     */
    private List<IntegralDetailCommonEntity> tuijian2CommonEntity(List<TuiJianMerchantListEntity.DataEntity.ResultListEntity> resultList) {
        // Builds one entity per server row, in order, copying name, register date and business id.
        // For example, a totalIntegral of 35 becomes the string "35".
        List<IntegralDetailCommonEntity> list = new ArrayList<IntegralDetailCommonEntity>();
        for (int i = 0; i < resultList.size(); i++) {
            IntegralDetailCommonEntity entity = new IntegralDetailCommonEntity();
            entity.setName(resultList.get(i).getCompanyName());
            entity.setDate(resultList.get(i).getRegisterDate());
            entity.setIntegral(resultList.get(i).getTotalIntegral() + "");
            entity.setBusinessId(resultList.get(i).getBusinessId());
            list.add(entity);
        }
        return list;
    }
}
