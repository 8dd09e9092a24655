/*
 * Shows the logged-in member's A-grade friend list with sorting, paging, pull-to-refresh and
 * search, along with the A and B counts and their sum. initViews wires the sort spinner, the back
 * button, the refresh and load-more listener and the error-view retry. It then requests the counts
 * and page 1 of the list. getAGradePeople is the single path for loading the main list: it records
 * the sort type, and its callback reads the shared pageIndex to decide between replacing rows
 * (page 1) and appending them (later pages). Search uses the same pageIndex and swaps the list
 * view between the main adapter over aGradePeopleList and the search adapter over
 * searchAGradePeopleList.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.PersonalFriendsAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.AGradePeopleEntity;
import com.vallevex.shoubao.entity.personalcenterentity.SearchMyFriendEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.StringUtils;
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
 * 我的粉丝的具体实现
 */
@ContentView(R.layout.activity_my_friends)
public class MyFriendsActivity extends BaseActivity {
    /**
     * Sort spinner; its labels come from arr through initSpinnerClick.
     */
    @ViewInject(R.id.MyFriendsSpinner)
    private Spinner MyFriendsSpinner;

    @ViewInject(R.id.MyFriendsBack)
    private ImageView back;
    @ViewInject(R.id.help_problem_search)
    private EditText searchEt;
    @ViewInject(R.id.activity_my_friends_search)
    private TextView searchTv;
    @ViewInject(R.id.activity_my_friend_empty)
    private TextView emptyView;
    @ViewInject(R.id.activity_my_friends_a_count)
    private TextView aCountTv;
    @ViewInject(R.id.activity_my_friends_b_count)
    private TextView bCountTv;

    private Intent intent;
    /**
     * Spinner labels. A label's position also picks the sort type sent, as mapped in
     * onItemSelected.
     */
    private String[] arr = { "智能筛选", "性别","年龄", "日期" };
    @ViewInject(R.id.single_friend_search)
    private Spinner spinnerFriend;
    List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> arrayAdapter;
    @ViewInject(R.id.MyFriendsNum)
    private TextView MyFriendsNum;

    @ViewInject(R.id.my_friends)
    private XListView listView;
    private PersonalFriendsAdapter adapter,searchAdaper;
    /**
     * Page number shared by list loading, load-more and search. It is reset to 1 before a fresh
     * load and stepped back by CheckLoad when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Sort type of the last main-list request; load-more asks for the next page in this order.
     */
    private String currentSortType = "1";
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> aGradePeopleList = new ArrayList<>();
    /**
     * Passed to each PersonalFriendsAdapter built here, and set again to "A" on every main-list
     * reply.
     */
    private String type = "A";

    /**
     * Rows behind searchAdaper; only getMemberSearchBranchMember fills them.
     */
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> searchAGradePeopleList = new ArrayList<>();

    @ViewInject(R.id.MyFriend_MultiStateView)
    private MultiStateView MyFriend_MultiStateView;


