/*
 * Lists the shops the logged-in member has collected, either all of them or only those of one
 * trade, in a pull-to-refresh list that can load further pages. Each request goes through one of
 * two fetch methods, chosen by the shared AppUtils.CollectionID, where -1 means all shops. Both
 * methods send the static page counter as pageIndex. Refresh, retry and onThreeFragment set page
 * to 1 first, and load-more raises it. Each response callback either replaces storeList (page 1)
 * or appends to it, switches the MultiStateView between content, empty and error, steps page back
 * after an empty or failed result, and stops the list's refresh and load-more animations.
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
import com.vallevex.shoubao.adapter.adadapter.MyCollectionShopAdapter;
import com.vallevex.shoubao.entity.adentity.MyStoreCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.CollectionInterface.OnThreeFragment;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.adview.MyListView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends Fragment implements XListView.IXListViewListener, OnThreeFragment {
    private String TAG = "BusinessFragment";
    /**
     * Static, so one page number is shared by every instance of this class and outlives the view;
     * initView, refresh, retry and onThreeFragment set it to 1 before their first request.
     */
    private static int page = 1;//当前页
    XListView Fragment_CollectionXlistView;
    MultiStateView Collection_MultiStateView;
    /**
     * The trade chosen through onThreeFragment; it starts at 0 and is sent as tradeId whenever
     * AppUtils.CollectionID is not -1.
     */
    private int id;

    /**
     * Holds every row loaded so far across pages; the page-1 adapter wraps this same list, so
     * appending to it and notifying is how later pages appear.
     */
    private List<MyStoreCollectionEntity.DataEntity.ResultListEntity> storeList = new ArrayList<MyStoreCollectionEntity.DataEntity.ResultListEntity>();
    private MyCollectionShopAdapter shopAdapter;
    protected MyListView my_collection_shop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collection_page, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Fragment_CollectionXlistView = (XListView) view.findViewById(R.id.Fragment_CollectionXlistView);
        Collection_MultiStateView = (MultiStateView) view.findViewById(R.id.Collection_MultiStateView);
        // Loading stays visible until the first response picks content, empty or error.
        Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry image lives inside the error state view, which only onFailure shows, so it can
        // be tapped only after a network failure.
        Collection_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page = 1;
                        // The endpoint is chosen by the shared AppUtils.CollectionID: -1 fetches
                        // all collected shops, and any other value fetches by this fragment's id.
                        if(AppUtils.CollectionID == -1){
                            GetCollectStore();
                        }else {
                            GetMembersOfTheProductList(id);
                        }
                    }
                });
        // The shop rows are drawn by the MyListView inside this header, not by the XListView,
        // whose adapter is null; the XListView only supplies the pull-to-refresh and load-more
        // gestures.
        View Viewbody = LayoutInflater.from(getActivity()).inflate(R.layout.frag_activity_my_collection_shop, null);
        my_collection_shop = (MyListView) Viewbody.findViewById(R.id.my_collection_shop);
        Fragment_CollectionXlistView.addHeaderView(Viewbody);
        Fragment_CollectionXlistView.setPullLoadEnable(true);
        Fragment_CollectionXlistView.setPullRefreshEnable(true);
        Fragment_CollectionXlistView.setRefreshTime("");
        Fragment_CollectionXlistView.setXListViewListener(this);
        Fragment_CollectionXlistView.setAdapter(null);
        page = 1;
        // The first load always fetches all shops, whatever AppUtils.CollectionID holds.
        GetCollectStore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        if(AppUtils.CollectionID == -1){
            GetCollectStore();
        }else {
            GetMembersOfTheProductList(id);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Counts all rows loaded so far, not just the last page: 7 rows in total shows the toast
        // and only stops the footer. Once 10 rows are loaded, the end of the data is found by an
        // empty response instead.
        if (storeList.size() >= 10) {
            page++;
            if (AppUtils.CollectionID == -1) {
                GetCollectStore();
            } else {
                GetMembersOfTheProductList(id);
            }
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据");
            StopLoadAndRefresh();
        }
    }

    /**
     * 收藏中获取收藏店铺
     */
    private void GetCollectStore() {
        // The same millisecond timestamp goes into the parameters and is also passed as its own
        // argument next to the token.
        Long time = System.currentTimeMillis();//当前系统时间
        String user_Token = GetLoginData.getLoginUser_Token();//获取存储的登陆成功的token
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // pageIndex is read from the static page when the request is built, so callers must set
        // page before calling.
        map.put("pageIndex", page);
        NetworkUtil.getInstance().listingMemberFavoritesBusinessByMemberid(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = result.getInt("resultCode");
                    if (resultCode == 0) {
                        MyStoreCollectionEntity storeEntity = new Gson().fromJson(response, MyStoreCollectionEntity.class);
                        // A successful response with an empty list, a nonzero resultCode, a JSON
                        // error or a network failure all step page back through CheckLoad.
                        if (storeEntity.getData().getResultList() != null && storeEntity.getData().getResultList().size() != 0) {
                            // Page 1 clears storeList and builds a new adapter over it; later
                            // pages rely on the adapter made by an earlier page-1 success and only
                            // notify it.
                            if (page == 1) {
                                storeList.clear();
                                storeList.addAll(storeEntity.getData().getResultList());
                                shopAdapter = new MyCollectionShopAdapter(getActivity(), storeList);
                                my_collection_shop.setAdapter(shopAdapter);
                            } else {
                                storeList.addAll(storeEntity.getData().getResultList());
                                shopAdapter.notifyDataSetChanged();
                            }
                            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            // NoDataView must run before CheckLoad so it still sees the requested
                            // page: an empty page 3 shows the toast, and then page returns to 2.
                            NoDataView();
                            CheckLoad();
                        }
                    } else {
                        NoDataView();
                        CheckLoad();
                    }
                    StopLoadAndRefresh();
                } catch (JSONException e) {
                    // Unparseable JSON shows the empty state, not the error state, so no retry
                    // image is offered.
                    Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    StopLoadAndRefresh();
                    CheckLoad();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                CheckLoad();
                StopLoadAndRefresh();
            }
        });
    }

    /**
     * 没有数据的界面显示
     */
    private void NoDataView() {
        // A page above 1 means a load-more came back empty, so the existing rows stay and a toast
        // is shown; page 1 means nothing is collected, so the empty state replaces the list.
        if (page > 1) {
            AppUtils.showToast(getActivity(), "没有更多数据");
        } else if (page == 1) {
            Collection_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * 视图停止刷新、加载
     */
    private void StopLoadAndRefresh() {
        Fragment_CollectionXlistView.stopRefresh();
        Fragment_CollectionXlistView.stopLoadMore();
    }

    /**
     * 请求失败时回退页码
     */
    private void CheckLoad() {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // for example, a failed request for page 3 leaves page at 2. Page never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 按行业获取收藏的商家列表
     *
     * @param tradeId 行业id
     */
    private void GetMembersOfTheProductList(int tradeId) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("tradeId", tradeId);
        map.put("pageIndex", page);
        NetworkUtil.getInstance().getMembersOfTheProductList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = result.getInt("resultCode");
                    if (resultCode == 0) {
                        MyStoreCollectionEntity storeEntity = new Gson().fromJson(response, MyStoreCollectionEntity.class);
                        if (storeEntity.getData().getResultList() != null && storeEntity.getData().getResultList().size() != 0) {
                            if (page == 1) {
                                storeList.clear();
                                storeList.addAll(storeEntity.getData().getResultList());
                                shopAdapter = new MyCollectionShopAdapter(getActivity(), storeList);
                                my_collection_shop.setAdapter(shopAdapter);
                            } else if (page > 1) {
                                storeList.addAll(storeEntity.getData().getResultList());
                                shopAdapter.notifyDataSetChanged();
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
                CheckLoad();
                StopLoadAndRefresh();
            }
        });
    }

    @Override
    public void onThreeFragment(int id) {
        // Stores the trade both here and in AppUtils.CollectionID, which refresh, load-more and
        // retry read to pick the endpoint (-1 means all shops); PrintAdsFragment.onFragment writes
        // the same static field.
        this.id = id;
        page =1;
        AppUtils.CollectionID = id;
        if (id == -1) {
            GetCollectStore();
        } else {
            GetMembersOfTheProductList(id);
        }
    }
}
