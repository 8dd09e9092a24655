/*
 * Shows a paged list of businesses for the trade id passed in the intent, with pull-to-refresh,
 * load-more and a retry on the error view. initView wires the views and listeners and makes the
 * first request. getBusinesslist sends the current pageIndex, and its callback replaces the list
 * for page 1, appends for later pages, or switches the state view to empty or error. pageIndex is
 * shared between the listeners and the callback, so every path that asks for page 1 resets it
 * first.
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

public class HotClassifyActivity
  extends BaseActivity
{
  private String TAG = "HotClassifyActivity";
  private XListView HotClassifyListView;
  private MultiStateView HotClassify_MultiStateView;
  private TextView activity_common_title;
  private ImageView activity_common_title_back;
  /**
   * Page to request next; 1 means the list is replaced rather than appended to.
   */
  private int pageIndex = 1;
  /**
   * Trade id read from the intent extra traid, or -1 when absent.
   */
  private int traid;
  BusinessListAdapter businessListAdapter;
  /**
   * The same list instance is handed to the adapter, so it is cleared and refilled in place and
   * never reassigned.
   */
  private List<BusinessEntity.DataEntity.ResultListEntity> businessList = new ArrayList();
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hot_classify);
    // Views are found here rather than in initViews, because BaseActivity calls initViews before
    // this class sets its layout.
    initView();
  }
  
  private void initView()
  {
    HotClassifyListView = ((XListView)findViewById(R.id.HotClassifyListView));
    HotClassifyListView.setPullLoadEnable(true);
    HotClassifyListView.setRefreshTime("");
    
    HotClassifyListView.setClickable(false);
    HotClassify_MultiStateView = ((MultiStateView)findViewById(R.id.HotClassify_MultiStateView));
    AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOADING);
    activity_common_title = ((TextView)findViewById(R.id.activity_common_title));
    activity_common_title_back = ((ImageView)findViewById(R.id.activity_common_title_back));
    activity_common_title_back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        finish();
      }
    });
    HotClassify_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Retry restarts from the first page so the result replaces the list.
        pageIndex = 1;
        AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOADING);
        getBusinesslist(traid);
      }
    });
    traid = getIntent().getIntExtra("traid", -1);
    // Without a trade id no request is made and the empty state is shown. The refresh listener is
    // then never attached.
    if (traid == -1)
    {
      AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOAD_NULL);
    }
    else
    {
      if (traid == 1) {
        activity_common_title.setText("");
      } else if (traid == 4) {
        activity_common_title.setText("");
      } else if (traid == 8) {
        activity_common_title.setText("");
      }
      getBusinesslist(traid);
      HotClassifyListView.setXListViewListener(new XListView.IXListViewListener()
      {
        public void onRefresh()
        {
          pageIndex = 1;
          getBusinesslist(traid);
        }
        
        public void onLoadMore()
        {
          // With fewer than 10 items held, no further page is requested and only the loading
          // footer is stopped.
          if (businessList.size() >= 10)
          {
            pageIndex += 1;
            getBusinesslist(traid);
          }
          else
          {
            AppUtils.StopLoadAndRefresh(HotClassifyListView);
          }
        }
      });
    }
  }
  
  protected void initViews() {}
  
  protected void initDatas(Intent intent) {}
  
  public void getBusinesslist(int tradeid)
  {
    int memberId = GetLoginData.getLoginMemberId();
    Long time = Long.valueOf(System.currentTimeMillis());
    // The current time is sent both in the parameters and as a separate argument next to the
    // token, together with the trade, page, member and a fixed city id.
    Map<String, Object> params = new HashMap();
    params.put("timestamp", time);
    params.put("tradeId", Integer.valueOf(tradeid));
    params.put("pageIndex", Integer.valueOf(pageIndex));
    params.put("memberId", Integer.valueOf(memberId));
    params.put("cityId", Integer.valueOf(199));
    NetworkUtil.getInstance().getBusinesslist(GetLoginData.getLoginUser_Token(), time, params, new RequestDataCallback()
    {
      public void onSuccess(String result)
      {
        AppUtils.StopLoadAndRefresh(HotClassifyListView);
        if (JsonHelper.GetResultCode(result).getResultCode() == 0)
        {
          BusinessEntity businessEntity = (BusinessEntity)new Gson().fromJson(result, BusinessEntity.class);
          // A null data object, a null list or an empty list all count as no results. Page 1 then
          // shows the empty state, and later pages only show a toast that there is no more data.
          if ((businessEntity.getData() == null) || (businessEntity.getData().getResultList() == null) || (businessEntity.getData().getResultList().size() <= 0))
          {
            if (pageIndex == 1) {
              AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOAD_NULL);
            } else if (pageIndex > 1) {
              showToast("没有更多数据");
            }
          }
          else
          {
            if (pageIndex > 1)
            {
              businessList.addAll(businessEntity.getData().getResultList());
            }
            else if (pageIndex == 1)
            {
              // The adapter is created on businessList before the list is cleared and refilled.
              // This works because the adapter holds the same list and is notified below.
              businessListAdapter = new BusinessListAdapter(HotClassifyActivity.this, businessList, "", "");
              HotClassifyListView.setAdapter(businessListAdapter);
              businessList.clear();
              businessList.addAll(businessEntity.getData().getResultList());
            }
            businessListAdapter.notifyDataSetChanged();
            AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOAD_SUCCESS);
          }
        }
        else
        {
          if (pageIndex == 1) {
            AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOAD_NULL);
          } else if (pageIndex > 1) {
            showToast("没有更多数据");
          }
          pageIndex = AppUtils.CheckLoad(pageIndex);
        }
        AppUtils.StopLoadAndRefresh(HotClassifyListView);
      }
      
      public void onFailure(HttpException error)
      {
        // A failed request shows the error view, whose image retries from page 1.
        AppUtils.MultiStateViewStatus(HotClassify_MultiStateView, AppUtils.LOAD_ERROR);
        AppUtils.StopLoadAndRefresh(HotClassifyListView);
        pageIndex = AppUtils.CheckLoad(pageIndex);
      }
    });
  }
}
