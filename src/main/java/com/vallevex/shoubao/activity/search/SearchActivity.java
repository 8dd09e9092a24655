/*
 * Lets the user search by keyword within a city. Each edit of the search box sends the text and
 * the current city id to the search service, then shows the results or a no-result label. The city
 * id starts at a fixed default and is replaced by the one stored in Single when that city has a
 * non-empty name. Otherwise it is looked up asynchronously: first from the province list cached in
 * SharePreUtils, then through a city request to the server. Because that lookup can finish after
 * typing starts, it re-runs the search with the resolved id, and any search response is dropped if
 * the text or city id changed after it was sent.
 */
package com.vallevex.shoubao.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.search.SearchResultAdapter;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.Single;
import com.vallevex.shoubao.entity.search.SearchEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.activity_search_searchview)
    private EditText searchEt;
    @ViewInject(R.id.activity_search_cancle)
    private TextView cancleTv;
    @ViewInject(R.id.activity_search_noresult)
    private TextView noResultTv;
    @ViewInject(R.id.activity_search_listview)
    private ListView listView;
    private Intent intent;
    private SharePreUtils utils;
    /**
     * Default city id used for searches until a stored or looked-up city replaces it. The async
     * callbacks both write it and compare against it.
     */
    private int cityId = 199;
    private Single mSingle;
    /**
     * These defaults are overwritten in initViews from the login data. The city name is later
     * matched against server city names in the lookup callback.
     */
    private String cityName = "深圳市";
    private String proviceName = "广东省";
    private String search;

    @Override
    protected void initViews() {
        intent = getIntent();
        mSingle = Single.newInstance();
        cityName = GetLoginData.getCity();
        proviceName = GetLoginData.getProvice();
        Log.i("c,p:", cityName + ":" + proviceName);
        utils = SharePreUtils.getInstance();
        // The keyword passed in is applied only at the end of initViews, after the watcher is
        // attached, so setting it fires a search right away with the city id known at that moment.
        search = intent.getStringExtra("search");
        // A stored city with a non-empty name wins; a null city or an empty name both fall back to
        // the province-based lookup.
        if (mSingle.getDataCity() != null) {
            if (!mSingle.getDataCity().getCityName().equals("")) {
                cityId = mSingle.getDataCity().getCityId();
            } else {
                getCityIdByProivceName(proviceName);
            }
        } else {
            getCityIdByProivceName(proviceName);
        }
        ((TextView) findViewById(R.id.activity_common_title)).setText("搜索");
        ImageView backIv = (ImageView) findViewById(R.id.activity_common_title_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The clear action starts disabled; the text watcher enables it only while the box has
        // text.
        cancleTv.setClickable(false);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEt.setText("");
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // toString never returns null, so only the empty check decides. Emptying the box
                // disables clear but leaves the last results on screen.
                if (searchEt.getText().toString() != null && !searchEt.getText().toString().equals("")) {
                    cancleTv.setClickable(true);
                    // Every change, including each typed character, starts its own request; stale
                    // responses are filtered in getData's callback.
                    getData(searchEt.getText().toString(), cityId);
                } else {
                    cancleTv.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 从消费页搜索框带来的搜索内容
        searchEt.setText(search);
    }

    /**
     * Finds the province id by exact name in the cached province JSON, then asks the server for
     * that province's cities and sets cityId to the one whose name equals cityName. The request is
     * asynchronous, so the value returned is the cityId held when the request was sent, not the
     * looked-up one. It returns 0 when no province matched.
     */
    private int getCityIdByProivceName(String proviceName) {
        List<Province.DataEntity> proviceList;
        Province provinceEntity;
        int proviceId = 0;
        String jsonProvice = utils.getString("all_province", "");
        provinceEntity = new Gson().fromJson(jsonProvice, Province.class);
        proviceList = new ArrayList<>();
        proviceList = provinceEntity.getData();
        if (proviceList != null && proviceList.size() > 0) {
            for (int i = 0; i < proviceList.size(); i++) {
                // There is no break, so if several provinces share the name, the last match wins.
                if (proviceName.equals(proviceList.get(i).getProvinceName())) {
                    proviceId = proviceList.get(i).getProvinceId();
                }
            }
        }
        // Zero means no province matched, so no request is made.
        if (proviceId != 0) {
            NetworkUtil networkUtil;
            Long time = System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", time);
            map.put("provinceId", proviceId);
            networkUtil = NetworkUtil.getInstance();
            networkUtil.getCityByProvinceId(time, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("onSuccess:", response);
                    CityData cityData = new Gson().fromJson(response, CityData.class);
                    List<CityData.DataEntity> cityList = new ArrayList<>();
                    // Only resultCode 0 counts as success; other codes leave cityId unchanged.
                    if (cityData.getResultCode() == 0) {
                        cityList.addAll(cityData.getData());
                        for (int i = 0; i < cityList.size(); i++) {
                            // With duplicate names the last match is kept; no match leaves the
                            // previous cityId.
                            if (cityList.get(i).getCityName().equals(cityName)) {
                                cityId = cityList.get(i).getCityId();
                                Log.i("定位后：", cityId + "");
                            }
                        }
                        // Text typed before the city was resolved was searched with the old id,
                        // and that response is discarded by the cityId check in getData. The
                        // search is therefore repeated here with the new id.
                        String text = searchEt.getText().toString();
                        if (!text.equals("")) {
                            getData(text, cityId);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error) {

                }
            });
        } else {
            return 0;
        }
        return cityId;
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Sends the keyword, city id, member id and a millisecond timestamp with the login token.
     * These come from the login entity in AppVariable, which must already be set.
     */
    private void getData(final String keyWord, final int cityid) {
        NetworkUtil networkUtil;
        String user_token = AppVariable.loginEntity.getData().getUserToken();
        Long time = System.currentTimeMillis();
        int memberId = AppVariable.loginEntity.getData().getId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("cityId", cityid);
        map.put("keyWord", keyWord);
        networkUtil = NetworkUtil.getInstance();
        networkUtil.searchInfo(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("OnSuccess::", response);
                // The keyword and city id are captured when the request is sent, so a response for
                // an older keyword or a replaced city id is ignored. For example, typing "ab"
                // sends "a" and then "ab"; if "a" answers last, it is dropped instead of
                // overwriting the newer results.
                if (!keyWord.equals(searchEt.getText().toString()) || cityid != cityId) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-zero resultCode shows the no-result label; a success with a null
                    // result list changes nothing on screen.
                    if (jsonObject.getInt("resultCode") == 0) {
                        SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                        List<SearchEntity.DataEntity.ResultListEntity> list = new ArrayList<>();
                        list = searchEntity.getData().getResultList();
                        if (list == null) {
                            Log.i("list++::", "List==null");
                        } else {
                            noResultTv.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // A new adapter is built for each accepted response, replacing the
                            // list's previous contents.
                            SearchResultAdapter adapter = new SearchResultAdapter(SearchActivity.this, list);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        noResultTv.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("OnSuccess::", error + "");
            }
        });
    }


}
