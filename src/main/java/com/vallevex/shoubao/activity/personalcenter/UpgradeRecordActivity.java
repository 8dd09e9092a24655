/*
 * Shows the logged-in member's upgrade records for one year and month picked from two spinners, in
 * a list that supports pull-to-refresh and load-more. Selecting a year or month builds a yyyyMM
 * date string and calls Getmembershipgraderecord, which sends that date, the member id and the
 * current pageIndex to NetworkUtil. On a successful reply, page 1 replaces the list adapter and
 * later pages append to it. The MultiStateView shows loading, empty and error states. The
 * listeners share the state held in pageIndex, SpinnerDate, SelectPosition and upgradeInfos.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.UpgradeRecordAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.UpgradeInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//升级记录
public class UpgradeRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bachImg;
    private TextView titleTv;

    /**
     * Holds only the most recently received page, not the whole list, because each reply
     * overwrites it; onLoadMore uses its size to decide whether to ask for another page.
     */
    private List<UpgradeInfo> upgradeInfos ;

    private XListView mListView;
    private UpgradeRecordAdapter upgradeRecordAdapter;

    private String TAG = "UpgradeRecordActivity";

    private MyAdapter adapterYear, adapterMonth;
    private Spinner UpgradeRecoderYearSpinner, UpgradeRecoderMonthSpinner;
    private MultiStateView UpgradeRecoder_MultiStateView;
    /**
     * Current calendar year and month (1 to 12), read once in initView and used only to choose the
     * spinners' starting positions.
     */
    private int Year,Month;
    /**
     * Scratch counter shared by both list-building loops, so it must be reset to 0 between them.
     */
    private int count = 0;

    private List<String> YearArr;
    private List<String> MonthArr;
    /**
     * Zero-based spinner indices; MonthPos is Month minus one, so March gives 2.
     */
    private int YeaPos, MonthPos;

    /**
     * Set back to 1 on every new year, retry or refresh, raised by load-more, and lowered again
     * when a later page fails.
     */
    private int pageIndex = 1; //页码
    /**
     * Empty until a spinner listener first sets it, so a retry or refresh before then sends an
     * empty startDate.
     */
    private String SpinnerDate = ""; //查询日期
    /**
     * Index into YearArr of the chosen year; it stays 0, which is 1950, until the year listener
     * first runs.
     */
    private int SelectPosition = 0;
    private String paddedMonth = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_record);
        initView();
    }

    private void initView() {
        YearArr = new ArrayList<String>();
        MonthArr=new ArrayList<String>();
        bachImg = (ImageView) findViewById(R.id.activity_common_title_back);
        titleTv = (TextView) findViewById(R.id.activity_common_title);
        mListView = (XListView) findViewById(R.id.UpgradeRecoderListView);
        mListView.setPullLoadEnable(true);
        mListView.setClickable(false);
        mListView.setRefreshTime("");

        UpgradeRecoderYearSpinner = (Spinner) findViewById(R.id.UpgradeRecoderYearSpinner);
        UpgradeRecoderMonthSpinner = (Spinner) findViewById(R.id.UpgradeRecoderMonthSpinner);
        UpgradeRecoder_MultiStateView = (MultiStateView) findViewById(R.id.UpgradeRecoder_MultiStateView);
        // Only the loading state is set here; the first request comes from the spinner selection
        // listeners.
        UpgradeRecoder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // Tapping the error image retries from page 1 with the last stored date.
        UpgradeRecoder_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeRecoder_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                Getmembershipgraderecord(SpinnerDate);
            }
        });



        titleTv.setText("购买记录");

        bachImg.setOnClickListener(this);

        //获取当前年月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // Both values are parsed from text formatted in the default time zone; "MM" yields text
        // such as "03", which Integer.valueOf reads as 3.
        Year=Integer.valueOf(sdf.format(System.currentTimeMillis()));

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        Month=Integer.valueOf(sdf1.format(System.currentTimeMillis()));

        // count becomes the list index, so YeaPos is the current year's position (2024 gives 74).
        // The list runs to 2020 or to the current year, whichever is later.
        for (int i = 1950; i <=Math.max(2020, Year); i++) {
            if(i==Year){
                YeaPos=count;
            }
            count++;
            YearArr.add(i + "年");
        }

        count=0;
        // Labels 1月 to 12月 sit at indices 0 to 11, so an index plus one is the month number.
        for(int j=1;j<=12;j++){
            if(j==Month){
              MonthPos=count;
            }
            count++;
            MonthArr.add(j+"月");
        }

        adapterYear = new MyAdapter(YearArr);
        adapterMonth=new MyAdapter(MonthArr);
        UpgradeRecoderYearSpinner.setAdapter(adapterYear);
        UpgradeRecoderYearSpinner.setSelection(YeaPos);
        UpgradeRecoderMonthSpinner.setAdapter(adapterMonth);
        UpgradeRecoderMonthSpinner.setSelection(MonthPos);

        UpgradeRecoderYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the year records its position and requests the selected month of that year.
                SelectPosition=position;
                int monthPos = UpgradeRecoderMonthSpinner.getSelectedItemPosition();
                // Month indices 0 to 8 get a leading zero and 9 to 11 do not; year index 74 with
                // month index 10 gives "2024" + "" + "11" = "202411".
                SpinnerDate = YearArr.get(position).replace("年", "") + (monthPos < 9 ? "0" : "") + MonthArr.get(monthPos).replace("月", "");
                pageIndex = 1;
                Getmembershipgraderecord(SpinnerDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        UpgradeRecoderMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The year is taken from SelectPosition rather than from the year spinner
                    // itself, so it is whatever the year listener last stored.
                    SpinnerDate = YearArr.get(SelectPosition).replace("年", "") + (position < 9 ? "0" : "") + MonthArr.get(position).replace("月", "");
                    // SpinnerDate and the request below are both zero-padded: for 5月 each is
                    // "202405". Refresh and load-more reuse
                    // SpinnerDate.
                    if(Integer.valueOf(MonthArr.get(position).replace("月", ""))<=9){
                        paddedMonth="0"+MonthArr.get(position).replace("月", "");
                    }else{
                        paddedMonth=MonthArr.get(position).replace("月", "");
                    }
                    Getmembershipgraderecord(YearArr.get(SelectPosition).replace("年", "")+paddedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                Getmembershipgraderecord(SpinnerDate);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only when the last page held ten or more records;
                // otherwise it just stops the list's loading indicators.
                if (upgradeInfos != null && upgradeInfos.size() >= 10) {
                    pageIndex++;
                    Getmembershipgraderecord(SpinnerDate);
                } else {
                    AppUtils.StopLoadAndRefresh(mListView);
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            default:
                break;
        }
    }


    //获取升级记录
    private void Getmembershipgraderecord(String date) {
        // pageIndex is read when the request is built, so callers must set it before calling.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("startDate", date);
        param.put("memberId", GetLoginData.getLoginMemberId());
        param.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().Getmembershipgraderecord(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Indicators are stopped on every reply, before its result code is checked.
                AppUtils.StopLoadAndRefresh(mListView);
                // Only result code 0 takes the data path; any other code goes to the else branch
                // below.
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                    upgradeInfos = JsonHelper.GetUpgrade(response);
                    if (upgradeInfos != null && upgradeInfos.size() > 0) {
                        // Page 1 builds a new adapter that replaces the old list, while later
                        // pages append through AddData, which relies on a page-1 reply having
                        // already created the adapter.
                        if (pageIndex == 1) {
                            upgradeRecordAdapter = new UpgradeRecordAdapter(UpgradeRecordActivity.this, upgradeInfos);
                            mListView.setAdapter(upgradeRecordAdapter);
                        } else if (pageIndex > 1) {
                            upgradeRecordAdapter.AddData(upgradeInfos);
                        }
                        AppUtils.MultiStateViewStatus(UpgradeRecoder_MultiStateView, AppUtils.LOAD_SUCCESS);
                    } else {
                        // An empty page 1 shows the empty state; an empty later page keeps the
                        // current list and only shows a toast.
                        if (pageIndex == 1) {
                            AppUtils.MultiStateViewStatus(UpgradeRecoder_MultiStateView, AppUtils.LOAD_NULL);
                        } else if (pageIndex > 1) {
                            showToast(getResources().getString(R.string.NOData));
                        }
                    }
                } else {
                    AppUtils.CheckLoad(pageIndex);
                    if (pageIndex == 1) {
                        AppUtils.MultiStateViewStatus(UpgradeRecoder_MultiStateView, AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    // Lowering pageIndex makes the next load-more ask for the same page again; a
                    // rejected page 3 leaves pageIndex at 2.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A network failure uses the same rollback, then shows the error state, whose
                // image retries from page 1.
                AppUtils.CheckLoad(pageIndex);
                if (pageIndex > 1) {
                    pageIndex--;
                }
                AppUtils.StopLoadAndRefresh(mListView);
                AppUtils.MultiStateViewStatus(UpgradeRecoder_MultiStateView, AppUtils.LOAD_ERROR);
            }
        });
    }


    //自定义Adapter
    private class MyAdapter extends BaseAdapter {

        List<String> Arr;

        public MyAdapter(List<String> Arr) {
            this.Arr = Arr;
        }

        @Override
        public int getCount() {
            return Arr.size();
        }

        @Override
        public Object getItem(int position) {
            return Arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, because the list entries have no other key.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(UpgradeRecordActivity.this).inflate(R.layout.item_handfriend, null);
            }

            TextView ItemHandFriendTV = (TextView) convertView.findViewById(R.id.ItemHandFriendTV);

            ItemHandFriendTV.setText(Arr.get(position));
            return convertView;
        }
    }

}
