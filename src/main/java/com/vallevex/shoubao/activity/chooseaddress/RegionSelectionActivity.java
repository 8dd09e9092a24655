/*
 * Sets up a city picker screen with a pinyin-sorted list and an alphabet side bar. initViews gets
 * the shared character parser, creates the pinyin comparator, finds the list and side bar, and
 * hands the side bar the dialog TextView. initDatas creates an empty SortModel list and registers
 * the letter listener. When a letter is touched, the listener scrolls the list to the first entry
 * in that letter's section. It also logs the "all_city" string stored in shared preferences.
 */
package com.vallevex.shoubao.activity.chooseaddress;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.regionselectadapter.SortAdapter;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.regionselectionentity.PinyinComparator;
import com.vallevex.shoubao.entity.regionselectionentity.SortModel;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.regionselectionutils.CharacterParser;
import com.vallevex.shoubao.utils.regionselectionutils.ClearEditText;
import com.vallevex.shoubao.utils.regionselectionutils.SideBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_region_selection)
public class RegionSelectionActivity extends BaseActivity {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;

    private Intent newintent = getIntent();
    private Intent intent = new Intent();
    private Bundle bundle = new Bundle();
    private List<SortModel> sortModel;
    private List<CityData> cityData;

    /**
     * Static, so one SharePreUtils reference is fetched when the class loads and is shared by
     * every instance of this activity.
     */
    private static SharePreUtils utils = SharePreUtils.getInstance();


    private String CityType;
    private String szm;
    private String startcity_one;
    private String startcity_two;
    private String endcity_one;
    private String endcity_two;

    @Override
    protected void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);


    }


    @Override
    protected void initDatas(Intent intent) {
        sortModel = new ArrayList<SortModel>();


        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Letter touches are ignored while no adapter is set, so no section lookup runs
                // against a missing list.
                if (adapter == null) {
                    return;
                }

                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection receives the first char of the touched label; for "C" that
                // is 'C'. A result of -1 means no entry falls under that letter, and the list
                // stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        // Logs the stored city string, or an empty string when the "all_city" key is missing.
        Log.i("所有的城市", utils.getString("all_city", ""));
    }
}
