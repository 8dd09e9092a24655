/*
 * Shows a paged list of the logged-in member's recharge records or withdrawal records, chosen by
 * the "flag" intent extra (1 or 2), filtered to today, a week, a month, three months or a picked
 * date range. initViews sets up the list, the load-state view and the refresh and load-more
 * listener for the chosen mode, then starts the first request. The period tabs, the range button,
 * the retry image, refresh and load-more all reach one of eight request methods, steered by the
 * static Flag and pageIndex. Each request sends memberId, a timestamp and the page through
 * NetworkUtil and parses the JSON reply with Gson. The callback then updates the adapter, the
 * totals labels and the MultiStateView. The handler stores dates picked in TimerPicker in compact
 * eight-character form for the next range query.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.ExchangeRecordListViewAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.ExchangeRecordEntity;
import com.vallevex.shoubao.entity.personalcenterentity.RechargeDetailEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;
import com.vallevex.shoubao.view.wheel.widget.views.GetNowTime;
import com.vallevex.shoubao.view.wheel.widget.views.TimerPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_exchange_record)
public class ExchangeRecordActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.activity_excharge_continue)
    private TextView continueTv;
    @ViewInject(R.id.listview_record)
    private XListView listView;
    /**
     * Reassigned by ShowProgressDialog on each period-tab tap; every request callback goes through
     * DismissProgressDialog, which tolerates it being null or already hidden.
     */
    ProgressDialog progressDialog;
    /**
     * A single raw-typed adapter serves both modes, built in initViews over rechargeList or
     * recordList; the request callbacks call setData for page 1 and AddData for later pages.
     */
    private ExchangeRecordListViewAdapter adapter;
    /**
     * Built anew on each tap of a date field; the handler reads getTime from whichever picker was
     * created last.
     */
    private TimerPicker timerPicker;
    @ViewInject(R.id.select_record_start_time)
    private TextView startTime;
    @ViewInject(R.id.select_record_end_time)
    private TextView endTime;
    /**
     * Both dates start as nowTime and then hold whatever the handler stored; TimeBtn sends them as
     * the range, so an earlier pick stays in effect until the user picks again.
     */
    private String endDateStr;
    private String startDateStr;
    @ViewInject(R.id.activity_record_tip)
    private TextView recordTv;
    @ViewInject(R.id.recharge_record_view)
    private View rechargeView;
    @ViewInject(R.id.recharge_record_rl)
    private RelativeLayout rechargeRl;
    @ViewInject(R.id.activity_date_tip)
    private TextView dateTip;
    @ViewInject(R.id.activity_exchange_record_today)
    private TextView todayTv;
    @ViewInject(R.id.activity_exchange_record_week)
    private TextView weekTv;
    @ViewInject(R.id.activity_exchange_record_month)
    private TextView monthTv;
    @ViewInject(R.id.activity_exchange_record_3month)
    private TextView threeMonthTv;
    @ViewInject(R.id.all_recharge_record_money)
    private TextView rechargeTotalIntegralTv;
    @ViewInject(R.id.all_recharge_record_integral)
    private TextView rechargeTotalMoneyTv;
    @ViewInject(R.id.tv_all_exchange)
    private TextView totalIntegralTv;
    /**
     * Text passed in through the currentIntegrarlStr extra; initViews shows it with 元, or "--"
     * when StringUtils.isEmpty reports it empty.
     */
    private String currentIntegrarlStr;
    /*当前日期*/
    private String nowTime;
    List<String> list = new ArrayList<>();
    /**
     * Receives the pickers' results on the thread that created the activity. Neither branch sends
     * a request: they store the dates and reset pageIndex, so the next TimeBtn tap queries from
     * the first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 sets the start date and 1 the end date; both branches then normalise both
            // stored dates, because either one may still hold a dash-separated value.
            switch (msg.what) {
                case 0:
                    isFindForDate = true;
                    pageIndex = 1;
                    // The picked value is shown in the start field in its display form first, and
                    // only the stored copy is then cut down to digits.
                    startDateStr = timerPicker.getTime();
                    //yyyy-MM-DD
                    startTime.setText(startDateStr);
                    //yyyyMMdd
                    if (startDateStr.length() != 8) {
                        startDateStr = startDateStr.substring(0, 4) + startDateStr.substring(5, 7) + startDateStr.substring(8, 10);
                    }
                    // The end date is normalised here too, since it may never have gone through
                    // the picker and still be nowTime.
                    if (endDateStr.length() != 8) {
                        endDateStr = endDateStr.substring(0, 4) + endDateStr.substring(5, 7) + endDateStr.substring(8, 10);
                    }
                    Log.i("start_end:", startDateStr + ":" + endDateStr);
                    break;
                case 1:
                    isFindForDate = true;
                    pageIndex = 1;
                    // Same steps as case 0 with the roles of the two dates swapped; the end field
                    // shows the display form.
                    endDateStr = timerPicker.getTime();
                    //yyyy-MM-DD
                    endTime.setText(endDateStr);
                    //yyyyMMdd
                    if (startDateStr.length() != 8) {
                        startDateStr = startDateStr.substring(0, 4) + startDateStr.substring(5, 7) + startDateStr.substring(8, 10);
                    }
                    if (endDateStr.length() != 8) {
                        endDateStr = endDateStr.substring(0, 4) + endDateStr.substring(5, 7) + endDateStr.substring(8, 10);
                    }
                    Log.i("start_end:", startDateStr + ":" + endDateStr);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to 1–5 on the recharge path and 11–15 on the withdrawal path, one value per query kind:
     * today, range, week, month, three months, in that order.
     */
    private int selectInt = 1;
    private boolean isFindForDate = false;
    /**
     * Looked up with findViewById in initViews rather than injected; CheckMultistate moves it
     * between content, empty and error after each reply.
     */
    private MultiStateView RecordMultiStateView;
    /**
     * Record kind from the "flag" intent extra: 1 shows recharge records, 2 withdrawal records;
     * other values set up neither list nor request.
     */
    private int flag;
    /**
     * Last total money reported by a successful recharge query with a non-empty list.
     */
    private String totalIntegralStr;
    private String totalMoneyStr;
    @ViewInject(R.id.TimeBtn)
    private Button TimeBtn;

    @Override
    protected void initViews() {
        // Caller-supplied balance shown in the header before any reply arrives; the request
        // callbacks later overwrite the same label with their period totals.
        currentIntegrarlStr = getIntent().getStringExtra("currentIntegrarlStr");
        if (StringUtils.isEmpty(currentIntegrarlStr)) {
            totalIntegralTv.setText("--");
        } else {
            totalIntegralTv.setText(currentIntegrarlStr + "元");
        }
        // Shows the loading state before the first request; the callbacks later switch it to
        // content, empty or error.
        RecordMultiStateView = (MultiStateView) findViewById(R.id.RecordMultiStateView);
        RecordMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Tapping the error image retries from page 1 the query matching the current mode and
        // Flag. Flag 1 sends the stored start and end dates, not the empty strings the first load
        // used, so a retry after a failed first load queries nowTime to nowTime.
        RecordMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.LoadErrorImg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        if(flag==2){//提现记录
                            pageIndex = 1;
                            if (Flag == 1) {
                                getDetailForHistoryData(startDateStr, endDateStr);
                            } else if (Flag == 2) {
                                getHistoryIntegralInWeek();
                            } else if (Flag == 3) {
                                getHistoryIntegralInMonth();
                            } else if (Flag == 4) {
                                getHistoryIntegralIn3Month();
                            }
                        }
                        if(flag==1){//充值记录
                            pageIndex = 1;
                            if (Flag == 1) {
                                getRecordData(startDateStr, endDateStr);
                            } else if (Flag == 2) {
                                getRecordDataInWeek();
                            } else if (Flag == 3) {
                                getRecordDataInMonth();
                            } else if (Flag == 4) {
                                getRecordDataIn3Month();
                            }
                        }
                    }
                });
        // Recolours the button while pressed and restores it on release; returning false leaves
        // the event unconsumed so the click listener below still fires.
        TimeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time));
                }
                return false;
            }
        });
        // Runs a custom-range query from page 1 with the dates stored by the handler. Flag becomes
        // 1, the same value the today tab uses, so later refresh, retry and load-more also send
        // these stored dates.
        TimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                pageIndex = 1;
                if (flag == 1) {//充值记录
                    // Emptied before the new query because the recharge callbacks append to it and
                    // onLoadMore decides by its size.
                    rechargeList.clear();
                    selectInt = 2;
                    getRecordData(startDateStr, endDateStr);
                } else if (flag == 2) {//提现记录
                    recordList.clear();
                    selectInt = 12;
                    getDetailForHistoryData(startDateStr, endDateStr);
                }
            }
        });
        // Both dates default to nowTime from GetNowTime, so a range query before any pick uses it
        // as both start and end.
        nowTime = GetNowTime.OrderTime();
        startDateStr = endDateStr = nowTime;
        Log.i("当前时间", nowTime);
        startTime.setText(nowTime);
        endTime.setText(nowTime);
        // Pull-to-load is enabled for both modes; each mode's listener below decides whether
        // another page is really requested.
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime("");
        Flag = 1;
        pageIndex = 1;
        // Picks the setup below; with no extra the default 0 matches neither case, so no adapter,
        // listener or request is set up and the view stays in its loading state.
        flag = getIntent().getIntExtra("flag", 0);
        switch (flag) {
            // Recharge mode hides the today and week tabs and shows the recharge totals block,
            // leaving month, three months and the date range as filters.
            case 1:
                todayTv.setVisibility(View.GONE);
                weekTv.setVisibility(View.GONE);
                rechargeView.setVisibility(View.VISIBLE);
                rechargeRl.setVisibility(View.VISIBLE);
                monthTv.setText("当月");
                title.setText("充值记录");
                continueTv.setVisibility(View.GONE);
                recordTv.setText("充值记录");
                dateTip.setText("充值日期：");
                selectInt = 1;
                // Empty dates make getRecordData send the request timestamp as both start and end
                // date.
                getRecordData("", "");
                // Built over rechargeList, the same list the recharge callbacks append to and
                // onLoadMore counts.
                adapter = new ExchangeRecordListViewAdapter<RechargeDetailEntity.DataEntity.CashListEntity>(this, rechargeList);
                listView.setAdapter(adapter);
                listView.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        //下拉刷新
                        pageIndex = 1;
                        // Cleared so the page-1 reply refills it rather than adding to rows from
                        // earlier pages.
                        rechargeList.clear();
                        if (Flag == 1) {
                            getRecordData(startDateStr, endDateStr);
                        } else if (Flag == 2) {
                            getRecordDataInWeek();
                        } else if (Flag == 3) {
                            getRecordDataInMonth();
                        } else if (Flag == 4) {
                            getRecordDataIn3Month();
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        //加载更多
                        //判断是第几个接口
                        // More pages are requested only while the list holds at least 10 entries.
                        // Otherwise the footer is simply stopped.
                        if (rechargeList.size() >= 10) {
                            // The page is raised before the request; if it fails or gets a
                            // non-zero result code, CheckLoad lowers it again. Example: pageIndex
                            // 2 goes to 3, the call fails, CheckLoad brings it back to 2, and the
                            // next load-more asks for page 3 again.
                            pageIndex++;
                            if (Flag == 1) {
                                getRecordData(startDateStr, endDateStr);
                            }
                            // Separate ifs rather than else-if, but Flag holds one value, so at
                            // most one request runs.
                            if (Flag == 2) {
                                getRecordDataInWeek();
                            }
                            if (Flag == 3) {
                                getRecordDataInMonth();
                            }
                            if (Flag == 4) {
                                getRecordDataIn3Month();
                            }
                        } else {
                            // Ends both the refresh header and the footer, so the spinner stops
                            // without a request.
                            stopLoad();
                        }
                    }
                });
                break;
            // Withdrawal mode keeps all four period tabs and the continue link, and starts with
            // the today query.
            case 2:
                title.setText("提现记录");
                selectInt = 11;
                // Unlike getRecordData, getDetailForHistoryData passes the empty strings through
                // unchanged as startDate and endDate.
                getDetailForHistoryData("", "");
                adapter = new ExchangeRecordListViewAdapter<ExchangeRecordEntity.DataEntity.CashListEntity>(this, recordList);
                listView.setAdapter(adapter);
                listView.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        //下拉刷新
                        pageIndex = 1;
                        // Unlike the recharge refresh, recordList is not cleared here; the page-1
                        // reply replaces the adapter's rows through setData.
                        if (Flag == 1) {
                            getDetailForHistoryData(startDateStr, endDateStr);
                        } else if (Flag == 2) {
                            getHistoryIntegralInWeek();
                        } else if (Flag == 3) {
                            getHistoryIntegralInMonth();
                        } else if (Flag == 4) {
                            getHistoryIntegralIn3Month();
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        //加载更多
                        //判断是第几个接口
                        if (recordList.size() == 10) {
                            // This branch runs only when recordList holds exactly 10 entries; 9 or
                            // 11 entries stop the footer instead of asking for another page.
                            pageIndex++;
                            if (Flag == 1) {
                                getDetailForHistoryData(startDateStr, endDateStr);
                            } else if (Flag == 2) {
                                getHistoryIntegralInWeek();
                            } else if (Flag == 3) {
                                getHistoryIntegralInMonth();
                            } else if (Flag == 4) {
                                getHistoryIntegralIn3Month();
                            }
                        } else {
                            stopLoad();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Ends both the pull-down refresh and the load-more footer; every request callback calls it,
     * on success and on failure, so neither indicator keeps spinning.
     */
    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Lists handed to the adapter. The recharge callbacks append each reply's rows to
     * rechargeList, while this class only ever clears recordList.
     */
    private List<ExchangeRecordEntity.DataEntity.CashListEntity> recordList = new ArrayList<>();
    private List<RechargeDetailEntity.DataEntity.CashListEntity> rechargeList = new ArrayList<>();

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_excharge_continue, R.id.activity_exchange_record_today,
            R.id.activity_exchange_record_week, R.id.activity_exchange_record_month, R.id.activity_exchange_record_3month,
            R.id.select_record_start_time, R.id.select_record_end_time})
    private void listenClick(View v) {
        // pageIndex returns to 1 on every listed tap, including back and the date fields, so the
        // next query of any kind starts from the first page.
        pageIndex = 1;
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_excharge_continue:
                Intent intent = new Intent(this, ExchangeActivity.class);
                startActivity(intent);
                break;
            // Each period tab toggles the tab styling and sets Flag, shows the progress dialog,
            // empties the mode's list and requests page 1. The request runs even when the tap
            // deselects the tab, because the init methods only change styling and Flag.
            case R.id.activity_exchange_record_today:
                initToday();
                ShowProgressDialog();
                if (flag == 1) {
                    rechargeList.clear();
                    selectInt = 1;
                    // Today in recharge mode sends empty dates, which getRecordData replaces with
                    // the request timestamp.
                    getRecordData("", "");
                } else if (flag == 2) {
                    recordList.clear();
                    selectInt = 11;
                    getDetailForHistoryData("", "");
                }
                break;
            case R.id.activity_exchange_record_week:
                initWeek();
                ShowProgressDialog();
                if (flag == 1) {
                    rechargeList.clear();
                    selectInt = 3;
                    getRecordDataInWeek();
                } else if (flag == 2) {
                    recordList.clear();
                    selectInt = 13;
                    getHistoryIntegralInWeek();
                }
                break;
            case R.id.activity_exchange_record_month:
                initMonth();
                ShowProgressDialog();
                if (flag == 1) {
                    rechargeList.clear();
                    selectInt = 4;
                    getRecordDataInMonth();
                } else if (flag == 2) {
                    recordList.clear();
                    selectInt = 14;
                    getHistoryIntegralInMonth();
                }
                break;
            case R.id.activity_exchange_record_3month:
                initThreeMonth();
                ShowProgressDialog();
                if (flag == 1) {
                    rechargeList.clear();
                    selectInt = 5;
                    getRecordDataIn3Month();
                } else if (flag == 2) {
                    recordList.clear();
                    selectInt = 15;
                    getHistoryIntegralIn3Month();
                }
                break;
            // Opening the start picker clears the highlight on all four tabs but leaves todayFlg,
            // weekFlg, monthFlg and threeMonthFlg unchanged, so a tab that was selected runs its
            // deselect branch on its next tap.
            case R.id.select_record_start_time:
                //开始日期
                timerPicker = new TimerPicker(this, handler, 0);
                timerPicker.timerPickerShow();
                todayTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
                weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
                monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
                threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
                todayTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
                weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
                monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
                threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
                break;
            // The end picker leaves the tab styling untouched; the handler stores the picked value
            // as the end date.
            case R.id.select_record_end_time:
                timerPicker = new TimerPicker(this, handler, 1);
                timerPicker.timerPickerShow();
                break;
        }
    }

    /*进度条*/
    private void ShowProgressDialog() {
        // A new dialog is built on each call and kept in progressDialog; outside taps do not close
        // it, so it normally goes away through DismissProgressDialog in a request callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void DismissProgressDialog() {
        // The null check covers the first request from initViews, which runs before any dialog has
        // been created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Page sent as pageIndex in every request: 1 makes the reply replace the adapter data, above 1
     * appends. Load-more raises it before the request, and CheckLoad lowers it when that page
     * fails or returns a non-zero result code.
     */
    private static int pageIndex = 1;
    /**
     * Period selector shared by the retry, refresh and load-more paths: 1 = today or custom range,
     * 2 = week, 3 = month, 4 = three months. The initToday/initWeek/initMonth/initThreeMonth
     * methods and the range query button change it. It is static, as is pageIndex, and initViews
     * sets both back to 1 for each new instance of this activity.
     */
    private static int Flag = 1;
    /**
     * Each flag is true while its tab is not selected. A tab's init method resets the other three
     * to true, then flips its own: first tap selects, second tap on the same tab deselects.
     */
    private boolean todayFlg = true;
    private boolean weekFlg = true;
    private boolean monthFlg = true;
    private boolean threeMonthFlg = true;

    /**
     * 3个月
     */
    private void initThreeMonth() {
        // Flag is set before the toggle, so selecting or deselecting both leave the three-month
        // query as the active period for refresh, retry and load-more.
        Flag = 4;
        todayFlg = true;
        weekFlg = true;
        monthFlg = true;
        // Selecting: the date fields are greyed and made unclickable, and only this tab gets the
        // highlighted background and white text.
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
            // Second tap on a selected tab: the date fields become clickable again with their
            // normal colour, and every tab loses its highlight.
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
     * 当月,一个月
     */
    private void initMonth() {
        // Same toggle as initThreeMonth applied to the month tab, with Flag 3.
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
     * 本周,1周
     */
    private void initWeek() {
        // Same toggle applied to the week tab, with Flag 2.
        Flag = 2;
        todayFlg = true;
        monthFlg = true;
        threeMonthFlg = true;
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
     * 今日
     */
    private void initToday() {
        // Same toggle applied to the today tab; Flag 1 is shared with the custom range, so refresh
        // and load-more here send the stored start and end dates.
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
     * Maps an AppUtils load status to a MultiStateView state; an unknown status leaves the view as
     * it is, and a null status throws NullPointerException on equals.
     */
    private void CheckMultistate(String status) {
        if (status.equals(AppUtils.LOAD_SUCCESS)) {
            RecordMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (status.equals(AppUtils.LOAD_ERROR)) {
            RecordMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else if (status.equals(AppUtils.LOAD_NULL)) {
            RecordMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * 提现记录
     * memberId       当前接获员基本id
     * user_Token     user_Token
     * startDate      开始日期
     * endDate        结束日期
     * pageIndex      页数
     */
    private void getDetailForHistoryData(String startDate, String endDate) {
        // One millisecond value serves as the timestamp entry in the map and as the separate time
        // argument to NetworkUtil; the token and memberId come from the stored login.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // The page is copied into the map now, but the callback reads the static pageIndex again
        // when the reply arrives to choose setData or AddData.
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getDetailForHistory(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before the result code is checked, so it closes for
                // every parsed reply.
                Gson gson = new Gson();
                ExchangeRecordEntity entity = gson.fromJson(response, ExchangeRecordEntity.class);
                DismissProgressDialog();
                // Result code 0 with rows shows content and replaces (page 1) or appends to (later
                // pages) the adapter data; 0 with no rows shows the empty state.
                if (entity.getResultCode() == 0) {
                    if (entity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        if (pageIndex == 1) {
                            adapter.setData(entity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(entity.getData().getCashList());
                        }
                    }
                } else {
                    // A non-zero result code shows the empty state on page 1, but on later pages
                    // only a toast, keeping the rows already loaded; CheckLoad then steps the page
                    // back.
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
                // On a network failure the error state appears, and its image retries from page 1;
                // the page counter is also stepped back.
                CheckMultistate(AppUtils.LOAD_ERROR);
                DismissProgressDialog();
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * 展示提现本周收入
     */
    private void getHistoryIntegralInWeek() {
        // Fixed-period queries send no dates: the NetworkUtil method chosen sets the period, and
        // only timestamp, memberId and page are sent.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getHistoryIntegralInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ExchangeRecordEntity entity = gson.fromJson(response, ExchangeRecordEntity.class);
                DismissProgressDialog();
                if (entity.getResultCode() == 0) {
                    if (entity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        // The next setText replaces this one, so the label ends as ¥ followed by
                        // the total with no 元.
                        totalIntegralTv.setText("¥" + entity.getData().getTotalIntegral() + "元");
                        //本周获得的积分（金额,无"元"）
                        totalIntegralTv.setText("¥" + entity.getData().getTotalIntegral());
                        if (pageIndex == 1) {
                            adapter.setData(entity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(entity.getData().getCashList());
                        }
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
                DismissProgressDialog();
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * 展示提现当月收入
     */
    private void getHistoryIntegralInMonth() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getHistoryIntegralInMonth(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ExchangeRecordEntity entity = gson.fromJson(response, ExchangeRecordEntity.class);
                DismissProgressDialog();
                if (entity.getResultCode() == 0) {
                    if (entity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        // Month and three-month withdrawal totals keep the 元 suffix, unlike the
                        // week view.
                        totalIntegralTv.setText("¥" + entity.getData().getTotalIntegral() + "元");
                        if (pageIndex == 1) {
                            adapter.setData(entity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(entity.getData().getCashList());
                        }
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
                // Same failure handling as the week query, with the dialog dismissed after the
                // list indicators stop.
                CheckLoad();
                stopLoad();
                DismissProgressDialog();
            }
        });
    }

    /**
     * 展示提现三个月收入
     */
    private void getHistoryIntegralIn3Month() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getHistoryIntegralIn3Month(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ExchangeRecordEntity entity = gson.fromJson(response, ExchangeRecordEntity.class);
                DismissProgressDialog();
                if (entity.getResultCode() == 0) {
                    if (entity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        totalIntegralTv.setText("¥" + entity.getData().getTotalIntegral() + "元");
                        if (pageIndex == 1) {
                            adapter.setData(entity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(entity.getData().getCashList());
                        }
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
                CheckLoad();
                stopLoad();
                DismissProgressDialog();
            }
        });
    }

//////////////////////////////////////////////////////////////////////////充值记录/////////////////////////////////////////////////////////////////

    /**
     * 充值记录详情
     * memberId       当前接获员基本id
     * user_Token     user_Token
     * startDate      开始日期
     * endDate        结束日期
     * pageIndex      页数
     */
    private void getRecordData(String startDate, String endDate) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        String startDateValue = "";
        // An empty date becomes the request time in milliseconds as text: with time 1000, both
        // startDate and endDate become "1000". Non-empty dates, such as the eight-digit values
        // from the handler, pass through unchanged, and a null date throws NullPointerException on
        // equals.
        if (startDate.equals("")) {
            startDateValue = time + "";
        } else {
            startDateValue = startDate;
        }
        String endDateValue = "";
        if (endDate.equals("")) {
            endDateValue = time + "";
        } else {
            endDateValue = endDate;
        }
        map.put("startDate", startDateValue);
        map.put("endDate", endDateValue);
        map.put("pageIndex", pageIndex);
        // judgeId, fixed at 1, is sent only by this recharge detail query.
        map.put("judgeId", 1);
        NetworkUtil.getInstance().memberRechargeMoneyDetail(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                RechargeDetailEntity rechargeDetailEntity = gson.fromJson(response, RechargeDetailEntity.class);
                DismissProgressDialog();
                if (rechargeDetailEntity.getResultCode() == 0) {
                    // The total is shown before the emptiness check, so it updates even when the
                    // range has no rows.
                    totalIntegralTv.setText("¥" + rechargeDetailEntity.getData().getTotalMoney() + "元");
                    if (rechargeDetailEntity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        // Rows go into rechargeList as well as the adapter; onLoadMore reads this
                        // list's size to decide whether another page is requested.
                        rechargeList.addAll(rechargeDetailEntity.getData().getCashList());
                        //指定时间内充值记录总金额
                        totalIntegralStr = rechargeDetailEntity.getData().getTotalMoney();
                        if (pageIndex == 1) {
                            adapter.setData(rechargeDetailEntity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(rechargeDetailEntity.getData().getCashList());
                        }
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
                DismissProgressDialog();
                CheckMultistate(AppUtils.LOAD_ERROR);
                CheckLoad();
                stopLoad();
            }
        });
    }

    /**
     * 展示充值本周收入
     */
    private void getRecordDataInWeek() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        // Same parameters as the other fixed-period queries; only the NetworkUtil method differs.
        NetworkUtil.getInstance().getMemberRechargeDetailInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                RechargeDetailEntity rechargeDetailEntity = gson.fromJson(response, RechargeDetailEntity.class);
                DismissProgressDialog();
                if (rechargeDetailEntity.getResultCode() == 0) {
                    if (rechargeDetailEntity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        rechargeList.addAll(rechargeDetailEntity.getData().getCashList());
                        //指定时间内充值记录总金额
                        totalIntegralStr = rechargeDetailEntity.getData().getTotalMoney();
                        // Week and month replies fill three labels from the same getTotalMoney
                        // value: the header with ¥ and 元, the plain recharge total, and the
                        // ¥-prefixed recharge total.
                        totalIntegralTv.setText("¥" + totalIntegralStr + "元");
                        rechargeTotalIntegralTv.setText(totalIntegralStr);
                        rechargeTotalMoneyTv.setText("¥" + rechargeDetailEntity.getData().getTotalMoney());
                        if (pageIndex == 1) {
                            adapter.setData(rechargeDetailEntity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(rechargeDetailEntity.getData().getCashList());
                        }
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
                CheckLoad();
                stopLoad();
                DismissProgressDialog();
            }
        });
    }

    /**
     * Undoes the step load-more made after a failed or rejected page and never goes below 1: 3
     * becomes 2, while 1 stays 1, so a failed first page is simply retried as page 1.
     */
    private void CheckLoad() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * 展示充值当月收入
     */
    private void getRecordDataInMonth() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getMemberRechargeDetailInMonth(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                RechargeDetailEntity rechargeDetailEntity = gson.fromJson(response, RechargeDetailEntity.class);
                DismissProgressDialog();
                if (rechargeDetailEntity.getResultCode() == 0) {
                    if (rechargeDetailEntity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        rechargeList.addAll(rechargeDetailEntity.getData().getCashList());
                        //指定时间内充值记录总金额
                        totalIntegralStr = rechargeDetailEntity.getData().getTotalMoney();
                        // Here the plain recharge total gets a 元 suffix, which the week query does
                        // not add.
                        rechargeTotalIntegralTv.setText(totalIntegralStr + "元");
                        totalIntegralTv.setText("¥" + totalIntegralStr + "元");
                        rechargeTotalMoneyTv.setText("¥" + rechargeDetailEntity.getData().getTotalMoney());
                        if (pageIndex == 1) {
                            adapter.setData(rechargeDetailEntity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(rechargeDetailEntity.getData().getCashList());
                        }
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
                CheckLoad();
                stopLoad();
                DismissProgressDialog();
            }
        });
    }

    /**
     * 展示充值三个月收入
     */
    private void getRecordDataIn3Month() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getMemberRechargeDetailIn3Month(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                RechargeDetailEntity rechargeDetailEntity = gson.fromJson(response, RechargeDetailEntity.class);
                DismissProgressDialog();
                if (rechargeDetailEntity.getResultCode() == 0) {
                    // Unlike the week and month recharge queries, this one shows the total and
                    // appends to rechargeList before the emptiness check, so both happen even for
                    // an empty reply.
                    totalIntegralTv.setText("¥" + rechargeDetailEntity.getData().getTotalMoney() + "元");
                    rechargeList.addAll(rechargeDetailEntity.getData().getCashList());
                    if (rechargeDetailEntity.getData().getCashList().size() == 0) {
                        CheckMultistate(AppUtils.LOAD_NULL);
                    } else {
                        CheckMultistate(AppUtils.LOAD_SUCCESS);
                        //指定时间内充值记录总金额
                        totalIntegralStr = rechargeDetailEntity.getData().getTotalMoney();
                        if (pageIndex == 1) {
                            adapter.setData(rechargeDetailEntity.getData().getCashList());
                        } else if (pageIndex > 1) {
                            adapter.AddData(rechargeDetailEntity.getData().getCashList());
                        }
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
                // Failure handling matches getRecordData: dialog first, then error state, page
                // step-back and stopping the indicators.
                DismissProgressDialog();
                CheckMultistate(AppUtils.LOAD_ERROR);
                CheckLoad();
                stopLoad();
            }
        });
    }

}
