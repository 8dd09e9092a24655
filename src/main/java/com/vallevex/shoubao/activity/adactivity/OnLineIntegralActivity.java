/*
 * Shows a paged list of online activities, narrowed by search text and by trade, fetched through
 * NetworkUtil. onCreate runs init, which binds the views and starts get13Trade to load top-level
 * trades into four shortcut labels, then requests page 1. Both GetActivity overloads send
 * memberId, tradeId, pageIndex and content and handle the reply the same way: they replace or
 * extend onLineIntegralInfosArr, set the MultiStateView state, undo a failed page step through
 * CheckLoad and stop the XListView indicators. The trade popup lists tradeList1 on the left and
 * children from getWindowsSonTrade on the right. upDataFromTradeId stores tradeId, which refresh,
 * retry and search reuse.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.OnLineIntegralAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.PopupAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.RightPopupAdapter;
import com.vallevex.shoubao.entity.OnLineIntegralInfo;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.SharePreUtils;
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
 * Acts as the one click listener for the back button, the search button, the trade header and the
 * four labels; onClick dispatches on the view id.
 */
public class OnLineIntegralActivity extends BaseActivity implements View.OnClickListener
{
    private String TAG = OnLineIntegralActivity.class.getSimpleName();
    protected ImageView activity_common_title_back;

