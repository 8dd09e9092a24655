/*
 * Sets up a detail screen with a title, a search box, a list, and year and month spinners that
 * start on the device's current date. initView builds the year and month label lists, gives each
 * one its own MyAdapter for its spinner, and uses a shared counter to find the current date's
 * positions. onCreate then hands the same month list to FansGetDetailAdapter for the list view. Of
 * the views given click listeners, only the back icon has a branch in onClick, which finishes the
 * activity.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.FansGetDetailAdapter;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FansGetDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText HandFriendSearchED;
    private TextView HandFriendSearchTV;
    private XListView HandFriendListView;
    private TextView activity_common_title;
    private ImageView activity_common_title_back;
    private Spinner HandFriendSearchSpinner;
    private Spinner HandFriendYearSpinner;
    private Spinner HandFriendMonthSpinner;
    private TextView HandFriendConsumptionBalance;
    private MultiStateView HandFirend_MultiStateView;
    private List<String> MonthArr;
    private List<String> YearArr;
    private int Year;
    private int Month;
    private int YeaPos;
    private int MonthPos;
    private MyAdapter adapterYear;
    private MyAdapter adapterMonth;
    private FansGetDetailAdapter fansGetDetailAdapter;

    /**
     * Running position shared by both loops in initView; it is reset to 0 after the year loop,
     * otherwise month positions would start where the year count ended.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_friend);
        initView();
        // MonthArr is only created inside initView, so this must follow that call; the list view
        // and the month spinner then share one list object.
        fansGetDetailAdapter = new FansGetDetailAdapter(FansGetDetailActivity.this, MonthArr);
        HandFriendListView.setAdapter(fansGetDetailAdapter);
    }

    private void initView() {
        YearArr = new ArrayList<String>();
        MonthArr = new ArrayList<String>();
        HandFriendSearchED = (EditText) findViewById(R.id.HandFriendSearchED);
        HandFriendSearchTV = (TextView) findViewById(R.id.HandFriendSearchTV);
        HandFriendListView = (XListView) findViewById(R.id.HandFriendListView);
        activity_common_title = (TextView) findViewById(R.id.activity_common_title);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);
        HandFriendSearchSpinner = (Spinner) findViewById(R.id.HandFriendSearchSpinner);
        HandFriendYearSpinner = (Spinner) findViewById(R.id.HandFriendYearSpinner);
        HandFriendMonthSpinner = (Spinner) findViewById(R.id.HandFriendMonthSpinner);
        HandFriendConsumptionBalance = (TextView) findViewById(R.id.HandFriendConsumptionBalance);
        HandFirend_MultiStateView = (MultiStateView) findViewById(R.id.HandFriend_MultiStateView);

        activity_common_title.setText("粉丝收入明细");

        HandFriendSearchTV.setOnClickListener(this);
        activity_common_title_back.setOnClickListener(this);

        // Year and Month are parsed from the device clock in the default time zone; MM yields 01
        // to 12, and Integer.valueOf turns 03 into 3, matching the month loop's 1 to 12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Year = Integer.valueOf(sdf.format(System.currentTimeMillis()));
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        Month = Integer.valueOf(sdf1.format(System.currentTimeMillis()));


        // The year list runs from 1950 to 2020 or the current year, whichever is later, so year Y
        // sits at position Y - 1950 (1960 is 10).
        for (int i = 1950; i <= Math.max(2020, Year); i++) {
            // Because the loop always reaches the current year, YeaPos ends as Year minus 1950;
            // only a clock year before 1950 would leave it at 0, selecting 1950.
            if (i == Year) {
                YeaPos = count;
            }
            count += 1;
            YearArr.add(i + "年");
        }
        count = 0;
        for (int i = 1; i <= 12; i++) {
            // MonthPos becomes Month minus 1, so March (3) selects position 2, the third label.
            if (i == Month) {
                MonthPos = count;
            }
            count += 1;
            MonthArr.add(i + "月");
        }
        adapterYear = new MyAdapter(YearArr);
        adapterMonth = new MyAdapter(MonthArr);
        HandFriendYearSpinner.setAdapter(adapterYear);
        // Each selection is set after its adapter, because the position indexes into that
        // adapter's list.
        HandFriendYearSpinner.setSelection(YeaPos);
        HandFriendMonthSpinner.setAdapter(adapterMonth);
        HandFriendMonthSpinner.setSelection(MonthPos);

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
        }
    }


    //适配器  MonthArr   YearArr
    private class MyAdapter extends BaseAdapter {

        /**
         * The list is held by reference, not copied, so the spinner shows whatever the shared list
         * currently contains; getItemId just returns the position.
         */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the spinner supplies one and inflates the item layout
            // only otherwise; the text view is looked up again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FansGetDetailActivity.this).inflate(R.layout.item_handfriend, null);
            }
            TextView ItemHandFriendTV = (TextView) convertView.findViewById(R.id.ItemHandFriendTV);
            ItemHandFriendTV.setText(Arr.get(position));
            return convertView;
        }
    }
}
