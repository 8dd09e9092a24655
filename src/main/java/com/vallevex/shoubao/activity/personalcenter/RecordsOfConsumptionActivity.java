/*
 * Shows the logged-in member's consumption records in a paged list, filtered either by a picked
 * start and end date (or none), or by one of three fixed ranges: this week, this month or the last
 * three months. Tab clicks, the query button, pull-to-refresh, the error view's retry and
 * load-more all lead to one of four request methods, chosen by the static Flag and, when Flag is
 * 1, by isFindForDate. Each request sends memberId, a timestamp and pageIndex. Its callback
 * switches the MultiStateView, fills the totals, installs a new adapter for page 1 or appends
 * later pages, and stops the list's refresh and load-more indicators. The pageIndex field is
 * shared: callers set it to 1 or pre-increment it for load-more, and CheckLoad steps it back after
 * a failed or rejected later page. Date picks arrive through handler, which stores compact date
 * strings but sends no request itself.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.RecordsOfConsumptionAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.ConsumptionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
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
 * 消费记录
 */
@ContentView(R.layout.activity_records_consumption)
public class RecordsOfConsumptionActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    //开始时间
    @ViewInject(R.id.record_consumpyion_start_time)
    private TextView startTime;
    //结束时间
    @ViewInject(R.id.record_consumpyion_end_time)
    private TextView endTime;
    /**
     * The four range tabs. At most one is highlighted at a time; the matching *Flg field below is
     * false only while its tab is highlighted.
     */
    @ViewInject(R.id.activity_records_consume_today)
    private TextView todayTv;
    @ViewInject(R.id.activity_records_consume_week)
    private TextView weekTv;
    @ViewInject(R.id.activity_records_consume_month)
    private TextView monthTv;
    @ViewInject(R.id.activity_records_consume_3month)
    private TextView threeMonthTv;
    /**
     * Both total views are filled from the response's total-money value on every non-empty
     * success.
     */
    @ViewInject(R.id.all_record_consumption_money)
    private TextView totalMoneyTv;
    @ViewInject(R.id.all_record_consumption_integral)
    private TextView totalIntegralTv;
    /**
     * Pull-to-refresh and load-more on this list are routed to the listener set in initViews; both
     * end with stopLoad.
     */
    @ViewInject(R.id.listview_record_consumpyion)
    private XListView listView;

    //当前时间
    private String nowTime;
    //开始时间
    private String startTimeStr;
    //结束时间
    private String endTimeStr;

    //时间选择器
    private TimerPicker timerPicker;

    /**
     * Replaced by a new instance on every page-1 success. Load-more appends to whichever instance
     * is current, and IsFlag reads its row count.
     */
    private RecordsOfConsumptionAdapter adapter;

    /**
     * Tab toggle state: true means the tab is not selected, so its next tap selects it. Each init
     * method sets the other three back to true before toggling its own.
     */
    private boolean todayFlg = true;
    private boolean weekFlg = true;
    private boolean monthFlg = true;
    private boolean threeMonthFlg = true;
    private MaterialRefreshLayout Record_RefreshLayout;
    /**
     * 是否是按日期查找
     */
    private boolean isFindForDate = false;

    /**
     * Looked up by id in initViews rather than injected. It starts in the loading state and is
     * moved to content, empty or error by CheckMultistate.
     */
    private MultiStateView RecordsConsumption_MultiStateView;
    /**
     * Page last requested by any path. Refresh, retry and tab clicks set it to 1, load-more
     * pre-increments it, and CheckLoad undoes that increment when the next page fails or is
     * rejected.
     */
    private int pageIndex = 1;

    /**
     * Query button: sends the date-range request with the currently stored start and end dates.
     */
    private Button RecordTimeBtn;
    /**
     * Static, but reset to 1 each time this screen is built. 1 is today (or
     * a picked date range), 2 this week, 3 this month, 4 the last three months. Refresh, retry and
     * load-more all use it to choose which request to repeat.
     */
    private static int Flag = 1;

    /**
     * Backs the first adapter built in initViews. Page-1 responses install a new adapter over the
     * response list, so the rows shown are not read from here after that. IsFlag uses the
     * adapter's row count to decide whether to page.
     */
    private List<ConsumptionEntity.DataEntity.ResultListEntity> xiaofeiRecordList = new ArrayList<>();

    /**
     * xUtils routes clicks on the back arrow, the four tabs and the two date fields here. Each tab
     * resets pageIndex to 1, toggles its highlight and then sends its request, even when the tap
     * turns the highlight off.
     */
    @OnClick({R.id.activity_common_title_back, R.id.activity_records_consume_today,
            R.id.activity_records_consume_week, R.id.activity_records_consume_month,
            R.id.activity_records_consume_3month, R.id.record_consumpyion_start_time,
            R.id.record_consumpyion_end_time})
    private void listenClick(View view) {

        switch (view.getId()) {
            //开始日期
            case R.id.record_consumpyion_start_time:
                // handler treats message what 0 as a new start date and 1 as a new end date; this
                // field passes 0. Picking a date only stores it, and the query button sends it.
                timerPicker = new TimerPicker(this, handler, 0);
                timerPicker.timerPickerShow();
                break;
            case R.id.record_consumpyion_end_time:
                timerPicker = new TimerPicker(this, handler, 1);
                timerPicker.timerPickerShow();
                break;
            case R.id.activity_common_title_back:
                finish();
                break;
            //今日
            case R.id.activity_records_consume_today:
                pageIndex = 1;
                // Only the today tab clears isFindForDate. The other tabs leave it as it is, but
                // their requests never read it.
                isFindForDate = false;
                initToday();
                // Empty start and end strings are sent, the same request the screen makes on first
                // load.
                getRecordData("", "",
                        pageIndex);
                break;
            //本周
            case R.id.activity_records_consume_week:
                pageIndex = 1;
                initWeek();
                getRecordDataInWeek(pageIndex);
                break;

            case R.id.activity_records_consume_month:
                pageIndex = 1;
                initMonth();
                getRecordDataInMonth(pageIndex);
                break;
            case R.id.activity_records_consume_3month:
                pageIndex = 1;
                initThreeMonth();
                getRecordDataIn3Month(pageIndex);
                break;
        }

    }

    /**
     * Stops both the pull-refresh header and the load-more footer, whichever one is running.
     */
    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Sets Flag to 4 and clears the other three tab flags. A first tap highlights this tab and
     * greys out and disables both date fields. A second tap in a row un-highlights every tab and
     * re-enables the date fields, while Flag stays at 4. Example: two taps on this tab take
     * threeMonthFlg from true to false and back to true.
     */
    private void initThreeMonth() {
        Flag = 4;
        todayFlg = true;
        weekFlg = true;
        monthFlg = true;
        if (threeMonthFlg) {
            threeMonthFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.white));

        } else {
            threeMonthFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        }
    }

    /**
     * Same toggle as initThreeMonth for the month tab, with Flag set to 3.
     */
    private void initMonth() {
        Flag = 3;
        todayFlg = true;
        weekFlg = true;
        threeMonthFlg = true;
        if (monthFlg) {
            monthFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.white));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        } else {
            monthFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        }
    }

    /**
     * Same toggle as initThreeMonth for the week tab, with Flag set to 2.
     */
    private void initWeek() {
        Flag = 2;
        todayFlg = true;
        threeMonthFlg = true;
        monthFlg = true;
        if (weekFlg) {
            weekFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.white));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        } else {
            weekFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        }
    }

    /**
     * Same toggle as initThreeMonth for the today tab, with Flag set to 1. todayFlg starts true,
     * so no tab is highlighted until the first tab tap.
     */
    private void initToday() {
        Flag = 1;
        threeMonthFlg = true;
        weekFlg = true;
        monthFlg = true;
        if (todayFlg) {
            todayFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.white));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        } else {
            todayFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        }
    }

    /**
     * Sets initial dates and title, wires the multi-state retry, the query button and the list
     * listeners, and sends the first request. The adapter is attached before the list listener so
     * load-more and later pages always find one.
     */
    @Override
    protected void initViews() {
        //当前时间
        nowTime = GetNowTime.OrderTime();
        // Both ends start at nowTime, so pressing the query button without picking sends nowTime
        // as both start and end date.
        startTimeStr = nowTime;
        endTimeStr = nowTime;
        Log.i("当前时间", nowTime);
        startTime.setText(nowTime);
        endTime.setText(nowTime);
        title.setText("消费记录");
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        //多状态布局（加载中，空数据，加载失败）
        RecordsConsumption_MultiStateView = (MultiStateView) findViewById(R.id.RecordsConsumption_MultiStateView);
        RecordTimeBtn = (Button) findViewById(R.id.RecordTimeBtn);
        // 多状态布局的操作
        RecordsConsumption_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry from the error view shows the loading state and reloads page 1 for whichever range
        // Flag holds. For Flag 1 it uses the stored dates only when isFindForDate is set.
        RecordsConsumption_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordsConsumption_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        pageIndex = 1;
                        if (Flag == 1) {
                            getRecordData(isFindForDate ? startTimeStr : "", isFindForDate ? endTimeStr : "", pageIndex);
                        } else if (Flag == 2) {
                            getRecordDataInWeek(pageIndex);
                        } else if (Flag == 3) {
                            getRecordDataInMonth(pageIndex);
                        } else if (Flag == 4) {
                            getRecordDataIn3Month(pageIndex);
                        }
                    }
                });
        // Only changes the button's text colour on press and release. Returning false leaves the
        // event unconsumed, so the click listener below still fires.
        RecordTimeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    RecordTimeBtn.setTextColor(getResources().getColor(R.color.btn_time_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    RecordTimeBtn.setTextColor(getResources().getColor(R.color.btn_time));
                }
                return false;
            }
        });
        RecordTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches to the date-range mode without resetting the tab highlight. pageIndex
                // is used as it stands; handler sets it to 1 on every pick.
                Flag = 1;
                isFindForDate = true;
                getRecordData(startTimeStr
                        , endTimeStr
                        , pageIndex);
            }
        });

        adapter = new RecordsOfConsumptionAdapter(this, xiaofeiRecordList);
        listView.setAdapter(adapter);
        // The first load uses empty dates, matching Flag's default of 1. Because Flag is static,
        // it is reset here so an earlier screen's range is not reused.
        Flag = 1;
        getRecordData("", ""
                , pageIndex);

        listView.setRefreshTime("");

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 and repeats the request for the current Flag,
                // so the page-1 branch of the callback replaces the adapter.
                pageIndex = 1;
                if (Flag == 1) {
                    if (isFindForDate) {
                        getRecordData(startTimeStr, endTimeStr, pageIndex);
                    } else {
                        getRecordData("", "", pageIndex);
                    }
                } else if (Flag == 2) {
                    getRecordDataInWeek(pageIndex);
                } else if (Flag == 3) {
                    getRecordDataInMonth(pageIndex);
                } else if (Flag == 4) {
                    getRecordDataIn3Month(pageIndex);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more only decides the next page here; IsFlag may send nothing and just stop
                // the footer.
                IsFlag();
            }

        });

    }

    /**
     * Maps the AppUtils load constants to view states. Any other string leaves the current state
     * unchanged.
     */
    private void CheckMultistate(String status) {
        if (status.equals(AppUtils.LOAD_SUCCESS)) {
            RecordsConsumption_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (status.equals(AppUtils.LOAD_ERROR)) {
            RecordsConsumption_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (status.equals(AppUtils.LOAD_NULL)) {
            RecordsConsumption_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * For every Flag, the 10-row check reads the current adapter's count, which is all rows shown
     * so far, not the last page's size. Example: page 1 brings 10 rows, so the count is 10 and
     * page 2 is sent. If page 2 brings 3 rows, the count is 13, so the next load-more still sends
     * page 3.
     */
    private void IsFlag() {
        if (Flag == 1) {
            // With fewer than 10 shown rows no request is made and only the loading footer is
            // stopped. The pre-increment advances the field and then sends the next page.
            if (adapter.getCount() >= 10) {
                if (isFindForDate) {
                    getRecordData(startTimeStr,
                            endTimeStr,
                            ++pageIndex);
                } else {
                    getRecordData("", "", ++pageIndex);
                }
            } else {
                stopLoad();
            }
        } else if (Flag == 2) {
            if (adapter.getCount() >= 10) {
                getRecordDataInWeek(++pageIndex);
            } else {
                stopLoad();
            }
        } else if (Flag == 3) {
            if (adapter.getCount() >= 10) {
                getRecordDataInMonth(++pageIndex);
            } else {
                stopLoad();
            }
        } else if (Flag == 4) {
            if (adapter.getCount() >= 10) {
                getRecordDataIn3Month(++pageIndex);
            } else {
                stopLoad();
            }
        }
    }

    /**
     * Undoes a load-more pre-increment after a failed or rejected page, so the next load-more asks
     * for the same page again. Example: page 2 fails and the field goes from 2 to 1. It never goes
     * below 1.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * The parameter pageIndex shadows the field. Inside the callback, the page checks read the
     * page this request was sent for, while CheckLoad changes the field. Both date arguments must
     * be non-null because replace is called on them.
     */
    private void getRecordData(String StartTime, String EndTime, final int pageIndex) {
        //时间戳
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // Dashes are removed here as well, so both display-form and already-compact dates reach
        // the server as digits only. The today tab and first load send empty start and end.
        map.put("startDate", StartTime.replace("-", ""));
        map.put("endDate", EndTime.replace("-", ""));
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getRecordConsume(user_Token, time,
                map, new RequestDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the result code is read first through JsonHelper; the full body is
                        // parsed with Gson only when that code is 0.
                        if (JsonHelper.GetResultCode(result).getResultCode() == 0) {
                            ConsumptionEntity entity = new Gson().fromJson
                                    (result, ConsumptionEntity.class);
                            // A null or zero-length result list shows the empty view on page 1 (on
                            // later pages it steps pageIndex back and keeps the rows) and returns
                            // before the totals or the list are touched.
                            if (entity.getData().getResultList() == null
                                    || entity.getData().getResultList().size() == 0) {
                                if (pageIndex == 1) {
                                    CheckMultistate(AppUtils.LOAD_NULL);
                                } else {
                                    CheckLoad();
                                }
                                stopLoad();
                                return;
                            }
                            CheckMultistate(AppUtils.LOAD_SUCCESS);
                            // Both totals come from getTotalMoney; the integral view gets an extra
                            // trailing 元.
                            totalIntegralTv.setText("¥" + entity.getData().getTotalMoney() + "元");
                            totalMoneyTv.setText("¥" + entity.getData().getTotalMoney());
                            // Later pages are appended to the current adapter; page 1 gets a fresh
                            // adapter over the response list, discarding any rows shown before.
                            if (pageIndex > 1) {
                                adapter.AddData(entity.getData().getResultList());
                                adapter.notifyDataSetChanged();
                                stopLoad();
                            } else if (pageIndex == 1) {
                                adapter = new RecordsOfConsumptionAdapter(RecordsOfConsumptionActivity.this, entity.getData().getResultList());
                                listView.setAdapter(adapter);
                                stopLoad();
                            }
                        } else {
                            // A non-zero result code shows the empty view on page 1 but only a
                            // toast on later pages, so rows already shown stay visible.
                            if (pageIndex == 1) {
                                CheckMultistate(AppUtils.LOAD_NULL);
                            } else if (pageIndex > 1) {
                                showToast(getResources().getString(R.string.NOData));
                            }
                            CheckLoad();
                        }
                        // Reached on every path that did not return early, so the indicators stop
                        // even when a branch already stopped them.
                        stopLoad();
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        // Any failure, whatever the page, switches to the error view, whose retry
                        // reloads page 1.
                        CheckMultistate(AppUtils.LOAD_ERROR);
                        stopLoad();
                        CheckLoad();
                    }
                });
    }

    //<-------------------------------------------本周-当月-3个月--------------------------------------------->
    private void getRecordDataInWeek(final int pageIndex) {
        //时间戳
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        // Same request and callback shape as the date request, but the map carries no date keys;
        // the range depends only on which NetworkUtil method is called.
        NetworkUtil.getInstance().getRecordConsumeInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                // Here the whole body is parsed first and the entity's own result code is checked,
                // rather than going through JsonHelper.
                ConsumptionEntity entity = new Gson().fromJson
                        (result, ConsumptionEntity.class);
                if (entity.getResultCode() == 0) {
                    // Cleared before the null check.
                    xiaofeiRecordList.clear();
                    // Unlike the date request, a null list shows the empty view on any page and
                    // does not step pageIndex back. An empty but non-null list goes on to the
                    // success path, and on page 1 installs an adapter with no rows.
                    if (entity.getData().getResultList() == null) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                        stopLoad();
                        return;
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    totalIntegralTv.setText("¥" + entity.getData().getTotalMoney() + "元");
                    totalMoneyTv.setText("¥" + entity.getData().getTotalMoney());
                    // Paging works as in getRecordData: append for later pages, new adapter for
                    // page 1.
                    if (pageIndex > 1) {
                        adapter.AddData(entity.getData().getResultList());
                        adapter.notifyDataSetChanged();
                        stopLoad();
                    } else if (pageIndex == 1) {
                        adapter = new RecordsOfConsumptionAdapter(RecordsOfConsumptionActivity.this, entity.getData().getResultList());
                        listView.setAdapter(adapter);
                        stopLoad();
                    }
                } else {
                    // Rejected pages are handled as in getRecordData: empty view on page 1, toast
                    // on later pages, then CheckLoad.
                    if (pageIndex == 1) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                // A failure shows the error view and steps a pre-incremented pageIndex back.
                CheckMultistate(AppUtils.LOAD_ERROR);
                stopLoad();
                CheckLoad();
            }
        });
    }

    /**
     * Month range: same request map and callback as getRecordDataInWeek, sent through
     * getRecordConsumeInMonth.
     */
    private void getRecordDataInMonth(final int pageIndex) {
        //时间戳
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getRecordConsumeInMonth(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                ConsumptionEntity entity = new Gson().fromJson
                        (result, ConsumptionEntity.class);
                if (entity.getResultCode() == 0) {
                    xiaofeiRecordList.clear();
                    // A null list shows the empty view on any page without CheckLoad, as in the
                    // week request.
                    if (entity.getData().getResultList() == null) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                        stopLoad();
                        return;
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    totalIntegralTv.setText("¥" + entity.getData().getTotalMoney() + "元");
                    totalMoneyTv.setText("¥" + entity.getData().getTotalMoney());

                    if (pageIndex > 1) {
                        adapter.AddData(entity.getData().getResultList());
                        adapter.notifyDataSetChanged();
                        stopLoad();
                    } else if (pageIndex == 1) {
                        adapter = new RecordsOfConsumptionAdapter(RecordsOfConsumptionActivity.this, entity.getData().getResultList());
                        listView.setAdapter(adapter);
                        stopLoad();
                    }
                } else {
                    if (pageIndex == 1) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                CheckMultistate(AppUtils.LOAD_ERROR);
                stopLoad();
                CheckLoad();
            }
        });
    }

    /**
     * Three-month range: same flow as the week and month requests, but it also logs the raw
     * response and treats a missing data object as empty.
     */
    private void getRecordDataIn3Month(final int pageIndex) {
        //时间戳
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getRecordConsumeIn3Month(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:", result);
                ConsumptionEntity entity = new Gson().fromJson
                        (result, ConsumptionEntity.class);
                if (entity.getResultCode() == 0) {
                    xiaofeiRecordList.clear();
                    // The data object is checked before its list, so a body without data shows the
                    // empty view instead of being dereferenced.
                    if (entity.getData() == null || entity.getData().getResultList() == null) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                        stopLoad();
                        return;
                    } else {
                        // The list is filled from the response and then cleared again below, so
                        // xiaofeiRecordList ends this block empty. The rows shown come from the
                        // response list given to the adapter.
                        xiaofeiRecordList.addAll(entity.getData().getResultList());
                    }
                    CheckMultistate(AppUtils.LOAD_SUCCESS);
                    if (xiaofeiRecordList.size() > 0) {
                        xiaofeiRecordList.clear();
                    }
                    totalIntegralTv.setText("¥" + entity.getData().getTotalMoney() + "元");
                    totalMoneyTv.setText("¥" + entity.getData().getTotalMoney());
                    if (pageIndex > 1) {
                        adapter.AddData(entity.getData().getResultList());
                        adapter.notifyDataSetChanged();
                        stopLoad();
                    } else if (pageIndex == 1) {
                        adapter = new RecordsOfConsumptionAdapter(RecordsOfConsumptionActivity.this, entity.getData().getResultList());
                        listView.setAdapter(adapter);
                        stopLoad();
                    }
                } else {
                    // Same rejected-page handling as the other three requests.
                    if (pageIndex == 1) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                stopLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                CheckMultistate(AppUtils.LOAD_ERROR);
                stopLoad();
                CheckLoad();
            }
        });
    }


    /**
     * 时间选择器
     */
    private Handler handler = new Handler() {
        // The Handler is created with the activity instance on the thread that builds it, so
        // messages are handled there and the view updates below run on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                //开始时间
                case 0:
                    isFindForDate = true;
                    pageIndex = 1;
                    // The field displays the picker's text as returned, while startTimeStr keeps
                    // the compacted form below.
                    startTimeStr = timerPicker.getTime();
                    startTime.setText(startTimeStr);
                    // Any string whose length is not 8 is treated as having one-character
                    // separators at index 4 and 7 and must be at least 10 characters long.
                    // Example: yyyy-MM-dd becomes yyyyMMdd. An 8-character string is kept as it
                    // is.
                    if (startTimeStr.length() != 8) {
                        startTimeStr = startTimeStr.substring(0, 4) + startTimeStr.substring(5, 7) + startTimeStr.substring(8, 10);
                    }
                    // The other end is compacted too, because it may still hold the initial
                    // nowTime text from initViews.
                    if (endTimeStr.length() != 8) {
                        endTimeStr = endTimeStr.substring(0, 4) + endTimeStr.substring(5, 7) + endTimeStr.substring(8, 10);
                    }
                    Log.i("start_end:", startTimeStr + ":" + endTimeStr);
                    break;
                //结束时间
                case 1:
                    isFindForDate = true;
                    pageIndex = 1;
                    // Same as the start case, but stores and displays a new end date; the query
                    // button still has to be pressed to send it.
                    endTimeStr = timerPicker.getTime();
                    endTime.setText(endTimeStr);
                    if (startTimeStr.length() != 8) {
                        startTimeStr = startTimeStr.substring(0, 4) + startTimeStr.substring(5, 7) + startTimeStr.substring(8, 10);
                    }
                    if (endTimeStr.length() != 8) {
                        endTimeStr = endTimeStr.substring(0, 4) + endTimeStr.substring(5, 7) + endTimeStr.substring(8, 10);
                    }
                    Log.i("start_end:", startTimeStr + ":" + endTimeStr);
                    break;

            }
        }
    };
}
