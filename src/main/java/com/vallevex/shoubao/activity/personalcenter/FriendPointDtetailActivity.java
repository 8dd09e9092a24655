/*
 * Shows a paged list of point records for the logged-in member. The "type" extra picks the source:
 * "a" uses the branch endpoint and "b" the leaf endpoint. initViews builds one adapter over the
 * matching result list and installs a load-more listener; that listener asks for the next page
 * only while tempList, the last page received, holds at least 10 rows. Picking a month posts
 * message 3 to the handler, which restarts at page 1 for that month, while a search swaps in its
 * own adapter, list and listener. A bottom popup shares a referral link through WeChat chat,
 * WeChat timeline or QQ.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.GetIntegralDetailAdapter;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.personalcenterentity.Brach2MeIntegralEntity;
import com.vallevex.shoubao.entity.personalcenterentity.FriendIntegralSearchEntity;
import com.vallevex.shoubao.entity.personalcenterentity.IntegralDetailCommonEntity;
import com.vallevex.shoubao.entity.personalcenterentity.Leaf2MeIntegralEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.listview.XListView;
import com.vallevex.shoubao.view.wheel.widget.views.GetNowTime;
import com.vallevex.shoubao.view.wheel.widget.views.TimerPicker;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.connect.share.QQShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity implements View.OnClickListener only for the three share icons that initPop wires
 * up; the other buttons are routed through the xUtils OnClick annotation on listenClick.
 */
