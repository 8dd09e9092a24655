/*
 * Shows one of three point-detail lists, chosen by the "type" extra: "1" and "2" query a start/end
 * date range, and "3" queries one month split into two tabs. initViews reads the extras, seeds the
 * date fields with the current time, binds the matching list and adapter, and fires the first
 * request. Date pickers report back through the handler, which stores compacted date strings for
 * later fetches. Each fetch posts a map with a 1-based pageIndex, converts the reply into shared
 * row objects, replaces or appends them, and updates the total and the multi-state view. After a
 * failed or refused load-more, CheckLoad steps the page back so the next attempt asks for the same
 * page.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.GetIntegralDetailAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.DianZanIntegralEntity;
import com.vallevex.shoubao.entity.personalcenterentity.IntegralDetailCommonEntity;
import com.vallevex.shoubao.entity.personalcenterentity.QiangZanIntegralEntity;
import com.vallevex.shoubao.entity.personalcenterentity.ZengSongIntegralDetailEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;
import com.vallevex.shoubao.view.wheel.widget.views.GetNowTime;
import com.vallevex.shoubao.view.wheel.widget.views.TimerPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞所得，抢赞所得，分享所得的查询时间
 */
@ContentView(R.layout.activity_point_get_common)
public class PointGetCommonActivity extends BaseActivity {

    /**
     * Set in initViews to the heading of the chosen type.
     */
    @ViewInject(R.id.activity_common_title)
    private TextView title;

    @ViewInject(R.id.dianzan_start_time)
    private TextView startTimeTv;

    @ViewInject(R.id.dianzan_end_time)
    private TextView endTimeTv;

    @ViewInject(R.id.listview_dianzan_point)
    private XListView listView;

    /**
     * Shows the "jifen" extra exactly as the caller passed it; no reply ever changes it.
     */
    @ViewInject(R.id.all_point_)
    private TextView integralTv;

    /**
     * Shows the total from the latest successful reply, prefixed with the yen/yuan sign.
     */
    @ViewInject(R.id.all_dianzan_point)
    private TextView totalTv;

    @ViewInject(R.id.dianzan_start_time_tip)
    private TextView startTimeTitleTv;

    @ViewInject(R.id.dianzan_end_time_tip)
    private TextView endTimeTitleTv;//赠送积分无此选项

    /**
     * Selects share tab "1"; listenClick stores the choice in who and refetches.
     */
    @ViewInject(R.id.activity_point_share_frienda)
    private RadioButton friendARadio;

    @ViewInject(R.id.activity_point_share_friendb)
    private RadioButton friendBRadio;

    /**
     * Holds the two tab buttons and is made visible only for type "3".
     */
    @ViewInject(R.id.activity_point_share_frien_ll)
    private LinearLayout friendLl;

    /**
     * Query button: only types "1" and "2" react to it, by clearing their list and fetching the
     * stored range from page 1.
     */
    @ViewInject(R.id.TimeBtn)
    private Button TimeBtn;

    /**
     * Holds the end-date row, hidden for type "3", which queries a single month.
     */
    @ViewInject(R.id.activity_point_get_common_endlinearlayout)
    private LinearLayout endLinearLayout;

