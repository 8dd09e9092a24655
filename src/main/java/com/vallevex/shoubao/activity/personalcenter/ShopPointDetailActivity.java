/*
 * Shows a merchant's point records in a pull-to-refresh list with three tabs, whose type codes are
 * "41", "42" and "43". Rows come from one of three queries: a week, month or three-month period, a
 * start and end date sent with TimeBtn, or an unfiltered query with empty dates. Each tab has one
 * date-range loader and three period loaders; all of them build a map of timestamp, memberId,
 * pageIndex and businessId, call NetworkUtil, parse the JSON into IntegralDetailCommonEntity rows,
 * and replace or append the adapter's data depending on pageIndex. Shared fields carry state
 * between the asynchronous calls: type picks the tab, STATUS the period, pageIndex the page, and
 * rangeStart/rangeEnd the last range query that load-more repeats. Picked dates arrive through the
 * Handler, and failures or empty pages roll pageIndex back and switch the MultiStateView.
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
import com.vallevex.shoubao.entity.personalcenterentity.TuiJianShangJiaEntity;
import com.vallevex.shoubao.entity.personalcenterentity.TuiJianShangjiaXFEntity;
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

@ContentView(R.layout.activity_shop_point_detail)
public class ShopPointDetailActivity extends BaseActivity{

    /**
     * Shows the shop name taken from the "shopname" intent extra in initViews.
     */
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    /**
     * Tab labels: the selected tab's text is orange and the other two are black, set in
     * listenClick.
     */
    @ViewInject(R.id.ad_point)
    private TextView adPoint;
    @ViewInject(R.id.consumption_point)
    private TextView consumptionPoint;
    @ViewInject(R.id.activity_point)
    private TextView activityPoint;
    /**
     * Underlines under the tab labels: the selected tab's line is VISIBLE and the other two are
     * INVISIBLE, so the layout keeps its size.
     */
    @ViewInject(R.id.ad_point_line)
    private View adPointLine;
    @ViewInject(R.id.consumption_point_line)
    private View consumptionPointLine;
    @ViewInject(R.id.activity_point_line)
    private View activityPointLine;
    /**
     * Pull-to-refresh list whose adapter is replaced on each tab switch and on page 1 of the ad
     * range query.
     */
    @ViewInject(R.id.listview_shop_point)
    private XListView listView;
    //当前时间
    private String nowTime;
    /**
     * Dates sent by TimeBtn. They start as nowTime and are compacted to eight characters by the
     * Handler once a picker returns.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Date labels show the picker's value as returned. They are clickable only while no period
     * button is selected.
     */
    @ViewInject(R.id.shop_point_start_time)
    private TextView startTime;
    @ViewInject(R.id.shop_point_end_time)
    private TextView endTime;
    //接收时间选择结果：0为开始时间，1为结束时间，日期转为yyyyMMdd
    private Handler handler = new Handler(){
        // Runs on the main thread when the picker posts its result. It reads
        // timerPicker.getTime(), so it relies on timerPicker still being the picker created by the
        // last label click. The label gets the raw value first, and only the field is compacted
        // afterwards.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    startDateStr = timerPicker.getTime();
                    startTime.setText(startDateStr);
                    // Compacts a date only when it is not already eight characters, by joining
                    // characters 0–3, 5–6 and 8–9. For example, a ten-character value with
                    // separators at positions 4 and 7 becomes eight digits. Any value passed here
                    // must therefore be at least ten characters long.
                    if (startDateStr.length() != 8){
                        startDateStr = startDateStr.substring(0,4) + startDateStr.substring(5,7) + startDateStr.substring(8,10);
                    }
                    // The end date is compacted here as well, because it may still hold the
                    // uncompacted nowTime from initViews if only the start picker has been used.
                    if (endDateStr.length() != 8){
                        endDateStr = endDateStr.substring(0,4) + endDateStr.substring(5,7) + endDateStr.substring(8,10);
                    }
                    Log.i("start_end:", startDateStr + ":" + endDateStr);
                    if (startDateStr != null && endDateStr != null){
                    }
                    break;
                case 1:
                    // Mirrors case 0 for the end date. The start date is compacted again in case
                    // it was never picked.
                    endDateStr = timerPicker.getTime();
                    endTime.setText(endDateStr);
                    if (startDateStr.length() != 8){
                        startDateStr = startDateStr.substring(0,4) + startDateStr.substring(5,7) + startDateStr.substring(8,10);
                    }
                    if (endDateStr.length() != 8){
                        endDateStr = endDateStr.substring(0,4) + endDateStr.substring(5,7) + endDateStr.substring(8,10);
                    }
                    Log.i("start_end:", startDateStr + ":" + endDateStr);
                    if (startDateStr != null && endDateStr != null){
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Replaced by each date-label click; the Handler reads the most recent instance.
     */
    private TimerPicker timerPicker;//dialog控件
    /**
     * Tab code: the ad tab sets "41", the activity tab "42" and the consumption tab "43". Every
     * loader dispatch compares against exactly these three strings, so any other value sends no
     * request.
     */
    private String type = "41";//类型choice
    @ViewInject(R.id.activity_shop_point_detail_week)//week一周
    private TextView weekTv;
    @ViewInject(R.id.activity_shop_point_detail_month)//month
    private TextView monthTv;
    @ViewInject(R.id.activity_shop_point_detail_3month)//3month
    private TextView threeMonthTv;

    /**
     * True means that period button is not selected, so the next press selects it. Each init
     * method resets the other two flags to true.
     */
    private boolean weekFlg = true;
    private boolean monthFlg = true;
    private boolean threeMonthFlg = true;
    /**
     * Period used by refresh, retry and load-more: 1 week, 2 month, 3 three months. Being static,
     * it is shared by all instances and keeps its value after this screen closes, so a new screen
     * starts with the last chosen period.
     */
    private static int STATUS = 1;// 1:week,2:month,3:threemonths.
    /**
     * Replaced in initViews by the "businessId" intent extra. getStringExtra returns null when the
     * extra is missing, and that null replaces this default.
     */
    private String businessId = "1";
    /**
     * Loaders other than the ad range loader call setData or AddData on this adapter, so it must
     * be set before any response arrives. initViews and the tab clicks set it before their first
     * request.
     */
    private GetIntegralDetailAdapter adapter;
    /**
     * One-based page sent with every request. It is raised by load-more, reset to 1 by each new
     * query, and lowered again by CheckLoad after a failed or empty page.
     */
    private int pageIndex = 1;
    /**
     * Set to null when a parser returns null, which load-more then treats as a page that was not
     * full.
     */
    private List<IntegralDetailCommonEntity> commonEntityList = new ArrayList<>();
    /**
     * Dates of the latest range query, which load-more pages through; rangeStart is null after a
     * period query is started.
     */
    private String rangeStart;
    private String rangeEnd;
    @ViewInject(R.id.shop_getintegralrecord_tip)//提示信息
    private TextView recordTipTv;
    /**
     * Looked up with findViewById in initViews rather than injected.
     */
    private Button TimeBtn;
    /**
     * Starts in the loading state; CheckStatus moves it to content, empty or error as responses
     * arrive.
     */
    private MultiStateView ShopPoint_MultiStateView;

    /**
     * One handler for all nine ids: back, three tabs, three period buttons and two date labels.
     * Only the period buttons show the progress dialog.
     */
    @OnClick({R.id.activity_common_title_back,R.id.rl_ad_point,R.id.rl_activity_point,R.id.rl_consumption_point,R.id.activity_shop_point_detail_week,R.id.activity_shop_point_detail_month,R.id.activity_shop_point_detail_3month,R.id.shop_point_start_time,R.id.shop_point_end_time})
    private void listenClick(View v){
        switch (v.getId()){
            case R.id.activity_common_title_back:
                finish();
                break;
            // A tab switch resets the page, installs an empty adapter of the new type, recolours
            // the tabs and runs that tab's range loader with empty dates. The empty strings set
            // rangeStart to "" rather than null, so load-more keeps paging that unfiltered query.
            // STATUS and the period buttons are left as they were.
            case R.id.rl_ad_point:
                type = "41";
                pageIndex = 1;
                listView.setAdapter(adapter = new GetIntegralDetailAdapter(this, type, null));
                adPoint.setTextColor(getResources().getColor(R.color.orange));
                activityPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                consumptionPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                adPointLine.setVisibility(View.VISIBLE);
                activityPointLine.setVisibility(View.INVISIBLE);
                consumptionPointLine.setVisibility(View.INVISIBLE);
                // Empty dates stay empty after the "-" removal, so the request carries blank
                // startDate and endDate.
                getIntegralByMerchantAd("","");
                break;
            case R.id.rl_activity_point:
                pageIndex = 1;
                type = "42";
                listView.setAdapter(adapter = new GetIntegralDetailAdapter(this, type, null));
                adPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                activityPoint.setTextColor(getResources().getColor(R.color.orange));
                consumptionPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                adPointLine.setVisibility(View.INVISIBLE);
                activityPointLine.setVisibility(View.VISIBLE);
                consumptionPointLine.setVisibility(View.INVISIBLE);
                getIntegralByMerchantActivity("","");
                break;
            case R.id.rl_consumption_point:
                pageIndex = 1;
                type = "43";
                listView.setAdapter(adapter = new GetIntegralDetailAdapter(this, type, null));
                // Only this tab writes the xiaofeiyue colour to the two total labels; the other
                // tabs leave their colour unchanged.
                totalTv1.setTextColor(getResources().getColor(R.color.xiaofeiyue_color));
                totalTv2.setTextColor(getResources().getColor(R.color.xiaofeiyue_color));
                adPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                activityPoint.setTextColor(getResources().getColor(R.color.colorBlack));
                consumptionPoint.setTextColor(getResources().getColor(R.color.orange));
                adPointLine.setVisibility(View.INVISIBLE);
                activityPointLine.setVisibility(View.INVISIBLE);
                consumptionPointLine.setVisibility(View.VISIBLE);
                getIntegralByMerchantOrder("","");
                break;
            // Period buttons set STATUS and clear rangeStart so that later load-more and refresh
            // follow the period. They then toggle the button highlight and call the period loader
            // for the current tab. The query runs even when the press deselects the button.
            case R.id.activity_shop_point_detail_week:
                STATUS = 1;
                rangeStart = null;
                pageIndex = 1;
                // The dialog is dismissed in the loader callbacks; if type matches none of the
                // three codes, no request is made and nothing dismisses it.
                ShowProgressDialog();
                initWeek();
                if(type.equals("41")){
                    getIntegralByMerchantAdInWeek();
                }else if(type.equals("42")){
                    getIntegralByMerchantActivityInWeek();
                }else if(type.equals("43")){
                    getIntegralByMerchantOrderInWeek();
                }
                break;
            case R.id.activity_shop_point_detail_month:
                STATUS = 2;
                rangeStart = null;
                pageIndex = 1;
                ShowProgressDialog();
                initMonth();
                if(type.equals("41")){
                    getIntegralByMerchantAdInMonth();
                }else if(type.equals("42")){
                    getIntegralByMerchantActivityInMonth();
                }else if(type.equals("43")){
                    getIntegralByMerchantOrderInMonth();
                }
                break;
            case R.id.activity_shop_point_detail_3month:
                STATUS = 3;
                rangeStart = null;
                pageIndex = 1;
                ShowProgressDialog();
                initThreeMonth();
                if(type.equals("41")){
                    getIntegralByMerchantAdIn3Month();
                }else if(type.equals("42")){
                    getIntegralByMerchantActivityIn3Month();
                }else if(type.equals("43")){
                    getIntegralByMerchantOrderIn3Month();
                }
                break;
            // Date labels only open a picker; the third argument, 0 or 1, tells the Handler which
            // date to fill. Nothing is requested until TimeBtn is pressed.
            case R.id.shop_point_start_time:
                pageIndex = 1;
                timerPicker = new TimerPicker(ShopPointDetailActivity.this,handler,0);
                timerPicker.timerPickerShow();
                break;
            case R.id.shop_point_end_time:
                pageIndex = 1;
                timerPicker = new TimerPicker(ShopPointDetailActivity.this,handler,1);
                timerPicker.timerPickerShow();
                break;
        }
    }
    /**
     * Holds only the dialog from the latest period press; DismissProgressDialog acts on this
     * reference.
     */
    ProgressDialog progressDialog;
    /**
     * Each call creates a new dialog and overwrites the field, so any earlier dialog is no longer
     * reachable from here.
     */
    private void ShowProgressDialog() {
        progressDialog = new ProgressDialog(ShopPointDetailActivity.this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or the latest one is already hidden, so
     * every loader callback can call it unconditionally.
     */
    private void DismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    //three months 3月初始化状态
    private void initThreeMonth() {
        // Works as a toggle. The first press selects three months: white text on the "true"
        // drawable, with both date labels greyed and made unclickable. A second press in a row
        // clears all three buttons and re-enables the labels. Resetting the other two flags first
        // means that pressing week and then this button selects this button directly.
        pageIndex = 1;
        weekFlg = true;
        monthFlg = true;
        if (threeMonthFlg){
            threeMonthFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.white));

        }else {
            // Deselect branch: no period button is highlighted and the date labels can be used
            // again, but STATUS keeps the value the click just set.
            threeMonthFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
        }
    }
    //month 月初始化状态
    private void initMonth() {
        // Same toggle as initThreeMonth, for the month button. For example, pressing month, month
        // leaves no button selected, while pressing month, week leaves week selected.
        pageIndex = 1;
        weekFlg = true;
        threeMonthFlg = true;
        if (monthFlg) {
            monthFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.white));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));

        } else {
            monthFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));

        }
    }
    //week 初始化状态
    private void initWeek() {
        // Same toggle for the week button. Because weekFlg starts true, the first week press after
        // opening the screen selects it.
        pageIndex = 1;
        monthFlg = true;
        threeMonthFlg = true;
        if (weekFlg) {
            weekFlg = false;
            startTime.setClickable(false);
            endTime.setClickable(false);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray2));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_true));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setTextColor(getResources().getColor(R.color.white));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));

        } else {
            weekFlg = true;
            startTime.setClickable(true);
            endTime.setClickable(true);
            startTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            endTime.setTextColor(getResources().getColor(R.color.textColorGray1));
            weekTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            monthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            threeMonthTv.setBackground(getResources().getDrawable(R.drawable.personal_my_point_record_false));
            weekTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            monthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));
            threeMonthTv.setTextColor(getResources().getColor(R.color.colorPrimary2));

        }
    }

    /**
     * Setup order: dates, TimeBtn, MultiStateView retry, list listeners, intent extras, default
     * tab, first load. The first load is an unfiltered range query, so load-more repeats it until
     * a refresh, retry or period press clears rangeStart.
     */
    @Override
    protected void initViews() {
        // The same current-time string fills both labels and both date fields; the Handler
        // compacts the fields only after a picker is used.
        nowTime = GetNowTime.OrderTime();
        Log.i("当前时间",nowTime);
        startTime.setText(nowTime);
        startDateStr = nowTime;
        endTime.setText(nowTime);
        endDateStr = nowTime;
        TimeBtn = (Button)findViewById(R.id.TimeBtn);
        // Only changes the text colour while pressed. Returning false leaves the touch unconsumed,
        // so the click listener below still fires.
        TimeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time_press));
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    TimeBtn.setTextColor(getResources().getColor(R.color.btn_time));
                }
                return false;
            }
        });
        // Sends the dates held in startDateStr/endDateStr. If no picker was used they are still
        // nowTime, and the range loaders strip any "-" before sending. STATUS and the period
        // highlight are not changed.
        TimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries the chosen start and end dates for the current tab from page 1.
                pageIndex = 1;
                switch (type){
                    case "41":
                        getIntegralByMerchantAd(startDateStr, endDateStr);
                        break;
                    case "42":
                        getIntegralByMerchantActivity(startDateStr, endDateStr);
                        break;
                    case "43":
                        getIntegralByMerchantOrder(startDateStr, endDateStr);
                        break;
                }
            }
        });
        // Loading is shown until the first callback calls CheckStatus.
        ShopPoint_MultiStateView = (MultiStateView)findViewById(R.id.ShopPoint_MultiStateView);
        ShopPoint_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry image on the error view always reloads through a period loader chosen by
        // STATUS and type, even when the failure came from a range query, because rangeStart is
        // cleared first.
        ShopPoint_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageIndex = 1;
                                rangeStart = null;
                                ShopPoint_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                                if (STATUS == 1) {
                                    if (type.equals("41")) {
                                        getIntegralByMerchantAdInWeek();
                                    }else if (type.equals("42")){
                                        getIntegralByMerchantActivityInWeek();
                                    }else if (type.equals("43")){
                                        getIntegralByMerchantOrderInWeek();
                                    }
                                } else if (STATUS == 2) {
                                    if (type.equals("41")) {
                                        getIntegralByMerchantAdInMonth();
                                    }else if (type.equals("42")){
                                        getIntegralByMerchantActivityInMonth();
                                    }else if(type.equals("43")){
                                        getIntegralByMerchantOrderInMonth();
                                    }
                                } else if (STATUS == 3) {
                                    if (type.equals("41")) {
                                        getIntegralByMerchantAdIn3Month();
                                    }else if (type.equals("42")){
                                        getIntegralByMerchantActivityIn3Month();
                                    }else if (type.equals("43")){
                                        getIntegralByMerchantOrderIn3Month();
                                    }
                                }
                            }
                        });

        // Both gestures are on; load-more decides for itself whether to send a request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime("");
        listView.setXListViewListener(new XListView.IXListViewListener() {

            // A refresh drops any range query and reloads page 1 of the period in STATUS. With
            // STATUS at its initial 1, a refresh after the first unfiltered load shows the week
            // rows instead.
            @Override
            public void onRefresh() {
                pageIndex = 1;
                rangeStart = null;
                if (STATUS == 1) {
                    if (type.equals("41")) {
                        getIntegralByMerchantAdInWeek();
                    }else if (type.equals("42")){
                        getIntegralByMerchantActivityInWeek();
                    }else if (type.equals("43")){
                        getIntegralByMerchantOrderInWeek();
                    }
                } else if (STATUS == 2) {
                    if (type.equals("41")) {
                        getIntegralByMerchantAdInMonth();
                    }else if (type.equals("42")){
                        getIntegralByMerchantActivityInMonth();
                    }else if (type.equals("43")){
                        getIntegralByMerchantOrderInMonth();
                    }
                } else if (STATUS == 3) {
                    if (type.equals("41")) {
                        getIntegralByMerchantAdIn3Month();
                    }else if (type.equals("42")){
                        getIntegralByMerchantActivityIn3Month();
                    }else if (type.equals("43")){
                        getIntegralByMerchantOrderIn3Month();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // commonEntityList holds only the rows of the latest response, not the whole list,
                // so this test means the last page was full, with ten taken as the page size.
                // After a page of 10 rows page 2 is requested; after a page of 7 rows no request
                // is made. The next page repeats the last range query if one is current, else it
                // comes from the period loader picked by STATUS and type.
                if (commonEntityList != null && commonEntityList.size() >= 10) {
                    // The page is raised before the request. If that page fails or comes back
                    // empty, CheckLoad lowers it again so the next load-more asks for the same
                    // page.
                    pageIndex++;
                    if (rangeStart != null) {
                        if (type.equals("41")) {
                            getIntegralByMerchantAd(rangeStart, rangeEnd);
                        }else if (type.equals("42")){
                            getIntegralByMerchantActivity(rangeStart, rangeEnd);
                        }else if (type.equals("43")){
                            getIntegralByMerchantOrder(rangeStart, rangeEnd);
                        }
                    } else if (STATUS == 1) {
                        if (type.equals("41")) {
                            getIntegralByMerchantAdInWeek();
                        }else if (type.equals("42")){
                            getIntegralByMerchantActivityInWeek();
                        }else if (type.equals("43")){
                            getIntegralByMerchantOrderInWeek();
                        }
                    } else if (STATUS == 2) {
                        if (type.equals("41")) {
                            getIntegralByMerchantAdInMonth();
                        }else if (type.equals("42")){
                            getIntegralByMerchantActivityInMonth();
                        }else if (type.equals("43")){
                            getIntegralByMerchantOrderInMonth();
                        }
                    } else if (STATUS == 3) {
                        if (type.equals("41")) {
                            getIntegralByMerchantAdIn3Month();
                        }else if (type.equals("42")){
                            getIntegralByMerchantActivityIn3Month();
                        }else if (type.equals("43")){
                            getIntegralByMerchantOrderIn3Month();
                        }
                    }
                }else {
                    // Fewer than ten rows, or a null list, only stops the list indicators.
                    StopLoadAndRefresh();//不足10条数据时不请求数据，直接停止刷新
                }
            }
        });
        //两个参数：businessId及shopname
        businessId = getIntent().getStringExtra("businessId");//商家id get
        String shopName = getIntent().getStringExtra("shopname");//商家名称
        title.setText(shopName);
        // Fixed text; it does not change with the tab.
        recordTipTv.setText("余额明细");
        // Ad points is the default tab; its adapter is set before the first load so the period
        // loaders can reuse it, and the event and consumption tabs set their own.
        type ="41";//默认选中广告明细
        listView.setAdapter(adapter = new GetIntegralDetailAdapter(this, type, null));
        getIntegralByMerchantAd("","");
    }

    /**
     * Left empty; the intent is read in initViews through getIntent().
     */
    @Override
    protected void initDatas(Intent intent) {
    }
    //停止loadmore与refresh
    private void StopLoadAndRefresh(){
        // Called at the end of every loader callback and when load-more declines, so whichever
        // indicator started is stopped.
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    //加载失败或无数据时回退页码
    private void CheckLoad(){
        // Steps the page back only above 1. For example, if load-more raises page 2 to 3 and that
        // request fails, pageIndex returns to 2 and the next load-more asks for 3 again. Page 1
        // stays at 1.
        if(pageIndex>1)
        {
            pageIndex--;
        }
    }
    //multistateview_status_check
    private void CheckStatus(String status){
        // Maps the three AppUtils load results to view states; any other string leaves the state
        // as it is.
        if (status.equals(AppUtils.LOAD_SUCCESS)){
            ShopPoint_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else if (status.equals(AppUtils.LOAD_NULL)){
            ShopPoint_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }else if (status.equals(AppUtils.LOAD_ERROR)){
            ShopPoint_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    /**
     * Both total labels receive totalIntegral from the parsers.
     */
    @ViewInject(R.id.all_point_shop1)
    private TextView totalTv1;
    @ViewInject(R.id.all_shop_point2)
    private TextView totalTv2;
    //广告收益获取========================================================================================
    private void getIntegralByMerchantAd(String startDate,String endDate){
        // The same millisecond value goes into the map as "timestamp" and is also passed to
        // NetworkUtil as a separate argument.
        Long time = System.currentTimeMillis();
        // The token and memberId are read from GetLoginData on every call, so each request uses
        // the login current at that moment.
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // The dates are stored before the request so that load-more repeats this range. Empty
        // strings count as a current range because only null is tested.
        rangeStart = startDate;
        rangeEnd = endDate;
        // Removes every "-". A value already compacted by the Handler passes through unchanged,
        // and "" stays "".
        map.put("startDate", startDate.replace("-", ""));//时间转换
        map.put("endDate", endDate.replace("-", ""));
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        // The callback reads the fields pageIndex and type when the response arrives, not the
        // values they had when the request was sent.
        NetworkUtil.getInstance().getIntegralByMerchantAd(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // A null result (failed result code or missing list) and an empty list both fall
                // through to the empty branch below.
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    // Page 1 rebuilds the adapter with the current type; later pages append to it.
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else {
                        // Unlike the other loaders, page 1 here builds a new adapter with the type
                        // current at response time instead of calling setData.
                        adapter = new GetIntegralDetailAdapter(ShopPointDetailActivity.this,type,commonEntityList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // An empty first page shows the empty view; an empty later page only shows a
                    // toast, so the rows already loaded stay on screen.
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // On failure the error view is shown even when earlier pages are on screen. The
                // indicators are stopped and the page is stepped back.
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }
    //广告收益 week
    private void getIntegralByMerchantAdInWeek() {
        // Sends no dates; the period comes from the NetworkUtil method called. It shares pageIndex
        // with load-more and refresh.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantAdInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the dialog from a period press closes before the list is
                // updated.
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    // This reuses the adapter of the current tab. Page 1 replaces the adapter's
                    // data; later pages append to it.
                    if (pageIndex > 1) {
                        // A later page appends to the adapter the current tab installed.
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Page 1 replaces the adapter's rows instead of creating a new adapter, so
                        // the tab's adapter instance is kept.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    // CheckLoad runs after the page test, so an empty page 2 or later shows the
                    // toast and keeps the rows already shown.
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // Failure path: error view, indicators stopped, page stepped back, dialog closed.
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
                DismissProgressDialog();
            }
        });

    }
    //广告收益 month
    private void getIntegralByMerchantAdInMonth() {
        // Month counterpart of getIntegralByMerchantAdInWeek: same map and callback, differing
        // only in the NetworkUtil method called.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantAdInMonth(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        // Appends for load-more; page 1 below replaces the rows.
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        adapter.setData(commonEntityList);

                    }
                }else {
                    // The page test comes before CheckLoad, so a failed later page still reports
                    // as a later page.
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
                DismissProgressDialog();
            }
        });

    }
    //广告收益 3month
    private void getIntegralByMerchantAdIn3Month() {
        // Three-month counterpart of the ad week loader, with the same map and the same
        // replace-or-append rule.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantAdIn3Month(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        adapter.setData(commonEntityList);

                    }
                }else {
                    // An empty first page switches to the empty view; an empty later page only
                    // shows the toast and keeps the rows.
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }
            @Override
            public void onFailure(HttpException error) {
                // Error view and page rollback happen before the dialog is closed.
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
                DismissProgressDialog();
            }
        });
    }
    //======================================广告=============================================================