    protected TextView activity_my_friends_search, titleTV;
    private OnLineIntegralAdapter adapter;
    private MultiStateView OnLineIntegral_MultiStateView;
    protected XListView OnLineIntegral_ListView;
    protected TextView OnLine_LabelOne, OnLine_LabelTwo, OnLine_LabelThree, OnLine_LabelFour, OnLineIntegral_TopTv;
    protected LinearLayout OnLineIntegral_Linear;
    private EditText help_problem_search;
    private Intent intent;
    /**
     * One-based page number sent as pageIndex. Refresh, search, retry and a new trade reset it to
     * 1, onLoadMore raises it by one, and CheckLoad lowers it again when that page brings nothing
     * or fails.
     */
    private int page = 1;
    /**
     * Rows now shown. It stays null until a page-1 reply has rows; after that, page 1 swaps in the
     * new list and later pages append to it, so onLoadMore's size check counts every row loaded so
     * far.
     */
    private List<OnLineIntegralInfo> onLineIntegralInfosArr;
    /**
     * Top-level trades from get13Trade, in the order of the reply; entries 0 to 3 back the four
     * labels. It starts empty, so label clicks do nothing until the reply arrives, and it becomes
     * null if the reply has no data.
     */
    private List<TradeEntity.DataEntity> tradeList1 = new ArrayList<TradeEntity.DataEntity>();
    /**
     * Content sent with the latest request. The one-argument GetActivity copies the search box
     * into it and replaces an empty value with "hand", and label clicks set it to the label text,
     * so onLoadMore resends the same content.
     */
    private String Content;
    /**
     * The trade id sent with the latest list request, so load-more continues that query.
     */
    private String lastTradeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_integral);

        initViews();
        init();

        // tradeId is still "" here, so the first request sends "hand" for both tradeId and content
        // unless the search box already holds text.
        GetActivity(tradeId);

    }

    private void init()
    {

        utils = SharePreUtils.getInstance();

        OnLineIntegral_TopTv = (TextView) findViewById(R.id.OnLineIntegral_TopTv);
        titleTV = (TextView) findViewById(R.id.activity_common_title);
        OnLineIntegral_Linear = (LinearLayout) findViewById(R.id.OnLineIntegral_Linear);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);

        OnLine_LabelOne = (TextView) findViewById(R.id.OnLine_LabelOne);
        OnLine_LabelTwo = (TextView) findViewById(R.id.OnLine_LabelTwo);
        OnLine_LabelThree = (TextView) findViewById(R.id.OnLine_LabelThree);
        OnLine_LabelFour = (TextView) findViewById(R.id.OnLine_LabelFour);

        activity_my_friends_search = (TextView) findViewById(R.id.activity_my_friends_search);

        OnLineIntegral_MultiStateView = (MultiStateView) findViewById(R.id.OnLineIntegral_MultiStateView);

        activity_common_title_back.setOnClickListener(this);
        OnLineIntegral_ListView = (XListView) findViewById(R.id.OnLineIntegral_ListView);
        help_problem_search = (EditText) findViewById(R.id.help_problem_search);
        // 设置下拉上拉刷新
        OnLineIntegral_ListView.setPullRefreshEnable(true);
        OnLineIntegral_ListView.setPullLoadEnable(true);
        OnLineIntegral_ListView.setClickable(false);
        OnLineIntegral_ListView.setRefreshTime("");

        activity_common_title_back.setOnClickListener(this);
        OnLineIntegral_TopTv.setOnClickListener(this);
        activity_my_friends_search.setOnClickListener(this);
        OnLine_LabelOne.setOnClickListener(this);
        OnLine_LabelTwo.setOnClickListener(this);
        OnLine_LabelThree.setOnClickListener(this);
        OnLine_LabelFour.setOnClickListener(this);

        titleTV.setText("在线活动");
        OnLineIntegral_TopTv.setText("全部");

        // Loading stays shown until the first reply switches to content, empty or error.
        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // Tapping the error image retries from page 1 with the stored tradeId and the current
        // search box text.
        OnLineIntegral_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        page = 1;
                        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        GetActivity(tradeId);
                    }
                });

        OnLineIntegral_ListView.setXListViewListener(new XListView.IXListViewListener()
        {

            @Override
            public void onRefresh()
            {

                // Pull-to-refresh starts over at page 1 with the stored tradeId, not a label's id,
                // and rereads the search box.
                page = 1;
                GetActivity(tradeId);

            }

            @Override
            public void onLoadMore()
            {
                // More pages are requested only when the list holds 10 or more rows. With fewer
                // the first page was the end, so the footer is just stopped.
                if (onLineIntegralInfosArr != null && onLineIntegralInfosArr.size() >= 10)
                {
                    // The page is raised before the call; if that page comes back empty or fails,
                    // CheckLoad lowers it again. Example: page 2 empty sets page back to 1, so the
                    // next pull asks for page 2 again.
                    page = page + 1;
                    GetActivity(lastTradeId, Content);
                }
                else
                {
                    StopRefreshLoad();
                }
            }
        });

        // Runs alongside the first list request; the labels are filled only when its reply
        // arrives.
        get13Trade();
    }

    /**
     * Called at the end of every reply path so neither indicator keeps spinning, whichever gesture
     * started the request.
     */
    private void StopRefreshLoad()
    {
        OnLineIntegral_ListView.stopLoadMore();
        OnLineIntegral_ListView.stopRefresh();
    }

    /**
     * Undoes the increment from onLoadMore after a page that brought no rows or failed, so the
     * next load-more asks for the same page. At page 1 nothing changes, so page never drops below
     * 1 here.
     */
    private void CheckLoad()
    {
        if (page > 1)
        {
            page--;
        }
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initDatas(Intent intent)
    {
    }

    /**
     * Reads the search box for the content, so search, refresh, retry and upDataFromTradeId all
     * pick up what the user typed. Callers set page before calling.
     */
    private void GetActivity(String tradeId)
    {
        Map<String, Object> param = new HashMap<String, Object>();
        int memberId = GetLoginData.getLoginMemberId();
        Content = help_problem_search.getText().toString();
        // Stored before the "hand" swap, so lastTradeId keeps "" when no trade is chosen; the
        // two-argument form swaps it again on load-more.
        lastTradeId = tradeId;
        // An empty trade id or content is sent as "hand"; for content this overwrites the Content
        // field itself.
        if (tradeId.equals(""))
        {
            tradeId = "hand";
        }
        if (Content.equals(""))
        {
            Content = "hand";
        }
        param.put("memberId", memberId);
        param.put("tradeId", tradeId);
        param.put("pageIndex", page);
        param.put("content", Content);
        NetworkUtil.getInstance().GetHomePageActivity(param,
                new RequestDataCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any resultCode other than 0 takes the else branch, which is handled
                            // like an empty page.
                            if (jsonObject.getInt("resultCode") == 0)
                            {
                                String data = jsonObject.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                // Page 1 replaces the list on a fresh adapter, and a later page is
                                // added below the rows shown. The row count is also what
                                // onLoadMore checks against 10.
                                List<OnLineIntegralInfo> pageInfos = JsonHelper.GetOnLineIntegralInfo(dataJsonObject.getString("resultList"));
                                if (pageInfos != null && pageInfos.size() != 0)
                                {
                                    if (page > 1)
                                    {
                                        onLineIntegralInfosArr.addAll(pageInfos);
                                        adapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        onLineIntegralInfosArr = pageInfos;
                                        adapter = new OnLineIntegralAdapter(onLineIntegralInfosArr, OnLineIntegralActivity.this);
                                        OnLineIntegral_ListView.setAdapter(adapter);
                                    }
                                    OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                }
                                else
                                {
                                    // On a later page nothing is added and a toast reports no more
                                    // data, while the rows already loaded stay shown.
                                    if (page > 1)
                                    {
                                        showToast("暂无更多数据");
                                    }
                                    else
                                    {
                                        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                    }
                                    CheckLoad();
                                }
                            }
                            else
                            {
                                if (page > 1)
                                {
                                    showToast("暂无更多数据");
                                }
                                else if (page == 1)
                                {
                                    OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                                CheckLoad();
                            }
                            // Reached after both the rows and the no-rows paths, so the indicators
                            // stop once per reply.
                            StopRefreshLoad();
                        }
                        catch (JSONException e)
                        {
                            // A malformed body shows the empty state and rolls the page back.
                            // Refresh and load-more are stopped as well.
                            OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            CheckLoad();
                            StopRefreshLoad();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error)
                    {
                        // A network failure shows the error view, whose image retries page 1; this
                        // also happens during load-more, so the loaded rows give way to the error
                        // view.
                        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        CheckLoad();
                        StopRefreshLoad();
                    }
                });
    }

    /**
     * Used for label clicks and load-more: the content comes from the caller instead of the search
     * box, and this parameter shadows the Content field, which this method leaves unchanged. The
     * reply is handled exactly as in the one-argument form.
     */
    private void GetActivity(String tradeId, String Content)
    {
        Map<String, Object> param = new HashMap<String, Object>();
        // Stored before the "hand" swap, as in the one-argument form, so load-more resends this
        // same trade.
        lastTradeId = tradeId;
        int memberId = GetLoginData.getLoginMemberId();
        if (tradeId.equals(""))
        {
            tradeId = "hand";
        }
        if (Content.equals(""))
        {
            Content = "hand";
        }
        param.put("memberId", memberId);
        param.put("tradeId", tradeId);
        param.put("pageIndex", page);
        param.put("content", Content);
        NetworkUtil.getInstance().GetHomePageActivity(param,
                new RequestDataCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("resultCode") == 0)
                            {
                                String data = jsonObject.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                List<OnLineIntegralInfo> pageInfos = JsonHelper.GetOnLineIntegralInfo(dataJsonObject.getString("resultList"));
                                if (pageInfos != null && pageInfos.size() != 0)
                                {
                                    if (page > 1)
                                    {
                                        onLineIntegralInfosArr.addAll(pageInfos);
                                        adapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        // A page-1 reply from a label click replaces whatever list
                                        // an earlier query showed and builds a fresh adapter.
                                        onLineIntegralInfosArr = pageInfos;
                                        adapter = new OnLineIntegralAdapter(onLineIntegralInfosArr, OnLineIntegralActivity.this);
                                        OnLineIntegral_ListView.setAdapter(adapter);
                                    }
                                    OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                }
                                else
                                {
                                    if (page > 1)
                                    {
                                        showToast("暂无更多数据");
                                    }
                                    else
                                    {
                                        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                    }
                                    CheckLoad();
                                }
                            }
                            else
                            {
                                if (page > 1)
                                {
                                    showToast("暂无更多数据");
                                }
                                else if (page == 1)
                                {
                                    OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                                CheckLoad();
                            }
                            StopRefreshLoad();
                        }
                        catch (JSONException e)
                        {
                            OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            CheckLoad();
                            StopRefreshLoad();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error)
                    {
                        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        CheckLoad();
                        StopRefreshLoad();
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_common_title_back:
                finish();
                break;
            // Search restarts at page 1 with the stored tradeId and the box text; a trade picked
            // only through a label is not carried over.
            case R.id.activity_my_friends_search:
                page = 1;
                OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                GetActivity(tradeId);
                break;
            // Opens the trade popup anchored under this header.
            case R.id.OnLineIntegral_TopTv:
                setPopupWindow(v);
                break;

            case R.id.OnLine_LabelOne:

                // The label has no trade behind it until get13Trade fills tradeList1 with at least
                // one entry; the other labels check for 2, 3 and 4 entries.
                if (tradeList1 == null || tradeList1.size() < 1)
                {
                    break;
                }
                page = 1;
                OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Content takes the label text so that onLoadMore resends it together with
                // lastTradeId.
                Content = OnLine_LabelOne.getText().toString();
                // The position must match the order get13Trade used to fill the labels. The id is
                // not stored in the tradeId field, so later refresh and search go back to the
                // stored id and the search box text, while load-more continues this request.
                GetActivity(tradeList1.get(0).getTradeId() + "", OnLine_LabelOne.getText().toString());
                break;
            case R.id.OnLine_LabelTwo:
                if (tradeList1 == null || tradeList1.size() < 2)
                {
                    break;
                }
                page = 1;
                OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                Content = OnLine_LabelTwo.getText().toString();
                GetActivity(tradeList1.get(1).getTradeId() + "", OnLine_LabelTwo.getText().toString());
                break;
            case R.id.OnLine_LabelThree:
                if (tradeList1 == null || tradeList1.size() < 3)
                {
                    break;
                }
                page = 1;
                OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                Content = OnLine_LabelThree.getText().toString();
                GetActivity(tradeList1.get(2).getTradeId() + "", OnLine_LabelThree.getText().toString());
                break;
            case R.id.OnLine_LabelFour:
                if (tradeList1 == null || tradeList1.size() < 4)
                {
                    break;
                }
                page = 1;
                OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                Content = OnLine_LabelFour.getText().toString();
                GetActivity(tradeList1.get(3).getTradeId() + "", OnLine_LabelFour.getText().toString());
                break;
            default:
                break;
        }
    }

    private PopupAdapter leftAdapter;
    private RightPopupAdapter rightAdapter;
    private PopupWindow mPopupWindow;
    /**
     * The lists and adapters of the current popup; they are replaced each time the popup opens,
     * and getWindowsSonTrade's reply fills whichever rightLv is current when it arrives.
     */
    private ListView leftLv;
    private ListView rightLv;
    SharePreUtils utils;
    /**
     * Trade chosen through upDataFromTradeId, the only place that changes it; refresh, retry and
     * search send it. Empty means no trade and is sent as "hand".
     */
    private String tradeId = "";

    /**
     * 弹出PopupWindow
     *
     * @param view
     */
    private void setPopupWindow(View view)
    {
        // A new popup and new adapters are built on every tap of the header; the previous popup is
        // not reused.
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_window, null);
        // Focusable and sized to match its parent; outside touches are enabled and a white
        // background drawable is set.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Shown before its lists have adapters; setTradeToPopupWindow fills them right after.
        mPopupWindow.showAsDropDown(view);
        // 适配数据
        setTradeToPopupWindow(mPopupWindow);
    }

    /**
     * #setTradeToPopupWindow 适配数据
     *
     * @param window
     */
    private void setTradeToPopupWindow(final PopupWindow window)
    {
        // Both lists are looked up in the popup's own content view, not in the activity layout.
        leftLv = (ListView) window.getContentView().findViewById(R.id.popupwindow_window_lv_left);
        rightLv = (ListView) window.getContentView().findViewById(R.id.popupwindow_window_lv_right);
        // The left list shows tradeList1 as it stands now; if get13Trade has not answered yet, it
        // is empty.
        leftAdapter = new PopupAdapter(this, tradeList1, OnLineIntegral_TopTv, null);
        leftLv.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();
        // The right list starts with the children of parent id 1, loaded asynchronously.
        getWindowsSonTrade(1);
    }

    /**
     * 获取一级行业
     */
    private void get13Trade()
    {
        // The same millisecond time goes into the map as timestamp and to getTradeByParentId as
        // its own argument.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        Log.i("memberId:", memberId + "");
        String user_Token = GetLoginData.getLoginUser_Token();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // parentId 0 is the parent id for the list that fills tradeList1 and the labels.
        map.put("parentId", 0);

        NetworkUtil.getInstance().getTradeByParentId(user_Token, time, map,
                new RequestDataCallback()
                {

                    @Override
                    public void onSuccess(String response)
                    {
                        // Parsed with Gson into TradeEntity; only resultCode 0 changes any state.
                        TradeEntity tradeEntity = new Gson().fromJson(response, TradeEntity.class);
                        if (tradeEntity.getResultCode() == 0)
                        {
                            utils = SharePreUtils.getInstance();
                            // The raw reply is cached under "parent_trade" and the parsed entity
                            // is published in AppVariable.parentTrade before the list is checked,
                            // so both are kept even when data is empty.
                            utils.put("parent_trade", response);
                            AppVariable.parentTrade = tradeEntity;
                            // Replaces tradeList1 outright, so a popup opened afterwards sees the
                            // new list; null data makes tradeList1 null, which the label guards
                            // handle.
                            tradeList1 = tradeEntity.getData();
                            if (tradeList1 == null || tradeList1.size() <= 0)
                            {
                                return;
                            }
                            // The blocks are cumulative: each sets every label up to its count
                            // again, so label i ends with entry i's name for every i below
                            // min(size, 4). With 2 trades, labels one and two change and labels
                            // three and four keep their layout text.
                            if (tradeList1.size() >= 1)
                            {
                                OnLine_LabelOne.setText(tradeList1.get(0).getTradeName());
                            }
                            if (tradeList1.size() >= 2)
                            {
                                OnLine_LabelOne.setText(tradeList1.get(0).getTradeName());
                                OnLine_LabelTwo.setText(tradeList1.get(1).getTradeName());
                            }
                            if (tradeList1.size() >= 3)
                            {
                                OnLine_LabelOne.setText(tradeList1.get(0).getTradeName());
                                OnLine_LabelTwo.setText(tradeList1.get(1).getTradeName());
                                OnLine_LabelThree.setText(tradeList1.get(2).getTradeName());
                            }
                            if (tradeList1.size() >= 4)
                            {
                                OnLine_LabelOne.setText(tradeList1.get(0).getTradeName());
                                OnLine_LabelTwo.setText(tradeList1.get(1).getTradeName());
                                OnLine_LabelThree.setText(tradeList1.get(2).getTradeName());
                                OnLine_LabelFour.setText(tradeList1.get(3).getTradeName());
                            }
                        }
                    }

                    // A failure leaves tradeList1 as it was and the labels untouched.
                    @Override
                    public void onFailure(HttpException error)
                    {
                    }
                });
    }

    /**
     * Loads the children of the given trade into the popup's right list. The token and member id
     * come from AppVariable.loginEntity, not GetLoginData, so that login entity must be set.
     */
    public void getWindowsSonTrade(final int tradeId)
    {
        Long time = System.currentTimeMillis();
        String user_Token = AppVariable.loginEntity.getData().getUserToken();
        int memberId = AppVariable.loginEntity.getData().getId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("parentId", tradeId);

        NetworkUtil.getInstance().getTradeByParentId(user_Token, time, map,
                new RequestDataCallback()
                {

                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply is read as JSON for resultCode and then parsed again with
                            // Gson; a nonzero code leaves the right list as it was.
                            if (jsonObject.getInt("resultCode") == 0)
                            {
                                TradeEntity tradeEntity = new Gson().fromJson(response, TradeEntity.class);
                                List<TradeEntity.DataEntity> rightPW = tradeEntity.getData();
                                // The adapter gets the header text view and the popup; rightLv and
                                // mPopupWindow are read from the fields when the reply arrives, so
                                // they belong to the most recent popup.
                                rightAdapter = new RightPopupAdapter(
                                        OnLineIntegralActivity.this, OnLineIntegral_TopTv, rightPW, mPopupWindow);
                                rightLv.setAdapter(rightAdapter);
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error)
                    {

                        // A failure only logs, and the right list keeps whatever it showed.
                        Log.i("onFailure::", "失败");
                    }
                });
    }

    /**
     * 按行业更新活动列表
     *
     * @param tradeId 行业id
     */
    public void upDataFromTradeId(int tradeId)
    {
        // Shows loading, stores the id as text in the tradeId field so that refresh, retry and
        // search keep it, and starts again at page 1. Example: tradeId 7 is stored as "7" and sent
        // as tradeId "7".
        OnLineIntegral_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        this.tradeId = tradeId + "";
        page = 1;
        GetActivity(tradeId + "");

    }

}
