/*
 * Lists the logged-in member's collected print ads, either all of them or only those of one trade,
 * in a grid placed as the header of a load-more list. The fragment's own id field, where -1 means
 * all ads, chooses between two fetch methods. Both methods send the static page counter as
 * pageIndex. onFragment, refresh and retry reset page to 1, and load-more raises it. Each response
 * callback either replaces planeList (page 1) or appends to it, sets the MultiStateView to
 * content, empty or error, steps page back after an empty or failed result, and stops the list's
 * refresh and load-more animations.
 */
package com.vallevex.shoubao.fragment.CollectionFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.adadapter.PlaneGridViewAdapter;
import com.vallevex.shoubao.entity.adentity.MyPlaneAdCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.CollectionInterface.OnOneFragment;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.gridview.MyGridView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintAdsFragment extends Fragment implements XListView.IXListViewListener, OnOneFragment {
    private String TAG = "PrintAdsFragment";
    /**
     * Static, so one counter is shared by all instances of this class; initView resets it so a
     * recreated view starts again from page 1.
     */
    private static int page = 1;
    XListView Fragment_CollectionXlistView;  //下拉刷新
    private MyGridView my_collection_plane;
    /**
     * Accumulates rows over all loaded pages; the page-1 adapter wraps this same list, so later
     * pages appear through notifyDataSetChanged.
     */
    ArrayList<MyPlaneAdCollectionEntity.DataEntity.ResultListEntity> planeList;//平面广告集合
    private PlaneGridViewAdapter planeAdapter;
    MultiStateView Collection_MultiStateView;

    private boolean isCallBack = false;
    /**
     * -1 selects all collected ads. As an instance field, the last trade chosen through onFragment
     * survives view recreation and is loaded again by initView.
     */
    private int id = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collection_page, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A fresh list is made for every new view, and page is reset to 1 so the first request
        // from initView starts the list over.
        planeList = new ArrayList<>();
        page = 1;
        isCallBack = false;
        Fragment_CollectionXlistView=(XListView) view.findViewById(R.id.Fragment_CollectionXlistView);
        View Viewbody = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_collection_plane, null);
        // The grid that draws the ads sits inside this header view; the XListView gets a null
        // adapter and only provides the refresh and load-more gestures.
        my_collection_plane= (MyGridView) Viewbody.findViewById(R.id.my_collection_plane);
        Collection_MultiStateView = (MultiStateView) view.findViewById(R.id.Collection_MultiStateView);
        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry image belongs to the error state view, which only onFailure shows.
        Collection_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page = 1;
                        // This fragment's own selection decides the endpoint, and -1 lists all ads.
                        if(id == -1){
                            GetPlaneAdCollection();
                        }else {
                            GetMembersAndAdvertisingIndustryList(id);
                        }
                    }
                });
        Fragment_CollectionXlistView.addHeaderView(Viewbody);
        Fragment_CollectionXlistView.setPullLoadEnable(true);
        Fragment_CollectionXlistView.setRefreshTime("");
        Fragment_CollectionXlistView.setXListViewListener(this);
        Fragment_CollectionXlistView.setAdapter(null);
        // The initial load follows the current id: all ads on first creation, or the last chosen
        // trade when the view is recreated.
        if (id == -1) {
            GetPlaneAdCollection();
        } else {
            GetMembersAndAdvertisingIndustryList(id);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        if(id == -1){
            GetPlaneAdCollection();
        }else {
            GetMembersAndAdvertisingIndustryList(id);
        }
    }

    @Override
    public void onLoadMore() {
        // Counts every loaded row, not only the last page: 6 rows in total means no request, just
        // a toast and a stopped footer. Past 10 rows, the end of the data is found by an empty
        // response.
        if (planeList.size() >= 10) {
            page++;
            if (id == -1) {
                GetPlaneAdCollection();
            } else {
                GetMembersAndAdvertisingIndustryList(id);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
            StopLoadAndRefresh();
        }
    }

    /**
     * 获取收藏的平面广告
     */
    private void GetPlaneAdCollection() {
        Long time = System.currentTimeMillis();//当前系统时间
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", GetLoginData.getLoginMemberId());
        // pageIndex is read from the static page when the request is built, so page must already
        // be set by the caller.
        map.put("pageIndex", page);
        // This endpoint is also handed the MultiStateView; the callbacks below still set its state
        // themselves.
        NetworkUtil.getInstance().getMemberFavoritesPrintAdByMemberId(GetLoginData.getLoginUser_Token(), time,
                map, Collection_MultiStateView, new RequestDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            int resultCode = result.getInt("resultCode");
                            if (resultCode == 0) {
                                MyPlaneAdCollectionEntity planeEntity = new Gson().fromJson(response,
                                        MyPlaneAdCollectionEntity.class);
                                // An empty list with resultCode 0 shows the no-more toast and steps
                                // page back, as a nonzero resultCode, a JSON error or a network
                                // failure do.
                                if (planeEntity.getData().getResultList() != null && planeEntity.getData().getResultList()
                                        .size() != 0) {
                                    // Page 1 clears planeList and builds a new adapter; later
                                    // pages append and rely on the adapter built by an earlier
                                    // page-1 success.
                                    if (page == 1) {
                                        planeList.clear();
                                        planeList.addAll(planeEntity.getData().getResultList());
                                        planeAdapter = new PlaneGridViewAdapter(getActivity(), planeList);
                                        my_collection_plane.setAdapter(planeAdapter);
                                    } else {
                                        planeList.addAll(planeEntity.getData().getResultList());
                                        planeAdapter.notifyDataSetChanged();
                                    }
                                    Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                } else {
                                    // NoDataView runs before CheckLoad so it judges the requested
                                    // page: an empty page 2 shows the toast, and then page falls
                                    // back to 1.
                                    NoDataView();
                                    CheckLoad();
                                }
                            } else {
                                NoDataView();
                                CheckLoad();
                            }
                            StopLoadAndRefresh();
                        } catch (JSONException e) {
                            // A JSON parse error shows the empty state, which has no retry image.
                            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            StopLoadAndRefresh();
                            CheckLoad();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        StopLoadAndRefresh();
                        CheckLoad();
                    }
                });
    }

    private void StopLoadAndRefresh() {
        Fragment_CollectionXlistView.stopRefresh();
        Fragment_CollectionXlistView.stopLoadMore();
    }

    /**
     * 请求失败时回退页码
     */
    private void CheckLoad() {
        // Reverses the increment from onLoadMore after an empty or failed page, so the same page
        // is asked for again next time; for example, a failing page 3 leaves page at 2. Page 1 is
        // left as it is.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onFragment(int id) {
        // Switching trade starts over at page 1 and stores the choice in two places: here, where
        // this fragment's refresh, load-more and retry read it, and in the shared
        // AppUtils.CollectionID, which BusinessFragment reads to choose its own endpoint.
        page = 1 ;
        isCallBack = true;
        this.id = id;
        AppUtils.CollectionID = id;
        if (id == -1) {
            GetPlaneAdCollection();
        } else {
            GetMembersAndAdvertisingIndustryList(id);
        }
    }

    /**
     * 按行业获取收藏的平面广告
     *
     * @param tradeId 行业id
     */
    private void GetMembersAndAdvertisingIndustryList(int tradeId) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // Same parameters as GetPlaneAdCollection plus tradeId, sent to a different endpoint and
        // without the MultiStateView argument.
        map.put("tradeId", tradeId);
        map.put("pageIndex", page);
        NetworkUtil.getInstance().getMembersAndAdvertisingIndustryList(user_Token, time, map,
                new RequestDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            int resultCode = result.getInt("resultCode");
                            if (resultCode == 0) {
                                MyPlaneAdCollectionEntity planeEntity = new Gson().fromJson(response,
                                        MyPlaneAdCollectionEntity.class);
                                // Handled as in GetPlaneAdCollection's callback, so both sources
                                // fill the same planeList and move the same static page.
                                if (planeEntity.getData().getResultList() != null && planeEntity.getData().getResultList().size() != 0) {
                                    if (page == 1) {
                                        planeList.clear();
                                        planeList.addAll(planeEntity.getData().getResultList());
                                        planeAdapter = new PlaneGridViewAdapter(getActivity(), planeList);
                                        my_collection_plane.setAdapter(planeAdapter);
                                    } else if (page > 1) {
                                        planeList.addAll(planeEntity.getData().getResultList());
                                        planeAdapter.notifyDataSetChanged();
                                    }
                                    Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                } else {
                                    NoDataView();
                                    CheckLoad();
                                }
                            } else {
                                NoDataView();
                                CheckLoad();
                            }
                            StopLoadAndRefresh();
                        } catch (JSONException e) {
                            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            StopLoadAndRefresh();
                            CheckLoad();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        StopLoadAndRefresh();
                        CheckLoad();
                    }
                });
    }

    /**
     * 没有数据的界面显示
     */
    private void NoDataView(){
        // A page above 1 is an empty load-more, so the grid stays and a toast is shown; page 1
        // means nothing is collected, so the empty state is shown.
        if (page > 1) {
            AppUtils.showToast(getActivity(),"没有更多数据");
        } else if (page == 1) {
            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }
}
