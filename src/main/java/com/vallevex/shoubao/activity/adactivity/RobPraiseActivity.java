/*
 * Shows promotion entries from the server in a two-column grid, with a state view that switches
 * between loading, content, empty and error. initDatas and a tap on the error image both call
 * getData(1), and returning from a screen started with request code 101 calls getData(2). Each
 * successful fetch clears the shared listEntities, inserts a blank header entry and appends the
 * first result group's infoList. It then parses the server's nowTime into nowDate and hands the
 * list and date to a fresh RobPraiseAdapter. onDestroy detaches the adapter before the superclass
 * teardown.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.RobPraiseAdapter;
import com.vallevex.shoubao.entity.adentity.RobPraiseActivityEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_rob_praise)
public class RobPraiseActivity extends BaseActivity {
    @ViewInject(R.id.id_recyclerview)
    private RecyclerView rePraise;

    @ViewInject(R.id.activity_common_title)
    private TextView titleRob;
    private Intent intent;
    private MultiStateView RobPraise_MultiStateView;
    /**
     * Sent as pageIndex with every request; nothing in this class changes it, so each load asks
     * for the same page.
     */
    int pageIndex = 1;
    private RobPraiseAdapter adapter;
    /**
     * Server time parsed from the first result group's nowTime; if parsing fails it keeps the last
     * successfully parsed value, which is null before any.
     */
    private Date nowDate;
    /**
     * Every adapter is built on this one list instance; a resultCode 0 response clears and refills
     * it, so index 0 is the header placeholder and server entries start at index 1.
     */
    private List<RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity> listEntities = new ArrayList<>();

    @Override
    protected void initViews() {
        titleRob.setText("要抢要赞");
        // Two columns laid out vertically, so items in each column can have different heights.
        rePraise.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        RobPraise_MultiStateView = (MultiStateView) findViewById(R.id.RobPraise_MultiStateView);
        RobPraise_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry hook sits on the error layout's LoadErrorImg, so it fires only while the error
        // state shows, and it always reloads as a first load.
        RobPraise_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobPraise_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData(1);
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {
        getData(1);
    }

    @OnClick(R.id.title_back_text)
    private void listenClick(View v) {
        finish();
    }

    /**
     * loadType 1 creates and attaches a new adapter. Any other value also attaches a new adapter
     * built from the reloaded list and server date.
     */
    private void getData(final int loadType) {
        // One millisecond reading serves as both the timestamp field in the body and the separate
        // time argument to getActivity, so the two always agree.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", pageIndex);
        NetworkUtil.getInstance().getActivity(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // The whole response is mapped into the entity tree; below, only resultList is
                // null-checked before the nested data is read.
                RobPraiseActivityEntity robPraiseActivityEntity = new Gson().fromJson(responseInfo, RobPraiseActivityEntity.class);
                // A non-zero resultCode leaves the list and adapter as they were and shows the
                // error view.
                if (robPraiseActivityEntity.getResultCode() == 0) {
                    //点击刷新时
                    listEntities.clear();
//                    设置头部数据
                    RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity infoListEntity = new RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity();
                    // Every field of the header placeholder is blank or -1; with three server
                    // entries, for example, the list ends up holding four items.
                    infoListEntity.setComputationTime("");
                    infoListEntity.setEndDate("");
                    infoListEntity.setActivityId(-1);
                    infoListEntity.setActivityRechargeId(-1);
                    infoListEntity.setIsValid(-1);
                    infoListEntity.setStartDate("");
                    infoListEntity.setTotal("");
                    infoListEntity.setType(-1);
                    infoListEntity.setUrl("");
                    listEntities.add(0, infoListEntity);
                    // Only the first result group is used. It needs a non-null, non-empty
                    // resultList and a non-empty infoList in that group; otherwise the empty state
                    // shows, though the placeholder is already in the list.
                    if (robPraiseActivityEntity.getData().getResultList() != null && robPraiseActivityEntity.getData().getResultList().size() != 0 && robPraiseActivityEntity.getData().getResultList().get(0).getInfoList().size() != 0) {
                        listEntities.addAll(robPraiseActivityEntity.getData().getResultList().get(0).getInfoList());
                        if (listEntities != null && listEntities.size() != 0) {
                            // nowTime must be year-month-day hour:minute:second on a 24-hour
                            // clock; any other shape throws ParseException.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = robPraiseActivityEntity.getData().getResultList().get(0).getNowTime();
                            try {
                                nowDate = format.parse(time);
                            } catch (ParseException e) {
                                // The catch sets the empty state and falls through; the loadType
                                // branch below then sets the success state and builds the adapter
                                // with whatever nowDate already held.
                                AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_NULL);
                                e.printStackTrace();
                            }
                            if (loadType == 1) {
                                //第一次进入加载数据的   已经加上一个空数据的view
                                AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_SUCCESS);
                                adapter = new RobPraiseAdapter(RobPraiseActivity.this, listEntities, nowDate, RobPraiseActivity.this);
                                rePraise.setAdapter(adapter);
                            } else {
                                AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_SUCCESS);
                                // On reload the whole list was replaced, so a new adapter with the
                                // new server date is attached.
                                adapter = new RobPraiseAdapter(RobPraiseActivity.this, listEntities, nowDate, RobPraiseActivity.this);
                                rePraise.setAdapter(adapter);
                            }
                        } else {
                            AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_NULL);
                        }
                    } else {
                        AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_NULL);
                    }
                } else {
                    AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A network failure shows the error view, whose LoadErrorImg retries with
                // getData(1).
                AppUtils.MultiStateViewStatus(RobPraise_MultiStateView, AppUtils.LOAD_ERROR);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the adapter detaches its rows, which stops their countdowns.
        rePraise.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 101 any result code, including a cancelled one, triggers the reload; other
        // request codes only reach the superclass.
        if (requestCode == 101) {
            getData(2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
