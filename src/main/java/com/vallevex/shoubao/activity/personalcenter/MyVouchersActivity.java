/*
 * Lists the signed-in member's purchased vouchers in a paged pull-to-refresh list. initViews
 * configures the list, finds the multi-state view, registers the listeners and fires the page-1
 * request. Refresh and the error image reset pageIndex to 1, and load-more advances it.
 * getMyBoughtVocherList captures the page it asked for and drops replies for any other page. Its
 * callback creates the adapter on the first non-empty page 1, replaces rows on later page-1
 * replies and appends rows on other pages. CheckLoad steps pageIndex back after a failure or a
 * non-zero result code.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.MyVouchersAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.MyVoucherListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的代金券
 */
@ContentView(R.layout.activity_my_vouchers)
public class MyVouchersActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title_back)
    private ImageView backBtn;
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.listview_shop_point)
    private XListView listView;

    private Intent intent;
    private Bundle bundle;
    /**
     * 1-based page last requested; CheckLoad never lowers it below 1.
     */
    private int pageIndex = 1;
    private MultiStateView Vouchers_MultiStateView;
    private List<MyVoucherListEntity.DataEntity.ResultListEntity> voucherList = new ArrayList<>();
    /**
     * Replaced only by a page-1 reply, so load-more decides from the size of the first page.
     */
    private List<MyVoucherListEntity.DataEntity.ResultListEntity> tempList = new ArrayList<>();
    /**
     * Stays null until the first page-1 reply that has rows; setAdapter is called only then.
     */
    private MyVouchersAdapter adapter;
    @Override
    protected void initViews() {
        title.setText("代金券");
        listView.SetLoadColor(this,1);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime("");
        listView.setPullLoadEnable(true);
        listView.setClickable(false);
        // Looked up by id rather than injected; it must be assigned before the setViewState call
        // that follows.
        Vouchers_MultiStateView = (MultiStateView) findViewById(R.id.Vouchers_MultiStateView);
        // 3: loading state
        Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        Vouchers_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex =1;
                getMyBoughtVocherList();
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex =1;
                getMyBoughtVocherList();
            }

            @Override
            public void onLoadMore() {
                // Example: if page 1 returned 10 rows, every load-more requests the next page; if
                // it returned 7, load-more only stops the spinners.
                if(tempList.size()>=10){
                    pageIndex ++;
                    getMyBoughtVocherList();
                }else{
                    stopLoad();
                }
            }
        });
        // The first request is sent after the refresh/load-more listener has been registered.
        getMyBoughtVocherList();
        listenClick();
    }
    /**
     * Ends both the refresh and the load-more indicators, whichever one is running.
     */
    private void stopLoad(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void listenClick(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVouchersActivity.this.finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 获取我的代金券订单列表
     */
    private void getMyBoughtVocherList() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("pageIndex",pageIndex);
        // Example: load-more sends page 2, then a pull-to-refresh sets pageIndex back to 1 before
        // the reply arrives; the page-2 reply no longer matches and is dropped.
        final int requestPage = pageIndex;

        NetworkUtil.getInstance().getMyBoughtVocherList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                    // A reply for a page that is no longer the current one is ignored.
                    if(requestPage != pageIndex){
                        return;
                    }
                    Gson gson = new Gson();
                    MyVoucherListEntity myVoucherListEntity = gson.fromJson(responseInfo,MyVoucherListEntity.class);
                    if(myVoucherListEntity.getResultCode()==0){
                        if(pageIndex ==1){
                            // tempList is updated only on page-1 replies, so it keeps the first
                            // page's rows while later pages load.
                            tempList = myVoucherListEntity.getData().getResultList();
                            if(tempList.size()>0){
                                if(adapter ==null){
                                    adapter = new MyVouchersAdapter(MyVouchersActivity.this,myVoucherListEntity.getData().getResultList());
                                    listView.setAdapter(adapter);
                                }else {
                                    adapter.setData(myVoucherListEntity.getData().getResultList());
                                }
                            }else{
                                // An empty page 1 shows the empty state and returns early after
                                // stopping the spinners, so the content state below is never set.
                                if(pageIndex ==1){
                                    // 2: empty state
                                    Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }else if(pageIndex>1){
                                    showToast(getResources().getString(R.string.NOData));
                                }
                                CheckLoad();
                                stopLoad();
                                return;
                            }
                        }else if(pageIndex >=1){
                            // Later pages append their rows to the existing adapter.
                            adapter.AddData(myVoucherListEntity.getData().getResultList());
                        }
                        // 0: content state
                        Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }else{
                        // A non-zero result code shows the empty state on page 1 or a toast on
                        // later pages, and CheckLoad steps back a failed later page.
                        if(pageIndex ==1){
                            Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }else if(pageIndex>1){
                            showToast(getResources().getString(R.string.NOData));
                        }
                        CheckLoad();
                    }
                // Skipped only by the stale-reply return and the empty-page-1 return, which stops
                // the spinners itself.
                stopLoad();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error) {
                // A failure on page 1 shows the error state 1 with its retry. The page rollback lets
                // the next load-more retry the same page.
                if(requestPage ==1){
                    Vouchers_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
                stopLoad();
                CheckLoad();
            }
        });

    }
    /**
     * Example: pageIndex 3 becomes 2, so the next load-more asks for page 3 again; pageIndex 1
     * stays 1.
     */
    private void CheckLoad(){
        if(pageIndex >1){
            pageIndex --;
        }
    }
}