@ContentView(R.layout.activity_friend_point_detail)
public class FriendPointDtetailActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;

    private GetIntegralDetailAdapter adapter;

    private GetIntegralDetailAdapter searchAdapter;

    /**
     * Either "a" or "b". It selects the title, the endpoint, the result list and the branch taken
     * in list2IntegralDetailCommonEntity, and any other value builds no adapter and sends no
     * request.
     */
    private String type;

    private Bundle bundle;

    /**
     * Taken from the "jifen" extra and shown until a successful non-empty response replaces the
     * text with a "¥"-prefixed total from the server.
     */
    private String totalIntegralStr;

    @ViewInject(R.id.all_point_)
    private TextView totalIntegalTv;

    @ViewInject(R.id.friend_point_title)
    private TextView title;

    @ViewInject(R.id.friend_point_detail_tv)
    private TextView allTv;

    @ViewInject(R.id.friend_point_detail_search)
    private EditText searchEt;

    @ViewInject(R.id.listview_friend_poind_detail)
    private XListView listView;

    @ViewInject(R.id.select_end_time)
    private TextView endTime;

    @ViewInject(R.id.FriendShare)
    private TextView FriendShare;

    private String nowTime;

    /**
     * Month key sent as the "month" parameter once a month has been picked, built from characters
     * 0–4 and 5–7 of a date string so the separator is dropped.
     */
    private String dateFormat;

    private TimerPicker timerPicker;

    /**
     * Created on the thread that builds the activity, so messages from the TimerPicker are handled
     * there; only what == 3, the code passed to the picker in listenClick, is acted on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

            case 3:

                // Restart paging and switch load-more into month mode so later pages send
                // dateFormat instead of an empty month.
                pageIndex = 1;
                isFindByDate = true;

                String date = timerPicker.getTime();
                endTime.setText(date);
                // Example: a picked text of "abcd-ef" gives "abcd" + "ef" = "abcdef", so the
                // picker's text must have at least 7 characters with the month digits at positions
                // 5 and 6.
                dateFormat = date.substring(0, 4) + date.substring(5, 7);
                Log.i("DateFormat::", dateFormat);
                // Reinstalls the main adapter and its stored listener, so picking a month after a
                // search returns the list to the A or B data.
                listView.setAdapter(adapter);
                listView.setXListViewListener(listViewListener);

                if (type.equals("a")) {
                    // Cleared before the request so page 1 of the new month replaces the rows
                    // instead of being appended to them.
                    resultListEntitiesA.clear();
                    getIntegralDetailFromBrach(dateFormat, pageIndex);

                }
                if (type.equals("b")) {
                    resultListEntitiesB.clear();
                    getIntegralDetailFromLeaf(dateFormat, pageIndex);
                }

            }

        }
    };

    /**
     * One-based page number shared by the A, B and search modes; it is reset to 1 on a month pick
     * or a new search and raised only inside onLoadMore.
     */
    private int pageIndex = 1;

    private List<IntegralDetailCommonEntity> resultListEntitiesA = new ArrayList<IntegralDetailCommonEntity>();

    /**
     * Rows from the most recent non-empty successful page. An empty or failed page leaves it
     * unchanged, so its size still reflects an earlier page when load-more next checks it.
     */
    private List<IntegralDetailCommonEntity> tempList = new ArrayList<IntegralDetailCommonEntity>();

    private List<IntegralDetailCommonEntity> resultListEntitiesB = new ArrayList<IntegralDetailCommonEntity>();

    /**
     * Backs searchAdapter, kept apart from the A and B lists so a search does not mix with the
     * month view.
     */
    private List<IntegralDetailCommonEntity> resultListEntitiesSearch = new ArrayList<IntegralDetailCommonEntity>();

    /**
     * False until the first month pick and never set back to false, so from then on load-more
     * always pages with dateFormat.
     */
    private boolean isFindByDate = false;

    /**
     * Kept in a field because the search listener replaces it on the list view and the handler
     * needs it to switch back.
     */
    private XListView.IXListViewListener listViewListener;

    private Tencent mTencent;

    @Override
    protected void initViews() {
        nowTime = GetNowTime.YearMonty();
        Log.i("当前时间", nowTime);
        endTime.setText(nowTime);

        // Default month key for the current month; the first fetches below still send an empty
        // month, so this value is only sent after isFindByDate becomes true.
        dateFormat = nowTime.substring(0, 4) + nowTime.substring(5, 7);

        intent = getIntent();
        bundle = intent.getExtras();
        type = bundle.getString("type");

        totalIntegralStr = bundle.getString("jifen");
        totalIntegalTv.setText(totalIntegralStr);

        // Only pull-up paging is enabled; onRefresh is empty in every listener installed here.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);


        listView.setClickable(false);


        // The QQ instance used later by onClickShare.
        mTencent = Tencent.createInstance(AppUtils.TENCENT_APPID, getApplicationContext());

        // The WeChat API is registered here, before the popup can call sendReq in onClick.
        api = WXAPIFactory.createWXAPI(this, AppUtils.WXAPP_ID, false);

        api.registerApp(AppUtils.WXAPP_ID);
        text = "我是测试文本！！！";

        Log.i("type==", type);
        if (type.equals("a")) {
            title.setText("手友A收入明细");
            allTv.setText("手友A总收入：");

            adapter = new GetIntegralDetailAdapter(this, type, resultListEntitiesA);
            listView.setAdapter(adapter);

            listView.setXListViewListener(listViewListener = new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    // A page with fewer than 10 rows is taken as the last one, so the footer is
                    // stopped instead of requesting another page.
                    if (tempList.size() >= 10) {
                        if (isFindByDate==true) {
                          // The pre-increment advances the field first and then sends the new
                          // pageIndex.
                          getIntegralDetailFromBrach(dateFormat, ++pageIndex);
                        }else{
                            getIntegralDetailFromBrach("", ++pageIndex);
                        }
                    } else {
                        listView.stopLoadMore();
                    }

                }
            });
            // First page with an empty month, sent before any month has been picked.
            getIntegralDetailFromBrach("", pageIndex);

        }

        if (type.equals("b")) {

            title.setText("手友B收入明细");
            allTv.setText("手友B总收入：");

            adapter = new GetIntegralDetailAdapter(this, type, resultListEntitiesB);
            listView.setAdapter(adapter);
            listView.setXListViewListener(listViewListener = new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    if (tempList.size() >= 10) {
                        if (isFindByDate == true) {
                          // Same paging rule as the A listener, but routed to the leaf endpoint.
                          getIntegralDetailFromLeaf(dateFormat, ++pageIndex);
                        }else{
                            getIntegralDetailFromLeaf("", ++pageIndex);
                        }
                    } else {
                        listView.stopLoadMore();
                    }
                }
            });
            getIntegralDetailFromLeaf("", pageIndex);

        }

        // Opens the share popup anchored to the bottom of the window.
        FriendShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPop(v);
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * Wired by the xUtils OnClick annotation for the back button, the search button and the month
     * label.
     */
    @OnClick({ R.id.activity_back, R.id.friend_integral_detail, R.id.select_end_time })
    private void listenClick(View view) {
        switch (view.getId()) {

        case R.id.activity_back:
            finish();
            break;

        case R.id.friend_integral_detail:
            final String content = searchEt.getText().toString();

            // An empty search box does nothing, leaving the current adapter and listener in place.
            if (!StringUtils.isEmpty(content)) {

                // All three lists are cleared, so going back through a month pick starts from an
                // empty A or B list.
                resultListEntitiesSearch.clear();
                resultListEntitiesA.clear();
                resultListEntitiesB.clear();
                
                searchAdapter = new GetIntegralDetailAdapter(this, type, resultListEntitiesSearch);
                listView.setAdapter(searchAdapter);
                // The page is reset before the first search request; the anonymous listener below
                // reads the captured content for each later page.
                pageIndex = 1;
                
                getMemberSearchFriendshandA(content, pageIndex);
                
                // This listener is not stored in listViewListener, so it stays active until a
                // month pick reinstalls the main one.
                listView.setXListViewListener(new XListView.IXListViewListener() {
                    
                    @Override
                    public void onRefresh() {
                        
                    }
                    
                    @Override
                    public void onLoadMore() {
                        if (tempList.size()>=10) {
                            getMemberSearchFriendshandA(content, ++pageIndex);
                        } else {
                            listView.stopLoadMore();
                        }
                        
                    }
                });
            }

            break;

        case R.id.select_end_time:
            // The handler and the code 3 passed here must match the case in handleMessage for the
            // picked month to be applied.
            timerPicker = new TimerPicker(this, handler, 3);
            timerPicker.timerPickerShow();
            break;
        }
    }

    /**
     * Requests one page from the branch endpoint. month is either empty or the dateFormat key, and
     * the pageIndex parameter shadows the field, so the page sent is the one the caller passed.
     */
    private void getIntegralDetailFromBrach(String month, int pageIndex) {

        Long time = System.currentTimeMillis();

        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("month", month);
        map.put("pageIndex", pageIndex);
        // The member's own id is sent both as memberId and as referenceId.
        map.put("referenceId", memberId);

        NetworkUtil.getInstance().getIntegralDetailByBranch(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {

                Log.i("枝级DetailInt：：", response);

                Brach2MeIntegralEntity entity = new Gson().fromJson(response, Brach2MeIntegralEntity.class);

                // A non-zero result code changes no data and only stops the load-more footer
                // below.
                if (entity.getResultCode() == 0) {
                    // An empty page returns before the total and tempList are touched, but still
                    // stops the footer, so the footer cannot stay spinning.
                    if (entity.getData().getBranchIntegralList().size() == 0) {

                        adapter.notifyDataSetChanged();
                        listView.stopLoadMore();
                        return;
                    }

                    // The branch total comes from getBranchIntegral, while the leaf path reads
                    // getTotalIntegral.
                    totalIntegalTv.setText("¥" + entity.getData().getBranchIntegral());
                    
                    Log.i("AAAA:", entity.getData().getBranchIntegral() + ":");

                    tempList = list2IntegralDetailCommonEntity(type, entity.getData().getBranchIntegralList(), null);

                    resultListEntitiesA.addAll(tempList);

                    adapter.notifyDataSetChanged();

                }

                // Reached for every non-empty success, whether or not the result code was 0, so
                // loading always ends.
                listView.stopLoadMore();

            }

            @Override
            public void onFailure(HttpException error) {
                listView.stopLoadMore();
            }
        });
    }

    /**
     * Maps either list into the common row type. The caller passes null for the list the type does
     * not use, and a type other than "a" or "b" yields an empty list.
     */
    private List<IntegralDetailCommonEntity> list2IntegralDetailCommonEntity(String type,
            List<Brach2MeIntegralEntity.DataEntity.BranchIntegralListEntity> branchList,
            List<Leaf2MeIntegralEntity.DataEntity.BranchIntegralListEntity> leafList) {

        List<IntegralDetailCommonEntity> list = new ArrayList<IntegralDetailCommonEntity>();

        if (type.equals("a")) {

            for (int i = 0; i < branchList.size(); i++) {
                IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
                commonEntity.setAccount(branchList.get(i).getAccount());

                commonEntity.setDate(branchList.get(i).getClickDateMonth());
                commonEntity.setIntegral(branchList.get(i).getBranchIntegral());
                commonEntity.setName(branchList.get(i).getNickname());
                list.add(commonEntity);

            }
        } else if (type.equals("b")) {

            for (int i = 0; i < leafList.size(); i++) {
                IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
                commonEntity.setAccount(leafList.get(i).getAccount());
                commonEntity.setDate(leafList.get(i).getClickDateMonth());
                commonEntity.setIntegral(leafList.get(i).getBranchIntegral());
                commonEntity.setName(leafList.get(i).getNickname());
                list.add(commonEntity);
            }
        }

        return list;

    }

    /**
     * Same flow as the branch request, but no referenceId is sent.
     */
    private void getIntegralDetailFromLeaf(String month, int pageIndex) {

        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("month", month);
        map.put("pageIndex", pageIndex);

        NetworkUtil.getInstance().getIntegralDetailByLeaf(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {

                Log.i("onSuccess:", response);
                Leaf2MeIntegralEntity entity = new Gson().fromJson(response, Leaf2MeIntegralEntity.class);
                if (entity.getResultCode() == 0) {

                    if (entity.getData().getBranchIntegralList().size() == 0) {
                        adapter.notifyDataSetChanged();
                        listView.stopLoadMore();
                        return;
                    }

                    tempList = list2IntegralDetailCommonEntity(type, null, entity.getData().getBranchIntegralList());
                    resultListEntitiesB.addAll(tempList);

                    totalIntegalTv.setText("¥" + entity.getData().getTotalIntegral());

                    Log.i("BBB:", entity.getData().getTotalIntegral());
                    adapter.notifyDataSetChanged();
                }

                listView.stopLoadMore();

            }

            @Override
            public void onFailure(HttpException error) {
                listView.stopLoadMore();
            }
        });
    }

    /**
     * Search request. Unlike the A and B paths there is no early return for an empty page, so an
     * empty result replaces tempList with an empty list, which makes the next load-more stop.
     */
    private void getMemberSearchFriendshandA(String content, int pageIndex) {
        Long timestamp = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        map.put("content", content);
        map.put("pageIndex", pageIndex);

        NetworkUtil.getInstance().getMemberSearchFriendshandA(user_Token, timestamp, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {

                Log.i("onSuccess:", response);

                FriendIntegralSearchEntity entity = new Gson().fromJson(response, FriendIntegralSearchEntity.class);

                if (entity.getResultCode() == 0) {
                    tempList = searchResult2CommonEntity(entity.getData().getBranchIntegralList());

                    // The displayed total is overwritten by the search response's branch total.
                    totalIntegalTv.setText("¥" + entity.getData().getBranchIntegral());

                    resultListEntitiesSearch.addAll(tempList);

                    Log.i("ResultListesSearch::", resultListEntitiesSearch.size() + "个");

                    searchAdapter.notifyDataSetChanged();
                }
                listView.stopLoadMore();
            }

            @Override
            public void onFailure(HttpException error) {
                listView.stopLoadMore();
            }
        });
    }

    /**
     * Copies account, month, points and nickname from each search row, keeping the server's order.
     */
    private List<IntegralDetailCommonEntity> searchResult2CommonEntity(
            List<FriendIntegralSearchEntity.DataEntity.BranchIntegralListEntity> memberListEntities) {
        List<IntegralDetailCommonEntity> list = new ArrayList<IntegralDetailCommonEntity>();
        for (int i = 0; i < memberListEntities.size(); i++) {
            IntegralDetailCommonEntity commonEntity = new IntegralDetailCommonEntity();
            commonEntity.setAccount(memberListEntities.get(i).getAccount());
            commonEntity.setDate(memberListEntities.get(i).getClickDateMonth());
            commonEntity.setIntegral(memberListEntities.get(i).getBranchIntegral());
            commonEntity.setName(memberListEntities.get(i).getNickname());
            list.add(commonEntity);
        }
        return list;
    }


    /**
     * Rebuilt on every initPop call, so each tap creates a new window and new icon views.
     */
    PopupWindow popupWindow;
    private ImageView BusinessShare_Wx;
    private ImageView BusinessShare_WxFriend;
    private ImageView BusinessShare_QQShare;
    
    private IWXAPI api;
 
    private String text;

    private void initPop(View v) {

        bundle = getIntent().getExtras();
        View contentView = LayoutInflater.from(this).inflate(R.layout.buesiness_share, null);
        BusinessShare_Wx = (ImageView) contentView.findViewById(R.id.BusinessShare_Wx);
        BusinessShare_WxFriend = (ImageView) contentView.findViewById(R.id.BusinessShare_WxFriend);
        BusinessShare_QQShare = (ImageView) contentView.findViewById(R.id.BusinessShare_QQShare);
        
        LinearLayout BusinessShareLL = (LinearLayout) contentView.findViewById(R.id.BusinessShareLL);
        // An alpha of 240 out of 255 leaves the panel background about 94 percent opaque.
        BusinessShareLL.getBackground().setAlpha(240);

        BusinessShare_Wx.setOnClickListener(this);
        BusinessShare_WxFriend.setOnClickListener(this);
        BusinessShare_QQShare.setOnClickListener(this);


        // Full width and content height, shown flush at the bottom of the anchor's window.
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SharePop);
        // A fully transparent background drawable; together with setOutsideTouchable it lets a tap
        // outside the popup dismiss it.
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        WXWebpageObject webpage ;
        WXMediaMessage msg ;
        switch (v.getId()) {
        case R.id.BusinessShare_Wx:
            
            webpage = new WXWebpageObject();
            // Referral link carrying the logged-in member's account as the reference parameter;
            // the same URL is built for the timeline share and for QQ.
            webpage.webpageUrl = "http://share.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount();

            msg = new WXMediaMessage(webpage);
            msg.title = "手呗";
            msg.description =  getResources().getString(R.string.ShareDetail);

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
            // The launcher artwork is scaled to 150×150 for the thumbnail, and the full-size
            // bitmap is recycled once the scaled copy exists.
            Bitmap thumbitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = AppUtils.bmpToByteArray(thumbitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current milliseconds, so each
            // request gets a distinct id.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends to a single chat, while the case below uses WXSceneTimeline for
            // the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);
            
            break;
        case R.id.BusinessShare_WxFriend:
            
            webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://share.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount();
            msg = new WXMediaMessage(webpage);
            msg.title = "手呗";
            msg.description =  getResources().getString(R.string.ShareDetail);
            
            Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
            Bitmap thumbitmap1 = Bitmap.createScaledBitmap(bmp1, 150, 150, true);
            bmp1.recycle();
            msg.thumbData = AppUtils.bmpToByteArray(thumbitmap1, true);

            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
            req1.transaction = buildTransaction("webpage");
            req1.message = msg;
            req1.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req1);

            
            break;
        case R.id.BusinessShare_QQShare:
            onClickShare();
            break;
        }
    }
    
    /**
     * With a null type the id is just the millisecond count; otherwise the type is prefixed to it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the default QQ share bundle with title, summary, target link, remote image URL and
     * app name, then hands it to the Tencent instance created in initViews.
     */
    private void onClickShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", "手呗");
        params.putString("summary",  getResources().getString(R.string.ShareDetail));
        params.putString("targetUrl", "http://share.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount());

        params.putString("imageUrl", "http://share.example/images/logo.png");
        params.putString("appName", "手呗");
      
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * Shows a toast for each outcome QQ reports. doComplete is not called by any of the callbacks
     * shown here.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            showToast("onComplete");

        }

        protected void doComplete(JSONObject values) {

            showToast(values.toString());
        }

        @Override
        public void onError(UiError e) {
            // The error toast shows the code, message and detail from UiError.
            showToast("onError:code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);

        }

        @Override
        public void onCancel() {
            showToast("onCancel");
        }
    }

}