    @Override
    protected void initViews() {
        initSpinnerClick();
        listenClick();
        getFriendsCount();
        // First load asks for page 1 in sort type "1". The loading state set below stays until the
        // callback switches it to success, empty or error.
        getAGradePeople(GetLoginData.getLoginMemberId(),"","1");
        listView.setPullLoadEnable(true);
        listView.setClickable(false);
        listView.setRefreshTime("");
        MyFriend_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry sends pageIndex as it stands; after a failed later page, CheckLoad has already
        // stepped it back by one.
        MyFriend_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFriend_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getAGradePeople(GetLoginData.getLoginMemberId(),"","1");
            }
        });

        MyFriendsSpinner.setFocusable(false);
        MyFriendsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long arg3) {
                String soretType = "";
                // Position 0 (智能筛选) sends no request, so the spinner's default selection does not
                // repeat the first load. Other positions map to a sort type. For example, position
                // 2 (年龄) gives "2", and position 1 (性别) gives "1".
                if (position != 0) {
                    if (arr[position].equals("智能筛选")) {
                        soretType = "1";
                    } else if (arr[position].equals("性别")) {
                        soretType = "1";
                    } else if (arr[position].equals("年龄")) {
                        soretType = "2";
                    } else if (arr[position].equals("日期")) {
                        soretType = "3";
                    }
                    // A new sort restarts from page 1, so the callback replaces the rows instead
                    // of appending to them.
                    pageIndex = 1;
                    MyFriend_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    getAGradePeople(GetLoginData.getLoginMemberId(),"", soretType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh always reloads in sort type "1", not the last spinner choice, and
                // getAGradePeople then stores "1" as currentSortType.
                getAGradePeople(GetLoginData.getLoginMemberId(),"","1");
            }

            @Override
            public void onLoadMore() {
                // Another page is asked for only while at least 10 rows are held in total. If not,
                // both list indicators are stopped and no request is made.
                if (aGradePeopleList.size()>=10) {
                    pageIndex++;
                    getAGradePeople(GetLoginData.getLoginMemberId(),"",currentSortType);
                }else {
                    StopLoadAndRefresh();
                }
            }
        });

    }
    /**
     * Non-empty text puts the search adapter in place and queries from page 1. Empty text puts
     * back the main adapter and reloads only when the main list holds no rows or has no adapter.
     */
    @OnClick(R.id.activity_my_friends_search)
    private void viewClick(View view){
        switch (view.getId()){
            case R.id.activity_my_friends_search:
                // Search always queries page 1. The reset also moves the page that the main list's
                // load-more counts from.
                pageIndex = 1;
                String content = searchEt.getText().toString();
                Log.i("content:",content);
                if (!StringUtils.isEmpty(content)){
                    // A new search adapter is built on every search, over the same
                    // searchAGradePeopleList.
                    searchAdaper = new PersonalFriendsAdapter(this,type, searchAGradePeopleList);
                    listView.setAdapter(searchAdaper);
                    getMemberSearchBranchMember(content,pageIndex,GetLoginData.getLoginMemberId());
                    Log.i("search1:","search1");
                }else {
                    listView.setAdapter(adapter);
                    // A non-empty search clears aGradePeopleList, so clearing the text after such
                    // a search reloads page 1 instead of showing stale rows.
                    if (aGradePeopleList.size()==0 || adapter == null) {
                        getAGradePeople(GetLoginData.getLoginMemberId(),"", "1");
                        Log.i("search2:","search2");
                    }else {
                        adapter.notifyDataSetChanged();
                        Log.i("search3:","search3");
                    }
                }
                break;
        }
    }
    /**
     * 页面的返回事件
     */
    private void listenClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFriendsActivity.this.finish();
            }
        });
    }
    /**
     * 下拉列表的实现
     */
    private void initSpinnerClick() {
        arrayAdapter = new ArrayAdapter<>(MyFriendsActivity.this,
                R.layout.item_spinner_personal, R.id.spinner_textView, arr);
        MyFriendsSpinner.setAdapter(arrayAdapter);
    }


    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 获取我A级粉丝
     */
    private void getAGradePeople(int referenceId,String content,String sortType) {
        // Stored before the request goes out, so load-more repeats this order even if this request
        // fails.
        currentSortType = sortType;
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        Long time = System.currentTimeMillis();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        // referenceId is sent as the logged-in member id.
        map.put("referenceId",memberId);
        map.put("pageIndex",pageIndex);
        map.put("sortType",sortType);
        // Empty content is replaced by the request timestamp in text form. For example, time 12345
        // is sent as content "12345".
        if (content.equals("")){
            content=time+"";
        }
        map.put("content",content);
        NetworkUtil.getInstance().getAGradePeople(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                AGradePeopleEntity aGradePeopleEntity = new Gson().fromJson(t,AGradePeopleEntity.class);
                type = "A";
                if (aGradePeopleEntity.getResultCode()==0) {
                    // pageIndex is read when the reply arrives, not when the request was sent. A
                    // reset in between changes whether rows replace or append.
                    if (pageIndex == 1) {
                        aGradePeopleList.clear();
                        aGradePeopleList.addAll(aGradePeopleEntity.getData().getResultList());
                        // An empty first page shows the empty state and leaves the previous
                        // adapter on the list.
                        if (aGradePeopleList.size() <= 0) {
                            if (pageIndex == 1) {
                                AppUtils.MultiStateViewStatus(MyFriend_MultiStateView, AppUtils.LOAD_NULL);
                            } else if (pageIndex > 1) {
                                showToast(getResources().getString(R.string.NOData));
                            }
                            AppUtils.CheckLoad(pageIndex);
                        }else {
                            AppUtils.MultiStateViewStatus(MyFriend_MultiStateView, AppUtils.LOAD_SUCCESS);
                            // A fresh adapter is built for each first page; later pages call
                            // notifyDataSetChanged on it.
                            adapter = new PersonalFriendsAdapter(MyFriendsActivity.this, type, aGradePeopleList);
                            listView.setAdapter(adapter);
                        }
                    } else if (pageIndex > 1) {
                        AppUtils.MultiStateViewStatus(MyFriend_MultiStateView, AppUtils.LOAD_SUCCESS);
                        // Later pages append to the same list and reuse the adapter built for page
                        // 1.
                        aGradePeopleList.addAll(aGradePeopleEntity.getData().getResultList());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // A nonzero resultCode shows the empty state on page 1 and a toast on later
                    // pages. CheckLoad then steps pageIndex back, so the next load-more asks for
                    // the same page again.
                    AppUtils.CheckLoad(pageIndex);
                    if (pageIndex == 1) {
                        AppUtils.MultiStateViewStatus(MyFriend_MultiStateView, AppUtils.LOAD_NULL);
                    } else if (pageIndex > 1) {
                        showToast(getResources().getString(R.string.NOData));
                    }
                    CheckLoad();
                }
                // Reached on every success path, so the pull and load-more indicators always stop.
                StopLoadAndRefresh();
            }

            @Override
            public void onFailure(HttpException e) {
                // Network failure puts the whole view into the error state, even for a later page.
                AppUtils.MultiStateViewStatus(MyFriend_MultiStateView, AppUtils.LOAD_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
                AppUtils.CheckLoad(pageIndex);
            }
        });
    }
    private void StopLoadAndRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    /**
     * Undoes the pageIndex++ of load-more and never goes below 1. For example, if page 3 fails,
     * pageIndex drops to 2, and the next load-more asks for page 3 again.
     */
    private void CheckLoad()
    {
        if (pageIndex>1) {
            pageIndex--;
        }
    }

    /**
     * 获得粉丝的数量
     */
    private void getFriendsCount(){
        Long time = System.currentTimeMillis();
        String userr_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("timestamp",time);
        NetworkUtil.getInstance().getFriendsCount(userr_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                Log.i("onSucces:",t);
                try {
                    JSONObject object = new JSONObject(t);
                    if (object.getInt("resultCode")==0){
                        // Both counts come from the first resultList entry. An empty array or a
                        // missing key throws JSONException, which is caught here, so neither label
                        // changes.
                        String branchCount = object.getJSONObject("data").getJSONArray("resultList").getJSONObject(0).getString("branchCount");
                        String leafCount = object.getJSONObject("data").getJSONArray("resultList").getJSONObject(0).getString("leafCount");
                        aCountTv.setText("A级手友："+branchCount+"人");
                        bCountTv.setText("B级手友："+leafCount+"人");
                        // The sum is shown only when both counts are non-empty. For example, "12"
                        // and "30" give "(42)".
                        if (!branchCount.equals("") && !leafCount.equals("")) {
                            int branchNum = Integer.valueOf(branchCount);
                            int leafNum = Integer.valueOf(leafCount);
                            MyFriendsNum.setText("("+(branchNum+leafNum)+")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the count labels are left as they are.
            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * 我的粉丝搜索
     */
    private void getMemberSearchBranchMember(String content,int pageIndex,int memberId){
        // The pageIndex used here is the parameter, which shadows the field.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("content",content);
        map.put("pageIndex",pageIndex);
        NetworkUtil.getInstance().getMemberSearchBranchMember(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                Log.i("onSuccess9999:", t);
                SearchMyFriendEntity entity = new Gson().fromJson(t, SearchMyFriendEntity.class);
                if (entity.getResultCode() == 0) {
                    // A non-empty result replaces the rows in both lists. An empty result clears
                    // the search rows and sets the empty view.
                    if (entity.getData() != null && entity.getData().size() != 0) {
                        aGradePeopleList.clear();
                        searchAGradePeopleList.clear();
                        searchAGradePeopleList.addAll(list2Result(entity.getData()));
                        Log.i("SearchPeopleList:",searchAGradePeopleList.size()+"个");
                        searchAdaper.notifyDataSetChanged();
                        searchAdaper.notifyDataSetChanged();
                    } else {
                        searchAGradePeopleList.clear();
                        searchAdaper.notifyDataSetChanged();
                        // The empty view is set only on an empty result, and it stays set
                        // afterwards.
                        listView.setEmptyView(emptyView);
                        Log.i("sousuo:","Empty View！");
                    }

                } else {
                    // A nonzero resultCode only logs, so the search rows stay as they were.
                    Log.i("ResultCode:", entity.getResultCode() + "");
                }
            }
            // Network failure leaves the list unchanged and shows no message.
            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * Copies search entries into the list-row type, turning branchCount into a String. It returns
     * a new list and leaves aGradePeopleList untouched.
     */
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> list2Result(List<SearchMyFriendEntity.DataEntity> list){
        List<AGradePeopleEntity.DataEntity.ResultListEntity> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SearchMyFriendEntity.DataEntity entity = list.get(i);
            AGradePeopleEntity.DataEntity.ResultListEntity resultListEntity = new AGradePeopleEntity.DataEntity.ResultListEntity();
            resultListEntity.setAccount(entity.getAccount());
            resultListEntity.setAge(entity.getAge());
            resultListEntity.setAreaName(entity.getAreaName());
            // branchCount is joined with "" to get its String form; for example, 5 becomes "5".
            resultListEntity.setBranchCount(entity.getBranchCount()+"");
            resultListEntity.setCdate(entity.getCdate());
            resultListEntity.setCityName(entity.getCityName());
            resultListEntity.setHeadUrl(entity.getHeadUrl());
            resultListEntity.setMemberId(entity.getMemberId());
            resultListEntity.setNickname(entity.getNickname());
            resultListEntity.setSex(entity.getSex());
            resultListEntity.setMemberGradeId(entity.getMemberGradeId());
            result.add(resultListEntity);
        }
        return result;
    }
}
