/*
 * Shows the logged-in member's message list as a pull-to-refresh, load-more list whose data
 * arrives page by page from the network. Refresh, load-more, the error-view retry and a return
 * from request 101 all set or step pageIndex and then call the one loader,
 * Getmembernetreadmessage. Its callback builds a new adapter for page 1, appends rows for later
 * pages, switches the MultiStateView between content, empty and error, and steps pageIndex back
 * when a page fails or comes back empty. pageIndex and newsInfos are the state these paths share.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.NewsAdapter;
import com.vallevex.shoubao.entity.adentity.NewsInfo;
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
 * 消息列表
 *
 */
public class NewsActivity extends BaseActivity implements
        View.OnClickListener {
    private String TAG = "NewsActivity";
    private ImageView activity_common_title_back;
    private TextView activity_common_title;
    private XListView news_activity_lv;
    private MultiStateView News_MultiStateView;
    private Intent intent;
    private Bundle bundle;
    private String intentType;

    List<NewsInfo> newsInfos;
    private NewsAdapter newsAdapter;

    List<String> newsList = new ArrayList<String>();
    /**
     * Page to request next. It starts at 1, refresh and retry reset it to 1, and load-more raises
     * it. CheckLoad lowers it again so that a page that failed or came back empty is asked for
     * anew.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
    }

    private void initView() {
        activity_common_title = (TextView) findViewById(R.id.activity_common_title);
        news_activity_lv = (XListView) findViewById(R.id.news_activity_lv);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);
        activity_common_title_back.setOnClickListener(this);

        news_activity_lv.setRefreshTime("");
        news_activity_lv.setPullLoadEnable(true);
        news_activity_lv.setPullRefreshEnable(true);
        news_activity_lv.setClickable(false);
        News_MultiStateView = (MultiStateView) findViewById(R.id.News_MultiStateView);
        // 3: loading
        News_MultiStateView
                .setViewState(MultiStateView.VIEW_STATE_LOADING);
        // 1: error view
        News_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts from page 1, so a success rebuilds the adapter rather
                        // than appending to it.
                        pageIndex = 1;
                        News_MultiStateView
                                .setViewState(MultiStateView.VIEW_STATE_LOADING);
                        Getmembernetreadmessage();
                    }
                });

        activity_common_title.setText("消息");
        intent = getIntent();
        bundle = intent.getExtras();
        intentType = bundle.getString("type");

        news_activity_lv
                .setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 1;
                        Getmembernetreadmessage();
                    }

                    @Override
                    public void onLoadMore() {
                        // Load-more only advances once some response has set newsInfos. Before
                        // that it just stops the list's spinners.
                        if (newsInfos != null && newsInfos.size() >= 0) {
                            pageIndex++;
                            Getmembernetreadmessage();
                        } else {
                            StopLoadAndRefresh();
                        }
                    }
                });

        // First load of page 1, made after the listeners are set.
        Getmembernetreadmessage();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored. The list reloads from page 1 only when request 101 returns and
        // AppUtils.isNews is true, as NewsDetailActivity leaves it after a successful read mark or
        // delete.
        if (requestCode == 101&&AppUtils.isNews) {
            pageIndex = 1;
            Getmembernetreadmessage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;

        }

    }
    /**
     * 获取会员消息列表
     */
    private void Getmembernetreadmessage() {
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", memberId);
        map.put("isRead",2);
        map.put("pageIndex",pageIndex);
        // Captures the page this request is for. If refresh or load-more changes pageIndex before
        // the reply, the check below drops the reply. For example, a refresh back to 1 while page
        // 3 is pending means the page-3 reply is dropped.
        final int requestPage = pageIndex;
        NetworkUtil.getInstance().Getmembernetreadmessage(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // A response for a page other than the current one is dropped.
                if (requestPage != pageIndex) {
                    return;
                }
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                    newsInfos = JsonHelper.GetNewsInfo(response);
                    if (newsInfos != null && newsInfos.size() > 0) {
                        // Page 1 replaces the whole list with a new adapter. Later pages append to
                        // the existing adapter, which an earlier page-1 success created.
                        if (pageIndex == 1) {
                            newsAdapter = new NewsAdapter(NewsActivity.this, newsInfos, NewsActivity.this);
                            news_activity_lv.setAdapter(newsAdapter);
                        } else if (pageIndex > 1) {
                            newsAdapter.AddData(newsInfos);
                            newsAdapter.notifyDataSetChanged();
                        }
                        Status(AppUtils.LOAD_SUCCESS);
                    } else {
                        // An empty page shows the empty view on page 1. Past page 1 it keeps the
                        // loaded rows, shows a toast and steps the page back.
                        AppUtils.CheckLoad(pageIndex);
                        if (pageIndex == 1) {
                            Status(AppUtils.LOAD_NULL);
                        } else if (pageIndex > 1) {
                            showToast("没有更多数据");
                        }
                        // Example: with pages 1 and 2 shown, load-more asks for page 3. An empty
                        // reply drops pageIndex back to 2, so the next load-more asks for page 3
                        // again.
                        CheckLoad();
                    }
                } else {
                    // A non-zero result code is handled like an empty page, except that
                    // AppUtils.CheckLoad runs after the status change and the toast.
                    if (pageIndex == 1) {
                        Status(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast("没有更多数据");
                    }
                    AppUtils.CheckLoad(pageIndex);
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // Any network failure shows the error view, even when earlier pages are on screen.
                // Its retry image then reloads from page 1.
                Status(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
                // Here CheckLoad has already stepped pageIndex back when it is handed to
                // AppUtils.CheckLoad, unlike on the success paths.
                AppUtils.CheckLoad(pageIndex);
            }
        });
    }

    // 0: content, 1: error, 2: empty
    private void Status(String status) {
        // Maps the string status to a MultiStateView state. A value that matches none of the three
        // leaves the view unchanged.
        if (status.equals(AppUtils.LOAD_SUCCESS)) {
            News_MultiStateView
                    .setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (status.equals(AppUtils.LOAD_ERROR)) {
            News_MultiStateView
                    .setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (status.equals(AppUtils.LOAD_NULL)) {
            News_MultiStateView
                    .setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

    }

    /**
     * Ends both the load-more and the refresh indicator, whichever one was active.
     */
    private void StopLoadAndRefresh() {
        news_activity_lv.stopLoadMore();
        news_activity_lv.stopRefresh();
    }

    private void CheckLoad() {
        // Never goes below page 1. On page 1 the index stays as it is.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }
}
