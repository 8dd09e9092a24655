/*
 * Shows the member's favorited products in a grid, fetched one page at a time from one of two
 * endpoints. When AppUtils.CollectionID is -1 it uses the full favorites list; otherwise it uses a
 * list filtered by a trade id set through onFourFragment. The grid sits inside the header of an
 * XListView, which supplies only the pull-to-refresh and load-more gestures. Those gestures, the
 * error view's retry and the label callback all set or step the page counter and then call the
 * matching fetch method. Each fetch tags itself with a sequence number, so only the newest
 * response updates the list, the state view and the page counter.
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
import com.vallevex.shoubao.adapter.adadapter.MyCollectionCommodityAdapter;
import com.vallevex.shoubao.entity.adentity.MyProductCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.CollectionInterface.OnFourFragment;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.gridview.MyGridView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends Fragment implements XListView.IXListViewListener,OnFourFragment {
    private String              TAG                       = "ProductFragment";
    /**
     * Rows shown by the grid: on page 1 the list is cleared, refilled and handed to a new adapter;
     * on later pages results are appended and only the existing adapter is notified.
     */
    private List<MyProductCollectionEntity.DataEntity.ResultListEntity> productList               = new ArrayList<>();
    private MyGridView          ProductGridView;
    private MyCollectionCommodityAdapter commodityAdapter;                                       // 商品GridView适配器
    /**
     * Static, so one counter is shared by every ProductFragment instance; it is 1-based, moved
     * forward by onLoadMore and moved back by CheckLoad.
     */
    private static int          page                      = 1;                                   //分页
    /**
     * Trade id from the last onFourFragment call, passed by refresh, load-more and retry to the
     * filtered request; it stays 0 until that callback arrives.
     */
    private int id;
    XListView Fragment_CollectionXlistView;
    MultiStateView Collection_MultiStateView;
    private boolean isCallBack=false;//判断是否设置标签回调
    /**
     * Incremented by every fetch; a callback whose captured number no longer equals this value
     * belongs to a superseded request and is ignored.
     */
    private int requestSeq=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collection_page,null);
        initView(view);
        return view;
    }

    /**
     * Builds the screen: the state view starts in loading, the grid is inflated from its own
     * layout, and the grid becomes the list header while the list's own adapter stays null.
     */
    private void initView(View view) {
        isCallBack=false;
        View Viewbody=LayoutInflater.from(getActivity()).inflate(R.layout.frag_activity_my_collection_commodity,null);
        ProductGridView=(MyGridView)Viewbody.findViewById(R.id.ProductGridView);
        Collection_MultiStateView=(MultiStateView)view.findViewById(R.id.Collection_MultiStateView);
        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry from the error state restarts at page 1 and chooses the endpoint from the shared
        // AppUtils.CollectionID, passing this fragment's id field for the filtered case.
        Collection_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                if(AppUtils.CollectionID==-1){
                    GetCollectProduct();
                }else{
                    GetMembersOfTheusinessList(id);
                }
            }
        });
        Fragment_CollectionXlistView=(XListView)view.findViewById(R.id.Fragment_CollectionXlistView);
        // Because the grid is the header and the list adapter is null, the XListView renders no
        // rows of its own and serves only for its refresh header and load-more footer.
        Fragment_CollectionXlistView.addHeaderView(Viewbody);
        Fragment_CollectionXlistView.setPullLoadEnable(true);

        Fragment_CollectionXlistView.setRefreshTime("");
        Fragment_CollectionXlistView.setXListViewListener(this);
        Fragment_CollectionXlistView.setAdapter(null);
        page=1;
        // The first load always uses the unfiltered favorites endpoint, whatever
        // AppUtils.CollectionID holds at that moment.
        GetCollectProduct();
    }

    @Override
    public void onRefresh() {
        page=1;
        if(AppUtils.CollectionID==-1){
            GetCollectProduct();
        }else{
            GetMembersOfTheusinessList(id);
        }
    }

    @Override
    public void onLoadMore() {
        // Fewer than ten loaded items is taken to mean there is no next page, so the footer is
        // stopped at once without a request. For example, 7 items shows the toast, while 20 items
        // moves page from 2 to 3 and fetches.
        if(productList.size()>=10) {
            page++;
            if (AppUtils.CollectionID == -1) {
                GetCollectProduct();
            } else {
                GetMembersOfTheusinessList(id);
            }
        }else{
            AppUtils.showToast(getActivity(),"没有更多数据");
            StopLoadAndRefresh();
        }
    }

    /**
     * Sends the login token and timestamp with memberId and pageIndex, the latter as a string
     * here. A successful page is stored in productList; an empty list, a nonzero resultCode, a
     * JSON error or an HTTP failure all roll the page back through CheckLoad.
     */
    private void GetCollectProduct() {
        Long time = System.currentTimeMillis();
        String  user_Token =GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("pageIndex",page+"");
        // Captured per request, so each callback can tell whether a refresh, load-more or label
        // change started a newer request after it.
        final int seq=++requestSeq;
        NetworkUtil.getInstance().listingMemberFavoritesProductByMemberid(user_Token,time,map,new RequestDataCallback(){
            @Override
            public void onSuccess(String response) {
                if(seq!=requestSeq){
                    return;
                }
                try {
                    JSONObject object=new JSONObject(response);
                    int resultCode=object.getInt("resultCode");
                    if(resultCode==0){
                        MyProductCollectionEntity entity=new Gson().fromJson(response,MyProductCollectionEntity.class);
                        // A null or empty result list means this page has no rows; NoDataView then
                        // shows a toast on later pages or the empty state on page 1.
                        if(entity.getData().getResultList()!=null&&!(entity.getData().getResultList().size()==0)){
                            if(page==1){
                                productList.clear();
                                productList.addAll(entity.getData().getResultList());
                                commodityAdapter=new MyCollectionCommodityAdapter(getActivity(),productList);
                                ProductGridView.setAdapter(commodityAdapter);
                            }else{
                                productList.addAll(entity.getData().getResultList());
                                commodityAdapter.notifyDataSetChanged();
                            }
                            // The content state is set for every non-empty page, not only page 1.
                            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }else{
                            NoDataView();
                            CheckLoad();
                        }
                    }else{
                        NoDataView();
                        StopLoadAndRefresh();
                        CheckLoad();
                    }
                    // This runs on every path that does not throw, so both the refresh header and
                    // the load-more footer are stopped.
                    StopLoadAndRefresh();
                } catch (JSONException e) {
                    // An unparsable body or a missing resultCode sets the empty state whatever the
                    // current page.
                    Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    StopLoadAndRefresh();
                    CheckLoad();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if(seq!=requestSeq){
                    return;
                }
                // An HTTP failure shows the error view, whose image click retries from page 1.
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
     * Undoes the load-more increment after an empty or failed page, so the next pull asks for the
     * same page again; page 1 is never lowered. For example, if page 3 comes back empty, page
     * drops to 2 and the next load-more requests 3 again.
     */
    private void CheckLoad() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Same flow as GetCollectProduct, but against the trade-filtered endpoint, with tradeId added
     * and pageIndex sent as an int.
     */
    private void GetMembersOfTheusinessList(int tradeId) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("tradeId",tradeId);
        map.put("pageIndex",page);
        final int seq=++requestSeq;
        NetworkUtil.getInstance().getMembersOfTheusinessList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                if(seq!=requestSeq){
                    return;
                }
                try {
                    JSONObject object=new JSONObject(response);
                    int resultCode=object.getInt("resultCode");
                    if(resultCode==0){
                        MyProductCollectionEntity entity=new Gson().fromJson(response,MyProductCollectionEntity.class);
                        if(entity.getData().getResultList()!=null&&!(entity.getData().getResultList().size()==0)){
                            if(page==1){
                                productList.clear();
                                productList.addAll(entity.getData().getResultList());
                                commodityAdapter=new MyCollectionCommodityAdapter(getActivity(),productList);
                                ProductGridView.setAdapter(commodityAdapter);
                            }else if(page>1){
                                productList.addAll(entity.getData().getResultList());
                                commodityAdapter.notifyDataSetChanged();
                            }
                            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }else{
                            NoDataView();
                            CheckLoad();
                        }
                    }else{
                        NoDataView();
                        StopLoadAndRefresh();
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
                if(seq!=requestSeq){
                    return;
                }
                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                StopLoadAndRefresh();
                CheckLoad();
            }
        });
    }

    @Override
    public void onFourFragment(int id) {
        isCallBack=true;
        this.id=id;
        page=1;
        AppUtils.CollectionID=id;
        if(id==-1){
            GetCollectProduct();
        }else{
            GetMembersOfTheusinessList(id);
        }
    }
    /**
     * Chooses the no-data feedback by page: later pages keep their rows and only show a toast,
     * while page 1 switches to the empty state.
     */
    private void NoDataView(){
        if(page>1){
            AppUtils.showToast(getActivity(),"没有更多数据");
        }else if(page==1){
            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }
}