    /**
     * The what codes match the mode passed to TimerPicker in listenClick: 0 start date, 1 end
     * date, 2 month. Picking a date only stores it, resets paging and marks the query as
     * date-bound; no request is sent until TimeBtn, a refresh or a retry.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://开始时间
                    isFindForDate = true;
                    pageIndex = 1;
                    startTimeStr = timerPicker.getTime();
                    startTimeTv.setText(startTimeStr);
                    // The length guard keeps an already compact eight-character value from being
                    // cut again. A ten-character value with separators at indexes 4 and 7, such as
                    // "yyyy-MM-dd", becomes "yyyyMMdd". Both bounds are compacted because the
                    // other one may still hold the raw initial time set in initViews.
                    if (startTimeStr.length() != 8)
                        startTimeStr = startTimeStr.substring(0, 4) + startTimeStr.substring(5, 7) + startTimeStr.substring(8, 10);
                    if (endTimeStr.length() != 8)
                        endTimeStr = endTimeStr.substring(0, 4) + endTimeStr.substring(5, 7) + endTimeStr.substring(8, 10);
                    Log.i("start_end:", startTimeStr + ":" + endTimeStr);
                    break;
                case 1://结束时间
                    isFindForDate = true;
                    pageIndex = 1;
                    // Same handling as the start date, with the picked value stored as the end
                    // bound.
                    endTimeStr = timerPicker.getTime();
                    endTimeTv.setText(endTimeStr);
                    if (startTimeStr.length() != 8)
                        startTimeStr = startTimeStr.substring(0, 4) + startTimeStr.substring(5, 7) + startTimeStr.substring(8, 10);
                    if (endTimeStr.length() != 8)
                        endTimeStr = endTimeStr.substring(0, 4) + endTimeStr.substring(5, 7) + endTimeStr.substring(8, 10);
                    Log.i("start_end:", startTimeStr + ":" + endTimeStr);
                    if(startTimeStr != null && endTimeStr != null){
                    }
                    break;
                case 2://赠送积分的年月
                    isFindForDate = true;
                    pageIndex = 1;
                    startTimeStr = timerPicker.getTime();
                    startTimeTv.setText(startTimeStr);
                    // Drops the separator from a month value, so "yyyy-MM" becomes "yyyyMM". There
                    // is no length guard, so the picked text needs at least seven characters.
                    startTimeStr = startTimeStr.substring(0, 4) + startTimeStr.substring(5, 7);
                    break;
            }
        }
    };
    /**
     * Shared by all three types; getDataForZengSong replaces it with a new instance on every
     * successful reply.
     */
    private GetIntegralDetailAdapter adapter;
    /**
     * Rows for type "1"; listQZ and listFX hold types "2" and "3". Each stays bound to its
     * adapter, so it is cleared and refilled in place.
     */
    private List<IntegralDetailCommonEntity> listDZ;
    private List<IntegralDetailCommonEntity> listFX;
    private List<IntegralDetailCommonEntity> listQZ;
    /**
     * Read once from the extras and compared against "1", "2" and "3" throughout.
     */
    private String type;
    /**
     * Either the request form of a date (compacted by the handler) or the raw initial value from
     * initViews.
     */
    private String startTimeStr;
    private String endTimeStr;
    private TimerPicker timerPicker;
    private Intent intent;
    private Bundle bundle;
    /**
     * False until any date is picked. While false, refresh and load-more for types "1" and "2"
     * send empty dates, so the fetch methods use the current timestamp for both bounds.
     */
    private boolean isFindForDate = false;
    private String nowTime;
    /**
     * 1-based page sent as pageIndex; a value of 1 means the list is replaced rather than
     * appended.
     */
    private int pageIndex = 1;
    /**
     * Rows from the most recent reply of any type. onLoadMore asks for another page only when this
     * held at least ten rows.
     */
    private List<IntegralDetailCommonEntity> tempList;
    private MultiStateView PointGetCommon_MultiStateView;

