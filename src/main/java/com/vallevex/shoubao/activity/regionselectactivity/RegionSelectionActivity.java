/*
 * Runs a screen where the user picks a city and then one of its districts, and hands the choice
 * back to the main screen. initViews builds a list header with a current-city label and two grids,
 * one of fixed hot cities and one of districts, and starts a location lookup. initDatas wires the
 * listeners and loads the full city list from cached JSON in preferences, copying each city with
 * the first letter of its pinyin and sorting by that letter for the side index bar. Picking a city
 * from the list or the hot grid stores it in dataEntity, shows its name in the header and fetches
 * its districts over the network into the district grid. Tapping the header label passes the
 * stored city to the fragment of the MainActivity just below this one in the activity stack and
 * closes the screen.
 */
package com.vallevex.shoubao.activity.regionselectactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.adapter.regionselectadapter.GridViewAdapter;
import com.vallevex.shoubao.adapter.regionselectadapter.SortAdapter;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Single;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.entity.regionselectionentity.PinyinComparator;
import com.vallevex.shoubao.listener.locationlistener.MyLocation;
import com.vallevex.shoubao.listener.locationlistener.MyLocationListener;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.regionselectionutils.CharacterParser;
import com.vallevex.shoubao.utils.regionselectionutils.ClearEditText;
import com.vallevex.shoubao.utils.regionselectionutils.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_region_selection)
public class RegionSelectionActivity extends BaseActivity{
    /**
     * Static, so every instance of this screen reads the cached city JSON through the same
     * preferences helper.
     */
    private static SharePreUtils utils = SharePreUtils.getInstance();
    //城市列表
    @ViewInject(R.id.country_lvcountry)
    private ListView sortListView;
    //搜索
    @ViewInject(R.id.region_select_search)
    private TextView searchTv;
    @ViewInject(R.id.filter_edit)
    private ClearEditText mClearEditText;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    /**
     * Lives in the list header, not the layout root, so it is looked up by hand in initViews
     * rather than injected; it shows the last picked city and acts as the confirm button.
     */
    private TextView cityTv;
    @ViewInject(R.id.dialog)
    private TextView dialog;
    private SortAdapter adapter;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    private String[] areaStr = {"北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "天津"};

    private GridView regionHotGv;
    private GridView regionSelectGv;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView backIm;
    @ViewInject(R.id.location_area)
    private TextView locationTv;
    /**
     * Last city picked from the list or the hot grid, and the value the header label's click sends
     * back; it stays null until a city is picked.
     */
    private CityData.DataEntity dataEntity;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Districts of the picked city; replaced whole by each successful district request, and starts
     * empty so the hot grid's adapter can be built before any city is picked.
     */
    private List<TownData.DataEntity> areaList;
    private GridViewAdapter adapterGv;

    /**
     * Single模式实例化
     */
    Single mSingle;
    private MyLocation location;
    /**
     * Sorted copies of the cached cities, each carrying its index letter; the list adapter and
     * every search filter read from this list.
     */
    public List<CityData.DataEntity> cityDataEntity2;
    /**
     * Raw cities as parsed from the cached JSON, before copying and sorting.
     */
    public List<CityData.DataEntity> cityDataEntity;
    /**
     * Fixed entries built in initHotCity, in the order they appear in the hot grid.
     */
    public List<CityData.DataEntity> hotCityDataEntity;

    //获取当前位置
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void initViews() {
        titleTv.setText("地区选择");

        mSingle = Single.newInstance();
        //ListView头部分区
        View headerView = getLayoutInflater().inflate(R.layout.region_selection_lv_head, null);
        cityTv = (TextView)headerView.findViewById(R.id.region_select_city);
        regionSelectGv = (GridView)headerView.findViewById(R.id.activity_region_select_select);
        regionHotGv = (GridView)headerView.findViewById(R.id.activity_region_select_hot);
        regionHotGv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明色
        regionSelectGv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明色

        //自动定位
        mLocationClient = new LocationClient(getApplicationContext());
        location = new MyLocation(mLocationClient, myListener);
        // The district is read straight after the client is created; if the map has no district
        // yet, the label keeps its layout text.
        if(location.getMap().get("district") != null) {
            Log.i("district==", location.getMap().get("district"));
            locationTv.setText(location.getMap().get("district"));
        } else {
            Log.i("LOCATION:", "location.getMap().get(\"district\") == null");
        }

        cityDataEntity2 = new ArrayList<CityData.DataEntity>();
        cityDataEntity = new ArrayList<CityData.DataEntity>();
        hotCityDataEntity = new ArrayList<CityData.DataEntity>();
        areaList = new ArrayList<TownData.DataEntity>();
        // Must run before the hot grid's adapter is built, since that adapter is given this list.
        initHotCity();

        // The hot grid gets mode 2 and the hot-city list; the district grid later gets mode 1 with
        // the same hot list, so one adapter class serves both grids.
        adapterGv = new GridViewAdapter(this, areaList, 2, hotCityDataEntity);
        regionHotGv.setAdapter(adapterGv);
        sortListView.addHeaderView(headerView);

        // The parser and comparator are set here but first used by initDatas, when the city list
        // is loaded and sorted.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);

    }

    @Override
    protected void initDatas(Intent intent) {
        // Listeners go on before the data load; search and the index bar check or use the list
        // adapter, which exists only once initGetCityData has set it.
        initListenClick();
        //获取数据
        initGetCityData();
    }

    /**
     * Builds the hot-city grid from fixed province id, city id and name triples; the ids go
     * unchanged to the district request when a hot city is tapped.
     */
    private void initHotCity() {
        CityData.DataEntity dataEntity1 = new CityData.DataEntity();
        dataEntity1.setProvinceId(1);
        dataEntity1.setCityName("北京市");
        dataEntity1.setCityId(1);
        hotCityDataEntity.add(dataEntity1);

        CityData.DataEntity dataEntity2 = new CityData.DataEntity();
        dataEntity2.setProvinceId(9);
        dataEntity2.setCityName("上海市");
        dataEntity2.setCityId(73);
        hotCityDataEntity.add(dataEntity2);

        CityData.DataEntity dataEntity9 = new CityData.DataEntity();
        dataEntity9.setProvinceId(22);
        dataEntity9.setCityName("重庆市");
        dataEntity9.setCityId(236);
        hotCityDataEntity.add(dataEntity9);

        CityData.DataEntity dataEntity3 = new CityData.DataEntity();
        dataEntity3.setProvinceId(19);
        dataEntity3.setCityName("深圳市");
        dataEntity3.setCityId(199);
        hotCityDataEntity.add(dataEntity3);

        CityData.DataEntity dataEntity4 = new CityData.DataEntity();
        dataEntity4.setProvinceId(11);
        dataEntity4.setCityName("杭州市");
        dataEntity4.setCityId(87);
        hotCityDataEntity.add(dataEntity4);

        CityData.DataEntity dataEntity5 = new CityData.DataEntity();
        dataEntity5.setProvinceId(10);
        dataEntity5.setCityName("南京市");
        dataEntity5.setCityId(74);
        hotCityDataEntity.add(dataEntity5);

        CityData.DataEntity dataEntity6 = new CityData.DataEntity();
        dataEntity6.setProvinceId(23);
        dataEntity6.setCityName("成都市");
        dataEntity6.setCityId(237);
        hotCityDataEntity.add(dataEntity6);

        CityData.DataEntity dataEntity7 = new CityData.DataEntity();
        dataEntity7.setProvinceId(17);
        dataEntity7.setCityName("武汉市");
        dataEntity7.setCityId(169);
        hotCityDataEntity.add(dataEntity7);

        CityData.DataEntity dataEntity8 = new CityData.DataEntity();
        dataEntity8.setProvinceId(2);
        dataEntity8.setCityName("天津市");
        dataEntity8.setCityId(2);
        hotCityDataEntity.add(dataEntity8);

        Log.i("热门城市", hotCityDataEntity.toString());
    }

    /**
     * 把所选的区发送到消费界面
     * @param dataArea
     */
    public void setDataArea(TownData.DataEntity dataArea) {
        int size = AppManager.getAppManager().activityStack.size();
        ((MainActivity)AppManager.getAppManager().activityStack.get(size - 2)).xiaofeiFragment.getMyFavourite(dataArea, null);
        finish();
    }

    /**
     * Same hand-off as setDataArea, but passes the city in the second argument and null for the
     * district.
     */
    public void setDataCity(CityData.DataEntity dataCity) {
        int size = AppManager.getAppManager().activityStack.size();
        ((MainActivity)AppManager.getAppManager().activityStack.get(size - 2)).xiaofeiFragment.getMyFavourite(null, dataCity);
        finish();
    }

    private void initGetCityData(){
        Gson gson = new Gson();
        // If the cache holds no usable JSON the method returns early and the list adapter stays
        // null, so filterData does nothing until data exists.
        CityData cityData = gson.fromJson(utils.getString("all_city",""), CityData.class);
        if(cityData == null || cityData.getData() == null){
            return;
        }
        cityDataEntity.addAll(cityData.getData());
        // filledData returns new objects, so sort letters are added to copies and the raw list
        // keeps its parsed order.
        cityDataEntity2 = filledData(cityDataEntity);
        Log.i("所有城市", cityDataEntity2.toString());
        Collections.sort(cityDataEntity2, pinyinComparator);
        adapter = new SortAdapter(RegionSelectionActivity.this, cityDataEntity2);
        sortListView.setAdapter(adapter);
    }

    private void initListenClick() {
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterData(mClearEditText.getText().toString());
                // 隐藏软键盘
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Position 1 is the first city row, just below the header at position 0.
                sortListView.setSelection(1);
            }
        });

        //设置中文字母右侧listview选择
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter gives the first adapter index whose sort letter matches, or -1 when
                // none does; adding one skips the header row, so an index of 0 scrolls to list
                // position 1.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }
            }
        });

        //设置城市listview的点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header itself, and list position n maps to adapter item n - 1;
                // for example, tapping position 3 opens the third city.
                if (position < 1) {
                    return;
                }
                getAreaByCityid(((CityData.DataEntity) adapter.getItem(position - 1)).getCityId());
                cityTv.setText(((CityData.DataEntity) adapter.getItem(position - 1)).getCityName());
                dataEntity = (CityData.DataEntity)adapter.getItem(position - 1);
                Log.i("返回的城市实体类====", dataEntity.toString());
                // Scrolls back to the header so the user sees the picked name and the district
                // grid that the request will fill.
                sortListView.setSelection(0);
            }
        });

        //根据输入框输入字符串，搜索城市列表
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //热门城市点击事件
        regionHotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match hotCityDataEntity indexes directly, since the grid has no
                // header row.
                Log.i("城市id", "id=" + hotCityDataEntity.get(position).getCityId());
                getAreaByCityid(hotCityDataEntity.get(position).getCityId());
                cityTv.setText(hotCityDataEntity.get(position).getCityName());
                dataEntity = hotCityDataEntity.get(position);
                Log.i("返回的城市实体类====", dataEntity.toString());
            }
        });

        //当前城市点击事件，将用户选择的城市传输到Single内
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hot:", "所选城市="+cityTv.getText());
                // The label still shows its prompt text until a city is picked, so that text is
                // the signal that dataEntity is still unset.
                if(!cityTv.getText().toString().equals("请选择城市")){
                    setDataCity(dataEntity);
                    // finish() only schedules the close, so this line still runs and the shared
                    // Single gets the same city the main screen got.
                    mSingle.setDataCity(dataEntity);
                }
            }
        });

        //返回点击事件
        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据城市id 获取下面所有的区
     * @param cityId
     */
    private void getAreaByCityid(int cityId){
        // The same millisecond value goes both into the request map and as a separate argument to
        // the network call, so the two always agree.
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("cityId", cityId);
        NetworkUtil.getInstance().getAreaByCityid(time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.i("onSuccess:", responseInfo);
                Gson gson = new Gson();
                TownData townData = gson.fromJson(responseInfo, TownData.class);
                // Only a result code of 0 replaces the district list; the grid is rebuilt in every
                // success case.
                if (townData.getResultCode() == 0){
                    areaList = townData.getData();
                    //去除“市辖区”这样的东西
                    if(!areaList.isEmpty() && areaList.get(0).getAreaName().equals("市辖区")){
                        areaList.remove(0);
                    }
                }
                Log.i("所选城市的区:", areaList.toString());
                // A new adapter is set because areaList now points at a new list object that an
                // older adapter would not see.
                adapterGv = new GridViewAdapter(RegionSelectionActivity.this, areaList, 1, hotCityDataEntity);
                regionSelectGv.setAdapter(adapterGv);
                adapterGv.notifyDataSetChanged();
            }
            @Override
            public void onFailure(HttpException error) {
                // On failure the district grid is cleared by showing an empty list.
                areaList = new ArrayList<TownData.DataEntity>();
                adapterGv = new GridViewAdapter(RegionSelectionActivity.this, areaList, 1, hotCityDataEntity);
                regionSelectGv.setAdapter(adapterGv);
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Before the cached city list has loaded there is nothing to filter.
        if (adapter == null) {
            return;
        }
        List<CityData.DataEntity> filterDateList = new ArrayList<CityData.DataEntity>();

        if (TextUtils.isEmpty(filterStr)) {
            // This reuses the master list itself, so the sort below reorders cityDataEntity2 in
            // place.
            filterDateList = cityDataEntity2;
        } else {
            filterDateList.clear();
            for (CityData.DataEntity sortModel2 : cityDataEntity2) {
                String name = sortModel2.getCityName();
                // A city matches if its name contains the text anywhere or its pinyin starts with
                // it; for example, typing 南 matches 南京市 through the name test.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel2);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter is updated, not replaced, so the index bar's letter lookup keeps working
        // against the shown rows.
        adapter.updateListView(filterDateList);
    }

    /**
     * 为ListView填充数据
     * @param date
     * @return
     */
    private List<CityData.DataEntity> filledData(List<CityData.DataEntity> date) {
        List<CityData.DataEntity> mSortList = new ArrayList<CityData.DataEntity>();

        for (int i = 0; i < date.size(); i++) {
            // Only name, city id and province id are copied; the new object also gets the index
            // letter the comparator and the side bar need.
            CityData.DataEntity sortModel = new CityData.DataEntity();
            sortModel
                    .setCityName(date.get(i).getCityName());
            sortModel.setCityId(date.get(i).getCityId());
            sortModel.setProvinceId(date.get(i).getProvinceId());
            //给定一个字符转换成字节拼音的字母的方式的字符串
            String pinyin = characterParser.getSelling(date.get(i).getCityName());
            // Needs a non-empty pinyin string, since substring(0, 1) throws on an empty one.
            String sortString = pinyin.substring(0, 1).toUpperCase();


            // Letters A to Z become the index letter; any other first character, such as a digit,
            // falls into the "#" group.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }
}