//======================================活动明细===========================================================//
    private void getIntegralByMerchantActivity(String startDate,String endDate){
        // Range query for the "42" tab with the same map as the ad range loader. On page 1 it
        // calls setData on the adapter the tab installed rather than building a new one.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // Stored for load-more; the tab click stores "" here, and TimeBtn stores the picked dates.
        rangeStart = startDate;
        rangeEnd = endDate;
        // Every "-" is removed before sending, as in the ad range loader.
        map.put("startDate", startDate.replace("-",""));
        map.put("endDate", endDate.replace("-", ""));
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantActivity(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Closes any period dialog still showing; a range query itself never opens one.
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList!=null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex>1){
                        adapter.AddData(commonEntityList);
                    }else if(pageIndex==1){
                        // The tab click installed an adapter with null data, and this call gives
                        // it the first page.
                        adapter.setData(commonEntityList);
                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                // Failure order here: dialog closed, indicators stopped, page stepped back, then
                // the error view.
                DismissProgressDialog();
                StopLoadAndRefresh();
                CheckLoad();
                CheckStatus(AppUtils.LOAD_ERROR);
            }
        });
    }

    /**
     * Week period loader for the "42" tab: no dates are sent, and the callback follows the same
     * page rules as the ad period loaders.
     */
    private void getIntegralByMerchantActivityInWeek(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantActivityInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Page 1 replaces the adapter's rows; later pages append above.
                        adapter.setData(commonEntityList);
                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                StopLoadAndRefresh();
                CheckLoad();
                CheckStatus(AppUtils.LOAD_ERROR);
            }
        });

    }

    /**
     * Month period loader for the "42" tab; only the NetworkUtil method differs from the week
     * loader.
     */
    private void getIntegralByMerchantActivityInMonth(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantActivityInMonth(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Replaces the rows on page 1 so that a refresh does not duplicate them.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * Three-month period loader for the "42" tab.
     */
    private void getIntegralByMerchantActivityIn3Month(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantActivityIn3Month(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Replaces the rows on page 1; load-more pages append in the branch above.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }
//==================================活动明细====================================================================//
//==================================消费积分明细================================================================
    private void getIntegralByMerchantOrder(String startDate,String endDate){
        // Range query for the "43" tab. Responses go through setXFResponse2CommEntity, so the rows
        // carry cnt instead of a name.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // Stored before the request, so load-more on this tab pages the same dates.
        rangeStart = startDate;
        rangeEnd = endDate;
        map.put("startDate", startDate.replace("-", ""));
        map.put("endDate", endDate.replace("-", ""));
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantOrder(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                // The XF parser returns null for an empty list, so an empty response and a failed
                // result code look the same here.
                commonEntityList = setXFResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Fills the adapter the consumption tab installed on the first page.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * Week period loader for the "43" tab, parsed with the XF parser.
     */
    private void getIntegralByMerchantOrderInWeek(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantOrderInWeek(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                // Rows come from the consumption parser, which also writes the totals when rows
                // exist.
                commonEntityList = setXFResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * Month period loader for the "43" tab.
     */
    private void getIntegralByMerchantOrderInMonth(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantOrderInMonth(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setXFResponse2CommEntity(response);
                if (commonEntityList != null&&commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Page 1 replaces the rows held by the consumption adapter.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    /**
     * Three-month period loader for the "43" tab.
     */
    private void getIntegralByMerchantOrderIn3Month(){
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getIntegralByMerchantOrderIn3Month(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissProgressDialog();
                commonEntityList = setXFResponse2CommEntity(response);
                if (commonEntityList != null && commonEntityList.size()>0){
                    CheckStatus(AppUtils.LOAD_SUCCESS);
                    if (pageIndex > 1) {
                        adapter.AddData(commonEntityList);
                    } else if (pageIndex == 1) {
                        // Replaces the rows on page 1; later pages append.
                        adapter.setData(commonEntityList);

                    }
                }else {
                    if (pageIndex == 1) {
                        CheckStatus(AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                StopLoadAndRefresh();
            }
            @Override
            public void onFailure(HttpException error) {
                DismissProgressDialog();
                CheckStatus(AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }
//======================================消费积分明细===========================================================================
    private List<IntegralDetailCommonEntity> setResponse2CommEntity(String json) {
        // Parses the response for the "41" and "42" tabs. It returns one row per cash-list item on
        // result code 0 (an empty list if there are no items) and null otherwise.
        List<IntegralDetailCommonEntity> commonEntityList = new ArrayList<>();
        // Gson maps the JSON onto TuiJianShangJiaEntity; the field names in that class must match
        // the response keys.
        TuiJianShangJiaEntity entity = new Gson().fromJson(json, TuiJianShangJiaEntity.class);
        // The totals are written before the result code is checked, so any parsed response updates
        // both labels.
        totalTv1.setText(entity.getData().getTotalIntegral());
        totalTv2.setText(entity.getData().getTotalIntegral());
        Log.i("totalTv:",entity.getData().getTotalIntegral());
        // A result code of 0 is the only one whose list is read; any other code logs and returns
        // null.
        if (entity.getResultCode() == 0) {
            List<TuiJianShangJiaEntity.DataEntity.CashListEntity> list = entity.getData().getCashList();
            // A missing list returns null, while an empty list returns an empty result; callers
            // treat both as "no rows".
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
                    // Title becomes the row name, and the date and points are copied as they are.
                    commonEntity.setName(list.get(i).getTitle());
                    commonEntity.setDate(list.get(i).getGetDate());
                    commonEntity.setIntegral(list.get(i).getIntegral());
                    commonEntityList.add(commonEntity);
                }
                return commonEntityList;
            }
        } else {
            Log.i("失败：：", "获取数据失败！！");
        }
        // Reached on a non-zero code or a missing list.
        return null;
    }
    //消费积分明细解析
    private List<IntegralDetailCommonEntity> setXFResponse2CommEntity(String json) {
        // Parser for the "43" tab. Unlike setResponse2CommEntity, it writes the totals only when
        // the list has rows, and it fills cnt instead of name.
        List<IntegralDetailCommonEntity> commonEntityList = new ArrayList<>();
        TuiJianShangjiaXFEntity entity = new Gson().fromJson(json, TuiJianShangjiaXFEntity.class);
        if (entity.getResultCode() == 0) {
            List<TuiJianShangjiaXFEntity.DataEntity.CashListEntity> list = entity.getData().getCashList();
            // A null or empty list returns null before the totals are touched, so the labels keep
            // the values from the last response that had rows.
            if (list == null || list.size()==0){
                return null;
            }else {
                // Both total labels show the same totalIntegral value.
                totalTv1.setText(entity.getData().getTotalIntegral());
                totalTv2.setText(entity.getData().getTotalIntegral());
                Log.i("totalTv:", entity.getData().getTotalIntegral());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
                        // Rows on this tab carry a count instead of a title; the date and points
                        // are copied as they are.
                        commonEntity.setCnt(list.get(i).getCnt());
                        commonEntity.setDate(list.get(i).getGetDate());
                        commonEntity.setIntegral(list.get(i).getIntegral());
                        commonEntityList.add(commonEntity);
                    }
                    return commonEntityList;
                }
            }

        } else {
            // Any non-zero result code is only logged, and the method returns null.
            Log.i("失败：：", "获取数据失败！！");
        }
        return null;
    }
}