    @Override
    protected void initViews() {
        tempList = new ArrayList<>();
        listDZ = new ArrayList<>();
        listFX = new ArrayList<>();
        listQZ = new ArrayList<>();
        intent = getIntent();
        bundle = intent.getExtras();
        // The launching intent must carry a "type" extra; a missing one leaves type null, and
        // every later type.equals call would throw.
        type = bundle.getString("type");
        integralTv.setText(intent.getStringExtra("jifen"));
        listView.setPullRefreshEnable(true);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime("");
        //按下和抬起时切换文字颜色
        TimeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time));
                }
                // Returning false lets the click listener below still receive the tap.
                return false;
            }
        });
        TimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                if (type.equals("1")) {
                    listDZ.clear();
                    getDataForDianZan(startTimeStr, endTimeStr);
                } else if (type.equals("2")) {
                    listQZ.clear();
                    getDataForQiangZan(startTimeStr, endTimeStr);
                }
            }
        });
        PointGetCommon_MultiStateView = (MultiStateView) findViewById(R.id.PointGetCommon_MultiStateView);
        // 3: 加载中
        PointGetCommon_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // 1: 加载失败
        PointGetCommon_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointGetCommon_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                if (type.equals("1")) {
                    getDataForDianZan("", "");
                } else if (type.equals("2")) {
                    getDataForQiangZan(startTimeStr, endTimeStr);
                } else if (type.equals("3")) {
                    getDataForZengSong(startTimeStr);
                }
            }
        });
        if (type.equals("3")) {
            nowTime = GetNowTime.YearMonty();
            startTimeTv.setText(nowTime);
            // Same slicing as handler case 2, turning the current "yyyy-MM" month into the
            // six-character request form.
            startTimeStr = nowTime.substring(0, 4) + nowTime.substring(5, 7);
        } else {
            nowTime = GetNowTime.OrderTime();
            startTimeTv.setText(nowTime);
            endTimeTv.setText(nowTime);
            // Both bounds start as the unsliced current time. The handler compacts them only when
            // a date is picked, so TimeBtn before any pick sends this raw value.
            startTimeStr = nowTime;
            endTimeStr = nowTime;
        }
        if (type.equals("1")) {
            title.setText("点赞所得");
            adapter = new GetIntegralDetailAdapter(this, type, listDZ);
            listView.setAdapter(adapter);
            listView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    pageIndex = 1;
                    if (isFindForDate)
                        getDataForDianZan(startTimeStr, endTimeStr);
                    else
                        getDataForDianZan("", "");
                }

                @Override
                public void onLoadMore() {
                    // Fewer than ten rows in the last batch is taken as the end of the data, so no
                    // request is made.
                    if (tempList.size() >= 10) {
                        pageIndex++;
                        if (isFindForDate) {
                            getDataForDianZan(startTimeStr, endTimeStr);
                        } else
                            getDataForDianZan("", "");
                    } else
                        stopLoad();
                }
            });
            // First load with empty dates; the fetch substitutes the request timestamp for both
            // bounds.
            getDataForDianZan("", "");
        } else if (type.equals("2")) {
            title.setText("抢赞所得");
            adapter = new GetIntegralDetailAdapter(this, type, listQZ);
            listView.setAdapter(adapter);
            listView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    pageIndex = 1;
                    if (isFindForDate)
                        getDataForQiangZan(startTimeStr, endTimeStr);
                    else
                        getDataForQiangZan("", "");
                }

                @Override
                public void onLoadMore() {
                    if (tempList.size() >= 10) {
                        pageIndex++;
                        if (isFindForDate) {
                            getDataForQiangZan(startTimeStr, endTimeStr);
                        } else
                            getDataForQiangZan("", "");
                    } else
                        stopLoad();
                }
            });
            // First load for type "2", again with empty dates.
            getDataForQiangZan("", "");
        } else {
            //赠送
            friendLl.setVisibility(View.VISIBLE);
            title.setText("分享所得");
            endLinearLayout.setVisibility(View.GONE);
            startTimeTitleTv.setText("查询日期");
            // Type "3" binds listFX here, but each successful reply later installs a new adapter
            // over the same list.
            adapter = new GetIntegralDetailAdapter(this, type, listFX);
            listView.setAdapter(adapter);
            listView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    pageIndex = 1;
                    getDataForZengSong(startTimeStr);
                }

                @Override
                public void onLoadMore() {
                    if (tempList.size() >= 10) {
                        // The page number advances here, but a fetch follows only after a month
                        // has been picked; otherwise the step is undone and the indicators stop.
                        pageIndex++;
                        if (isFindForDate)
                            getDataForZengSong(startTimeStr);
                        else {
                            CheckLoad();
                            stopLoad();
                        }
                    } else
                        stopLoad();
                }
            });
            // Type "3" always sends the stored month, seeded to the current one above.
            getDataForZengSong(startTimeStr);
        }
    }

    /**
     * Ends both pull indicators. Every reply path calls it, so neither spinner stays visible after
     * a request finishes.
     */
    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void initDatas(Intent intent) {
    }

    // 视图状态: 0 内容, 1 失败, 2 无数据
    private void CheckMultistate(String status){
        if(status.equals(AppUtils.LOAD_SUCCESS)){
            PointGetCommon_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else if(status.equals(AppUtils.LOAD_ERROR)){
            PointGetCommon_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }else if(status.equals(AppUtils.LOAD_NULL)){
            PointGetCommon_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * Type "1" fetch. It reads pageIndex at call time, so callers set the page before calling.
     */
    private void getDataForDianZan(String startTime, String endTime) {
        Long timestamp = System.currentTimeMillis();
        String token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        // An empty date means no range was chosen: both bounds fall back to the same request
        // timestamp, sent as a string of milliseconds.
        if (startTime.equals(""))
            startTime = timestamp + "";
        if (endTime.equals(""))
            endTime = timestamp + "";
        map.put("startDate", startTime);
        map.put("endDate", endTime);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getIntegralDetailByMyself(token, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                DianZanIntegralEntity entity = new Gson().fromJson(result, DianZanIntegralEntity.class);
                // resultCode 0 means success. A null or empty cashList shows the no-data view on
                // the first page, stops the indicators and returns before the rows or the total
                // are touched.
                if (entity.getResultCode() == 0) {
                    if (entity.getData().getCashList() == null || entity.getData().getCashList().size() == 0) {
                        if (pageIndex == 1) {
                            CheckMultistate(AppUtils.LOAD_NULL);
                        } else {
                            // An empty later page is stepped back so the next load-more retries
                            // the same page number.
                            CheckLoad();
                        }
                        stopLoad();
                        return;
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    // Stored in tempList as well, so onLoadMore can judge from this batch whether
                    // more pages exist.
                    tempList = dianzan2CommonEntity(entity.getData().getCashList());
                    // Page 1 replaces the rows, later pages are appended.
                    if (pageIndex == 1)
                        listDZ.clear();
                    listDZ.addAll(tempList);
                    totalTv.setText("\u00a5" + entity.getData().getTotalIntegral());
                    adapter.notifyDataSetChanged();
                } else{
                    // A non-zero resultCode shows the no-data view on page 1 and a toast on later
                    // pages. In both cases the page is stepped back.
                    if(pageIndex == 1){
                        CheckMultistate(AppUtils.LOAD_NULL);
                    }else if(pageIndex>1){
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException e) {
                // The error view is used only on page 1; a failed later page keeps the rows
                // already shown.
                if (pageIndex == 1)
                    CheckMultistate(AppUtils.LOAD_ERROR);
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * Example: load-more advances the page from 2 to 3; if page 3 fails, this returns it to 2, so
     * the next load-more asks for 3 again. On page 1 it does nothing.
     */
    private void CheckLoad() {
        if (pageIndex > 1)
            pageIndex--;
    }

    /**
     * Copies only the amount and the click date, leaving name and account unset on each row.
     */
    private List<IntegralDetailCommonEntity> dianzan2CommonEntity(List<DianZanIntegralEntity.DataEntity.CashListEntity> entity) {
        List<IntegralDetailCommonEntity> list = new ArrayList<>();
        for (int i = 0; i < entity.size(); i++) {
            IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
            commonEntity.setIntegral(entity.get(i).getMyIntegral());
            commonEntity.setDate(entity.get(i).getClickDate());
            list.add(commonEntity);
        }
        return list;
    }

    /**
     * Tab value sent as "type" for share queries. Because it is static, it keeps the last choice
     * across instances of this activity, starting at "1".
     */
    private static String who = "1";

    @OnClick({R.id.activity_common_title_back, R.id.dianzan_start_time, R.id.dianzan_end_time, R.id.activity_point_share_frienda, R.id.activity_point_share_friendb})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.dianzan_start_time:
                // Type "3" opens the picker in month mode (2); the other types use start-date mode
                // (0).
                if (type.equals("3")) {
                    timerPicker = new TimerPicker(this, handler, 2);
                    timerPicker.timerPickerShow();
                } else {
                    timerPicker = new TimerPicker(this, handler, 0);
                    timerPicker.timerPickerShow();
                }
                break;
            case R.id.dianzan_end_time:
                timerPicker = new TimerPicker(this, handler, 1);
                timerPicker.timerPickerShow();
                break;
            case R.id.activity_point_share_frienda:
                // Resets to page 1 and refetches the stored month for tab "1". Old rows stay until
                // the page-1 reply clears listFX.
                who = "1";
                pageIndex = 1;
                friendARadio.setTextColor(getResources().getColor(R.color.orange));
                friendBRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                getDataForZengSong(startTimeStr);
                break;
            case R.id.activity_point_share_friendb:
                who = "2";
                pageIndex = 1;
                friendBRadio.setTextColor(getResources().getColor(R.color.orange));
                friendARadio.setTextColor(getResources().getColor(R.color.colorBlack));
                getDataForZengSong(startTimeStr);
                break;
            default:
                break;
        }
    }

    /**
     * Type "3" fetch. month is the six-character form built in initViews or by handler case 2.
     */
    private void getDataForZengSong(String month) {
        Long timestamp = System.currentTimeMillis();
        String token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        map.put("month", month);
        map.put("pageIndex", pageIndex);
        map.put("type", who);
        // Captures the tab at request time so the reply can be matched against the tab selected
        // when it arrives.
        final String requestWho = who;
        NetworkUtil.getInstance().getShareIntegralDetail(token, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                // A late reply for the other tab is ignored.
                if (!requestWho.equals(who))
                    return;
                Log.i("onSuccess:", result);
                ZengSongIntegralDetailEntity entity = new Gson().fromJson(result, ZengSongIntegralDetailEntity.class);
                if (entity.getResultCode() == 0) {
                    // Only a null list counts as no data here, on any page and without stepping
                    // the page back. An empty list shows the content view, and on page 1 it clears
                    // listFX.
                    if (entity.getData().getResultList() == null) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                        stopLoad();
                        return;
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    tempList = zengsong2CommonEntity(entity.getData().getResultList());
                    if (pageIndex == 1)
                        listFX.clear();
                    listFX.addAll(tempList);
                    totalTv.setText("\u00a5" + entity.getData().getTotalIntegral());
                    // A new adapter of type "3" is bound on every successful reply, wrapping the
                    // same listFX.
                    adapter = new GetIntegralDetailAdapter(PointGetCommonActivity.this, "3", listFX);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    if(pageIndex == 1){
                        CheckMultistate(AppUtils.LOAD_NULL);
                    }else if(pageIndex>1){
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException e) {
                if (pageIndex == 1)
                    CheckMultistate(AppUtils.LOAD_ERROR);
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * Copies account, nickname, date and shared amount into each row.
     */
    private List<IntegralDetailCommonEntity> zengsong2CommonEntity(List<ZengSongIntegralDetailEntity.DataEntity.ResultListEntity> list) {
        List<IntegralDetailCommonEntity> commonList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
            commonEntity.setAccount(list.get(i).getAccount());
            commonEntity.setName(list.get(i).getNickname());
            commonEntity.setDate(list.get(i).getGetDate());
            commonEntity.setIntegral(list.get(i).getShareIntegral());
            commonList.add(commonEntity);
        }
        return commonList;
    }

    /**
     * Type "2" fetch, with the same empty-date fallback to the request timestamp as type "1".
     */
    private void getDataForQiangZan(final String startDate, final String endDate) {
        Long timestamp = System.currentTimeMillis();
        String token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        String timestampString = timestamp.toString();
        map.put("startDate", startDate.equals("") ? timestampString : startDate);
        map.put("endDate", endDate.equals("") ? timestampString : endDate);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getActivityIntegralDetail(token, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                QiangZanIntegralEntity entity = new Gson().fromJson(result, QiangZanIntegralEntity.class);
                if (entity.getResultCode() == 0) {
                    // As with type "3", only a null cashList means no data; an empty list still
                    // shows the content view.
                    if (entity.getData().getCashList() == null) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                        stopLoad();
                        return;
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    // The total is updated before the rows, unlike type "1", which sets it after
                    // adding them.
                    totalTv.setText("\u00a5" + entity.getData().getTotalIntegral());
                    tempList = qiangzan2CommonEntity(entity.getData().getCashList());
                    if (pageIndex == 1)
                        listQZ.clear();
                    listQZ.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else {
                    if(pageIndex == 1){
                        CheckMultistate(AppUtils.LOAD_NULL);
                    }else if(pageIndex>1){
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException e) {
                if (pageIndex == 1)
                    CheckMultistate(AppUtils.LOAD_ERROR);
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * Stores the company field in the row's name slot, alongside amount and click date.
     */
    private List<IntegralDetailCommonEntity> qiangzan2CommonEntity(List<QiangZanIntegralEntity.DataEntity.CashListEntity> listEntity) {
        List<IntegralDetailCommonEntity> commonEntityList = new ArrayList<>();
        for (int i = 0; i < listEntity.size(); i++) {
            IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
            commonEntity.setName(listEntity.get(i).getCompany());
            commonEntity.setIntegral(listEntity.get(i).getIntegral());
            commonEntity.setDate(listEntity.get(i).getClickDate());
            commonEntityList.add(commonEntity);
        }
        return commonEntityList;
    }
}
