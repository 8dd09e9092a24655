/*
 * Shows the friends under one member, whose id comes from the "memberId" intent extra, with
 * scroll-to-bottom paging and a search box. initViews loads page 1 when the extra is nonzero. It
 * also adds a scroll listener that requests the next page each time the list comes to rest on its
 * last row. The page loader and the search both fill entityList, and each success puts a new
 * PersonalFriendsAdapter on the list, so whichever reply arrives last decides what is shown. The
 * sort spinner shows its labels, but a selection sends no request.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝的具体实现
 */
@ContentView(R.layout.activity_my_friends_child)
public class MyFriendsChildActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title_back)
    private ImageView back;
    @ViewInject(R.id.help_problem_search_child)
    private EditText searchEt;
    @ViewInject(R.id.activity_common_title)
    private TextView titleFriendChild;
    /**
     * Spinner labels; selecting one has no effect in this class.
     */
    private String[] arr = { "智能排序", "当日", "一个月前","三个月","四个月" };
    @ViewInject(R.id.single_friend_search_child)
    private Spinner spinnerFriend;
    List<String> list = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;

    @ViewInject(R.id.my_friends_child)
    private ListView listView;
    private PersonalFriendsAdapter adapter;
    /**
     * Raised by the scroll listener before each page request and never lowered, even when a page
     * comes back empty or fails.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared by the page loader and list2Result, so search results overwrite the
     * loaded page in place.
     */
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> entityList = new ArrayList<>();
    private String type = "B";

    @Override
    protected void initViews() {
        titleFriendChild.setText("粉丝");
        initSpinnerClick();
        // 0 is both the default and the no-member case; with 0, no first load is made.
        int memberId = getIntent().getIntExtra("memberId",0);
        if (memberId!=0){
            getB_By_AId(memberId,pageIndex);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Fires when scrolling stops with the last row visible. For example, with
                        // 10 rows, last visible position 9 equals getCount()-1. Each page replaces
                        // the rows instead of appending, so the list then jumps back to row 0.
                        if (listView.getLastVisiblePosition() == listView.getCount()-1)
                        {
                            // Uses the memberId read at setup, so without the extra this sends
                            // referenceId 0.
                            getB_By_AId(memberId,++pageIndex);
                            Log.i("pageIndex:",pageIndex+"");
                            listView.setSelection(0);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:

                        break;
                    case SCROLL_STATE_FLING:

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    /**
     * 下拉列表的实现
     */
    private void initSpinnerClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFriendsChildActivity.this.finish();
            }
        });
        arrayAdapter = new ArrayAdapter<>(MyFriendsChildActivity.this,
                R.layout.item_spinner_personal, R.id.spinner_textView, arr);
        spinnerFriend.setAdapter(arrayAdapter);
        spinnerFriend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick(R.id.friend_search)
    private void viewClick(View view){
        switch (view.getId()){
            case R.id.friend_search:
                String content = searchEt.getText().toString();
                Log.i("搜索字段：",content);
                // Empty text sends no request. The search always starts at the first page.
                if (!StringUtils.isEmpty(content)){
                    getMemberSearchBranchMember(content,1);
                }
                break;
        }
    }

    //获取指定粉丝下的粉丝数据
    private void getB_By_AId(int referenceId,int pageIndex){
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        // referenceId carries the member whose friends are listed, while memberId stays the
        // logged-in user. The sort type is fixed at 1.
        map.put("referenceId",referenceId);
        map.put("pageIndex",pageIndex);
        map.put("sortType",1);
        NetworkUtil.getInstance().getAGradePeople(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                Log.i("onSuccess:",t);
                AGradePeopleEntity aGradePeopleEntity = new Gson().fromJson(t, AGradePeopleEntity.class);
                if (aGradePeopleEntity.getResultCode()==0) {
                    // Each non-empty response replaces all rows. An empty page keeps the rows and
                    // the adapter already shown.
                    if (aGradePeopleEntity.getData().getResultList().size()!=0) {
                        entityList.clear();
                        entityList.addAll(aGradePeopleEntity.getData().getResultList());
                        adapter = new PersonalFriendsAdapter(MyFriendsChildActivity.this, type, entityList);
                        listView.setAdapter(adapter);
                    }
                }
            }
            // Failure is silent. pageIndex stays raised, so the next scroll to the bottom moves on
            // to the following page.
            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    private void getMemberSearchBranchMember(String content,int pageIndex){
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("content",content);
        map.put("pageIndex",pageIndex);
        NetworkUtil.getInstance().getMemberSearchBranchMember(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                Log.i("onSuccess:",t);
                SearchMyFriendEntity entity = new Gson().fromJson(t,SearchMyFriendEntity.class);
                if (entity.getResultCode()==0){
                    // Only a non-empty result changes the list. An empty result or a nonzero
                    // resultCode leaves the current rows on screen.
                    if (entity.getData()!=null && entity.getData().size()!=0){
                        // list2Result refills entityList, so this adapter shares its list with the
                        // page loader.
                        adapter = new PersonalFriendsAdapter(MyFriendsChildActivity.this,type,list2Result(entity.getData()));
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Log.i("ResultCode:",entity.getResultCode()+"");
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * Clears entityList and fills it with converted search rows, then returns that same list, not
     * a copy. branchCount becomes a String by concatenation.
     */
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> list2Result(List<SearchMyFriendEntity.DataEntity> list){
        entityList.clear();
        for (int i = 0; i < list.size(); i++) {
            SearchMyFriendEntity.DataEntity entity = list.get(i);
            AGradePeopleEntity.DataEntity.ResultListEntity resultListEntity = new AGradePeopleEntity.DataEntity.ResultListEntity();
            resultListEntity.setAccount(entity.getAccount());
            resultListEntity.setAge(entity.getAge());
            resultListEntity.setAreaName(entity.getAreaName());
            resultListEntity.setBranchCount(entity.getBranchCount()+"");
            resultListEntity.setCdate(entity.getCdate());
            resultListEntity.setCityName(entity.getCityName());
            resultListEntity.setHeadUrl(entity.getHeadUrl());
            resultListEntity.setMemberId(entity.getMemberId());
            resultListEntity.setNickname(entity.getNickname());
            resultListEntity.setSex(entity.getSex());
            entityList.add(resultListEntity);
        }
        return entityList;
    }
}
