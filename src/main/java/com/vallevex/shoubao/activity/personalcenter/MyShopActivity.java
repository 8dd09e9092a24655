/*
 * Shows the signed-in member's merchants in a paged pull-to-refresh list, with a search box, an
 * add-qualification button and two toggle buttons. initViews puts the state view into loading,
 * builds the adapter and requests page 1. Refresh, the error image and search reset pageIndex to
 * 1, while load-more advances it. Every request goes through getPersonalCenterBusiness, whose
 * callback replaces the rows on page 1, appends them on later pages, and switches the multi-state
 * view between loading, empty, error and success. pageIndex and searchStr are shared by all these
 * handlers, so a reply is judged by whatever page is current when it arrives.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.MyShopListViewAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.MyMerchantListEntity;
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
 * 我的商家界面
 **/
@ContentView(R.layout.activity_my_shop)
public class MyShopActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.my_shop_listview)
    private XListView listView;
    @ViewInject(R.id.et_my_shop_search)
    private EditText searchEt;
    @ViewInject(R.id.MyShop_MultiStateView)
    private MultiStateView MyShop_MultiStateView;
    /**
     * Opens AddQualificationActivity; it does not reload this list.
     */
    @ViewInject(R.id.MyShop_AddQualification)
    private Button MyShop_AddQualification;
    /**
     * This button and the next act as a pair: tapping one sets type and swaps the text colours and
     * backgrounds of both.
     */
    @ViewInject(R.id.btn_myshop_activity)
    private Button activityBtn;
    @ViewInject(R.id.btn_myshop_noactivity)
    private Button noActivityBtn;


    private ProgressDialog progressDialog;
    private MyShopListViewAdapter adapter;
    /**
     * Handed to the adapter at construction; page 1 replaces the adapter's list, so it stays empty.
     */
    private List<MyMerchantListEntity.DataEntity.ResultListEntity> merchantList =
            new ArrayList<MyMerchantListEntity.DataEntity.ResultListEntity>();

    /**
     * 1-based page last requested. Refresh, search and retry reset it to 1, load-more increments
     * it, and a failed later page decrements it.
     */
    private int pageIndex = 1;
    /**
     * Last submitted search text. Refresh, retry and load-more reuse it so paging stays within one
     * search; it stays empty until the search button is tapped.
     */
    private String searchStr = "";
    /**
     * Passed to the adapter constructor in initViews, where it is still 0; the toggle buttons
     * later set it to 1 or 2.
     */
    private int type ;

    @Override
    protected void initViews() {
        title.setText("我的商家");
        // 3: loading state
        MyShop_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Tapping the error image restarts from page 1 with the current search text, so the reply
        // replaces any rows.
        MyShop_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShop_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getPersonalCenterBusiness(searchStr);
            }
        });

        // The adapter must exist before the first request, because the callback calls setData and
        // AddData on it.
        adapter = new MyShopListViewAdapter(this,type, merchantList);
        listView.setAdapter(adapter);

        getPersonalCenterBusiness(searchStr);

        // Enables the load-more footer; the refresh time label is set to an empty string.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime("");
        listView.setClickable(false);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getPersonalCenterBusiness(searchStr);
            }

            @Override
            public void onLoadMore() {
                // Fewer than 10 rows per loaded page is taken to mean there is no next page, so
                // only the spinner is stopped.
                if (adapter.getCount() >= 10 * pageIndex) {
                    // Example: after page 2 with 20 rows, 20 >= 10 * 2, so page 3 is requested;
                    // with 15 rows the else branch only stops the spinner.
                    pageIndex++;
                    getPersonalCenterBusiness(searchStr);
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
     * One handler serves the back arrow, the search button, add-qualification and both toggle
     * buttons, switching on the view id.
     */
    @OnClick({R.id.activity_common_title_back, R.id.tv_my_shop_search,R.id.MyShop_AddQualification,
            R.id.btn_myshop_activity,R.id.btn_myshop_noactivity})
    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.MyShop_AddQualification:
                Intent intent = new Intent(MyShopActivity.this,AddQualificationActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_myshop_activity:
                // Only type and the two buttons' styles change here; no request is sent.
                type =1;
                activityBtn.setTextColor(getResources().getColor(R.color.white));
                activityBtn.setBackground(getResources().getDrawable(R.drawable.round_button_focus));

                noActivityBtn.setTextColor(getResources().getColor(R.color.titleColor));
                noActivityBtn.setBackground(getResources().getDrawable(R.drawable.right_round_btn));


                break;
            case R.id.btn_myshop_noactivity:
                type=2;
                activityBtn.setTextColor(getResources().getColor(R.color.titleColor));
                activityBtn.setBackground(getResources().getDrawable(R.drawable.left_round_btn));

                noActivityBtn.setTextColor(getResources().getColor(R.color.white));
                noActivityBtn.setBackground(getResources().getDrawable(R.drawable.right_round_btn_focus));

                break;
            case R.id.tv_my_shop_search:
                // Search shows the loading state and restarts at page 1, so the reply replaces the
                // current rows.
                AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOADING);
                pageIndex = 1;
                // The text read here is what refresh and load-more will send until the next
                // search; empty text is replaced in the request map below.
                searchStr = "" + searchEt.getText().toString();

                if (TextUtils.isEmpty(searchStr)) {
                    getPersonalCenterBusiness(searchStr);
                } else {
                    getPersonalCenterBusiness(searchStr);
                }
                break;
        }
    }

    /*
    获取我的商家内容
     */
    private void getPersonalCenterBusiness(String content) {
        // The same time value goes both into the map and to NetworkUtil alongside the token.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<String, Object>();
        // An empty search sends the current time in milliseconds, as a string of digits, in the
        // content field instead of an empty string.
        map.put("content", content.equals("") ? System.currentTimeMillis() + "" : content);
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        // The callback reads pageIndex as it is when the reply arrives, not when the request was
        // sent.
        NetworkUtil.getInstance().getSearchMyBusiness(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.i("onSuccess:", responseInfo);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo);
                    // getInt throws JSONException when resultCode is missing, which sends the
                    // reply to the catch block. Any code other than 0 is handled like an empty
                    // result.
                    int resultCode = json.getInt("resultCode");
                    if (resultCode == 0) {
                        Gson gson = new Gson();
                        MyMerchantListEntity merchantListEntity = gson.fromJson(responseInfo, MyMerchantListEntity.class);
                        // A null entity, null data, a null list or zero rows all count as no data.
                        if (merchantListEntity == null || merchantListEntity.getData() == null
                                || merchantListEntity.getData().getResultList() == null
                                || merchantListEntity.getData().getResultList().size() <= 0) {
                            // On page 1 the empty state is shown; on later pages a toast appears
                            // and the rows already shown stay.
                            if (pageIndex == 1) {
                                AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOAD_NULL);
                            } else if (pageIndex > 1) {
                                showToast(getResources().getString(R.string.NoData));
                            }
                        } else {
                            if (pageIndex == 1) {
                                // Page 1 replaces the adapter's rows with setData; later pages
                                // append with AddData. The list is refreshed and the view set to
                                // success in both cases.
                                adapter.setData(merchantListEntity.getData().getResultList());
                            } else if (pageIndex > 1) {
                                adapter.AddData(merchantListEntity.getData().getResultList());
                            }
                            adapter.notifyDataSetChanged();
                            AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOAD_SUCCESS);


                        }
                    } else {
                        if (pageIndex == 1) {
                            AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOAD_NULL);
                        } else if (pageIndex > 1) {
                            showToast(getResources().getString(R.string.NoData));
                        }
                    }
                    // Stops the refresh and load-more spinners on every path that parsed the
                    // reply.
                    AppUtils.StopLoadAndRefresh(listView);
                } catch (JSONException e) {
                    AppUtils.StopLoadAndRefresh(listView);
                    if (pageIndex == 1) {
                        AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NoData));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error) {
                // On page 1 a network failure shows the error view, whose image triggers a reload of
                // page 1. On later pages the rows stay and the index steps back so the page is retried.
                if (pageIndex > 1) {
                    // Example: a failed page 3 sets pageIndex back to 2. With 20 rows, 20 >= 10 *
                    // 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                } else {
                    AppUtils.MultiStateViewStatus(MyShop_MultiStateView, AppUtils.LOAD_ERROR);
                }
                AppUtils.StopLoadAndRefresh(listView);
            }
        });

    }
}
