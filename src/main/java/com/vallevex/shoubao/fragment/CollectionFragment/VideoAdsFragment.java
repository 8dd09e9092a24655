/*
 * Shows the member's favorited video ads in a grid, fetched one page at a time. When
 * AppUtils.CollectionID is -1 it uses the full favorites endpoint; otherwise it uses a
 * trade-filtered one whose id arrives through TwoFragment. The grid is the header of an XListView,
 * whose anonymous listener drives refresh and load-more, and an error-view click retries from page
 * 1. Every fetch raises requestSeq and captures it, so replies from superseded requests never
 * touch videoList, the state view or the page counter. CheckLoad rolls the page back after a page
 * that is empty or fails.
 */
package com.vallevex.shoubao.fragment.CollectionFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.MyCollectionActivity;
import com.vallevex.shoubao.adapter.adadapter.VideoGridViewAdapter;
import com.vallevex.shoubao.entity.adentity.MyVideoAdCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.CollectionInterface.OnTwoFragment;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdsFragment extends Fragment implements OnTwoFragment{

    private String              TAG                       = "VideoAdsFragment";
    /**
     * Rows shown by the grid: on page 1 the list is cleared, refilled and given to a new adapter;
     * on later pages results are appended and the existing adapter is notified.
     */
    private List<MyVideoAdCollectionEntity.DataEntity.ResultListEntity> videoList                 = new ArrayList<>();
    protected GridView my_collection_video;
    private VideoGridViewAdapter videoAdapter;
    /**
     * Static, so the page counter is shared by every VideoAdsFragment instance; it is 1-based,
     * stepped up by load-more and back by CheckLoad.
     */
    private static int page=1;                 //分页
    MultiStateView Collection_MultiStateView;
    XListView Fragment_CollectionXlistView;
    /**
     * Trade id from the last TwoFragment call; it stays 0 until then and is what refresh,
     * load-more and retry pass to the filtered request.
     */
    private int id;
    private boolean isCallBack=false;//判断是否设置标签回调
    /**
     * Each fetch increments this; a callback that captured an older value is ignored.
     */
    private int requestSeq=0;

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collection_page,null);
        Log.i(TAG, "onCreateView");
        initView(view);
        MyCollectionActivity activity=(MyCollectionActivity)getActivity();
        return view;
    }

    /**
     * Sets up the state view, the retry click, the grid as list header and the refresh listener,
     * then loads page 1 of the unfiltered favorites.
     */
    private void initView(View view) {
        isCallBack=false;
        Fragment_CollectionXlistView=(XListView)view.findViewById(R.id.Fragment_CollectionXlistView);
        Collection_MultiStateView=(MultiStateView)view.findViewById(R.id.Collection_MultiStateView);
        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        Collection_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts at page 1 and reads the shared AppUtils.CollectionID to pick the
                // endpoint.
                page=1;
                if(AppUtils.CollectionID==-1){
                    GetVideoAdCollection();
                }else{
                    GetMemberCollectionoFvideoList(id);
                }
            }
        });
        View Viewbaody=LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_collection_video,null);
        my_collection_video=(GridView)Viewbaody.findViewById(R.id.my_collection_video);
        // The list adapter is null, so the XListView shows only this header plus its refresh and
        // load-more controls.
        Fragment_CollectionXlistView.addHeaderView(Viewbaody);
        Fragment_CollectionXlistView.setPullLoadEnable(true);//启用上拉处理
        Fragment_CollectionXlistView.setClickable(true);
        Fragment_CollectionXlistView.setRefreshTime("");//隐藏时间
        Fragment_CollectionXlistView.setAdapter(null);
        if(id!=-1){

        }
        page=1;
        // The first load always uses the unfiltered endpoint, whatever AppUtils.CollectionID
        // holds.
        GetVideoAdCollection();
        Fragment_CollectionXlistView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=1;
                if(AppUtils.CollectionID==-1){
                    GetVideoAdCollection();
                }else{
                    GetMemberCollectionoFvideoList(id);
                }
            }

            @Override
            public void onLoadMore() {
                // Ten or more loaded videos allow the next page; with fewer, the toast is shown
                // and the footer is stopped without a request. For example, 10 videos move page
                // from 1 to 2, while 4 videos do not.
                if(videoList.size()>=10){
                    page++;
                    if(AppUtils.CollectionID==-1){
                        GetVideoAdCollection();
                    }else{
                        GetMemberCollectionoFvideoList(id);
                    }
                }else{
                    AppUtils.showToast(getActivity(),"没有更多数据");
                    StopLoadAndRefresh();
                }

            }
        });
    }

    /**
     * Fetches the member's favorited video ads for the current page, sending pageIndex as an int
     * along with memberId, the timestamp and the login token.
     */
    private void GetVideoAdCollection() {
        Long time = System.currentTimeMillis();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId", GetLoginData.getLoginMemberId());
        map.put("pageIndex", page);
        // Captured so the callbacks below can tell whether a newer request has started since this
        // one.
        final int seq=++requestSeq;
        NetworkUtil.getInstance().getMemberFavoritesVedioAdByMemberid(GetLoginData.getLoginUser_Token(),time,map,new RequestDataCallback(){

            @Override
            public void onSuccess(String response) {
                if(seq!=requestSeq){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int resultCode=jsonObject.getInt("resultCode");
                    if(resultCode==0){
                        MyVideoAdCollectionEntity videoEntity=new Gson().fromJson(response,MyVideoAdCollectionEntity.class);
                        if(videoEntity.getData().getResultList()!=null&&!(videoEntity.getData().getResultList().size()==0)){
                            // Only page 1 switches to the content state; later pages just append
                            // and notify, leaving the state view as it was.
                            if(page==1){
                                videoList.clear();
                                videoList.addAll(videoEntity.getData().getResultList());
                                videoAdapter=new VideoGridViewAdapter(getActivity(),videoList);
                                my_collection_video.setAdapter(videoAdapter);
                                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }else{
                                videoList.addAll(videoEntity.getData().getResultList());
                                videoAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Empty list and nonzero resultCode are treated alike: NoDataView
                            // gives page-dependent feedback, and CheckLoad undoes any load-more
                            // step.
                            NoDataView();
                            CheckLoad();
                        }
                    }else{
                        NoDataView();
                        CheckLoad();
                    }
                    // Reached on every path that does not throw, stopping both the refresh header
                    // and the load-more footer.
                    StopLoadAndRefresh();
                } catch (JSONException e) {
                    // An unparsable body or a missing resultCode shows the empty state regardless
                    // of the page.
                    Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    CheckLoad();
                    StopLoadAndRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if(seq!=requestSeq){
                    return;
                }
                // An HTTP failure shows the error view; its image click retries from page 1.
                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoadAndRefresh();
            }
        });

    }

    private void StopLoadAndRefresh(){
        Fragment_CollectionXlistView.stopRefresh();
        Fragment_CollectionXlistView.stopLoadMore();
    }
    /**
     * Rolls back a load-more step after an empty or failed page, so the same page is requested
     * next time. For example, page 2 failing returns page to 1; page 1 itself stays 1.
     */
    private void CheckLoad() {
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void TwoFragment(int traid) {
        isCallBack=true;
        id=traid;
        page=1;
        AppUtils.CollectionID=traid;
        if(traid==-1){
            GetVideoAdCollection();
        }else{
            GetMemberCollectionoFvideoList(traid);
        }
    }

    /**
     * Trade-filtered variant of GetVideoAdCollection, adding tradeId to the same memberId,
     * pageIndex and timestamp parameters.
     */
    private void GetMemberCollectionoFvideoList(int tradeId) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("tradeId",tradeId);
        map.put("pageIndex",page);
        final int seq=++requestSeq;
        NetworkUtil.getInstance().getMemberCollectionoFvideoList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                if(seq!=requestSeq){
                    return;
                }
                try {
                    JSONObject object=new JSONObject(response);
                    int resultCode=object.getInt("resultCode");
                    if(resultCode==0){
                        MyVideoAdCollectionEntity videoEntity=new Gson().fromJson(response,MyVideoAdCollectionEntity.class);
                        if(videoEntity.getData().getResultList()!=null&&!(videoEntity.getData().getResultList().size()==0)){
                            if(page==1){
                                videoList.clear();
                                videoList.addAll(videoEntity.getData().getResultList());
                                videoAdapter=new VideoGridViewAdapter(getActivity(),videoList);
                                my_collection_video.setAdapter(videoAdapter);
                                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            }else if(page>1){
                                videoList.addAll(videoEntity.getData().getResultList());
                                videoAdapter.notifyDataSetChanged();
                            }
                        }else{
                            NoDataView();
                            CheckLoad();
                        }
                    }else{
                        NoDataView();
                        CheckLoad();
                    }
                    StopLoadAndRefresh();
                } catch (JSONException e) {
                    // Unlike the unfiltered fetch, a parse error here goes through NoDataView, so
                    // on later pages it only shows a toast instead of switching to the empty
                    // state.
                    NoDataView();
                    CheckLoad();
                    StopLoadAndRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if(seq!=requestSeq){
                    return;
                }
                // An HTTP failure shows the error view and rolls the page back.
                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoadAndRefresh();
            }
        });
    }
    /**
     * On later pages the existing rows stay and only a toast is shown; on page 1 the empty state
     * replaces the content.
     */
    private void NoDataView(){
        if(page>1){
            AppUtils.showToast(getActivity(),"没有更多数据");
        }else if(page==1){
            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }
}
