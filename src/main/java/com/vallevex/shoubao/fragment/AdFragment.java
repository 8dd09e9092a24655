package com.vallevex.shoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.EarnPointsActivity;
import com.vallevex.shoubao.activity.adactivity.HotRecommendActivity;
import com.vallevex.shoubao.activity.adactivity.MyCollectionActivity;
import com.vallevex.shoubao.activity.adactivity.NewsActivity;
import com.vallevex.shoubao.activity.adactivity.OnLineIntegralActivity;
import com.vallevex.shoubao.activity.adactivity.RankListActivity;
import com.vallevex.shoubao.activity.adactivity.RobPraiseActivity;
import com.vallevex.shoubao.activity.leftmenu.AboutActivity;
import com.vallevex.shoubao.activity.leftmenu.FeedBackActivity;
import com.vallevex.shoubao.activity.leftmenu.HelpActivity;
import com.vallevex.shoubao.activity.leftmenu.SettingActivity;
import com.vallevex.shoubao.activity.login.LoginActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.Single;
import com.vallevex.shoubao.entity.adentity.IntegralRankEntity;
import com.vallevex.shoubao.entity.adentity.RankListEntity;
import com.vallevex.shoubao.listener.locationlistener.MyLocation;
import com.vallevex.shoubao.listener.locationlistener.MyLocationListener;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AES256Encryption;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.adutils.AdInfo;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.RoundImageView;
import com.vallevex.shoubao.view.SlidingMenu_CustomView;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;
import com.vallevex.shoubao.view.listview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * 首页 滑动列表
     */
    private XListView HomeFragmentXList;
    /**
     * 加载首页 ortherView
     */
    private View bodyView;
    /**
     * 侧滑菜单 SlidingMenu 布局
     */
    private SlidingMenu mSlidingMenu;

    /**
     * item 跳转 意图
     */
    private Intent intent;

    /**
     * 侧滑菜单控件
     */
    private RoundImageView touxiangRI;
    private TextView nickNameTv;
    private TextView levelTv;
    private SlidingMenu_CustomView helpSlidingMenu_CustomView;
    private SlidingMenu_CustomView feedbackSlidingMenu_CustomView;
    private SlidingMenu_CustomView settingSlidingMenu_CustomView;
    private SlidingMenu_CustomView aboutSlidingMenu_CustomView;
    private SlidingMenu_CustomView exitSlidingMenu_CustomView;
    private ImageView user_level_diamond;
    /**
     * 首页排行入口
     */
    @ViewInject(R.id.fragment_ad_jfph)
    private ImageView fragment_ad_jfph;

    @ViewInject(R.id.fragment_ad_rmtj)
    private ImageView fragment_ad_rmtj;

    @ViewInject(R.id.fragment_ad_qz)
    private ImageView fragment_ad_qz;
    @ViewInject(R.id.fragment_second_location)
    private TextView locationTv;
    @ViewInject(R.id.fragment_ad_news)
    private ImageView newsImg;
    private Single mSingle;
    private CheckBox switchCheckBox;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    public static MyLocation location;
    /**
     * 广告变量
     */
    private ArrayList<AdInfo> infos = new ArrayList<>();
    private ArrayList<AdInfo> infos2 = new ArrayList<>();
    private ArrayList<AdInfo> infos3 = new ArrayList<>();
    private String imageUrls2[] = {"http://down1.sucaitianxia.com/psd02/psd158/psds27988.jpg",
            "http://pic2.ooopic.com/11/35/98/12bOOOPIC8f.jpg",
            "http://down1.sucaitianxia.com/psd02/psd158/psds28266.jpg",
            "http://pic02.sosucai.com/PSD/PSD_cd0267/b/PSD_cd0267_00016.jpg",};

    private List<String> newsList = new ArrayList<>();

    private List<IntegralRankEntity.DataEntity.ResultListEntity> integralRankList = new ArrayList<>();
    private List<RankListEntity.DataEntity.ResultListEntity> rankList = new ArrayList<>();

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
     * Messages posted by upDataTouxiang and upDataLevel from any thread are applied to the menu
     * views there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // What 1 carries both head_Url and nickName, but only the nickname is shown
                    // here. The avatar is reloaded in onResume instead.
                    Bundle bundle=msg.getData();
                    String head_Url=bundle.getString("head_Url");
                    String nickName=bundle.getString("nickName");
                    nickNameTv.setText(nickName);
                    break;
                case 2:
                    int memberGradeId=(Integer) msg.obj;
                    // The menu shows the grade id minus one, e.g. memberGradeId 3 is shown as "2".
                    // initSlidingMenu uses the same offset.
                    levelTv.setText((memberGradeId-1)+"");
                    break;
            }
        }

        ;
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AdFragment.
     */
    public static AdFragment newInstance(String param1, String param2) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mSingle = Single.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_second, container,
                false);
        HomeFragmentXList = (XListView) view
                .findViewById(R.id.HomeFragmentXList);
        bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_test1, null);
        fragment_ad_jfph= (ImageView) bodyView.findViewById(R.id.fragment_ad_jfph);
        fragment_ad_rmtj= (ImageView) bodyView.findViewById(R.id.fragment_ad_rmtj);
        fragment_ad_qz= (ImageView) bodyView.findViewById(R.id.fragment_ad_qz);
        fragment_ad_jfph.setOnClickListener(this);
        fragment_ad_rmtj.setOnClickListener(this);
        fragment_ad_qz.setOnClickListener(this);
        fragment_ad_jfph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(getActivity(), RankListActivity.class);
                // ranktype selects the board: 1 for points ranking, 2 for hot recommend, 3 for the
                // third ranking entry. hotAd uses the same numbers.
                intent.putExtra("ranktype", 1);
                getActivity().startActivity(intent);
            }
        });
        fragment_ad_rmtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(getActivity(), HotRecommendActivity.class);
                intent.putExtra("ranktype", 2);
                getActivity().startActivity(intent);
            }
        });

        fragment_ad_qz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(getActivity(), RankListActivity.class);
                intent.putExtra("ranktype", 3);
                getActivity().startActivity(intent);
            }
        });

        HomeFragmentXList.addHeaderView(bodyView);
        HomeFragmentXList.setPullLoadEnable(false);
        HomeFragmentXList.setPullRefreshEnable(false);
        HomeFragmentXList.setAdapter(null);

        /*************注入findviewbiid**************/
        ViewUtils.inject(this, view);
        /**
         * 百度定位 适配
         */
        mLocationClient = new LocationClient(BaseApplication.getApplication().getApplicationContext());
        // The static location field is shared by every instance and replaced each time a view is
        // created. onClick reads the city from it again on every tap.
        location = new MyLocation(mLocationClient, myListener);

        // Order matters here: initView reads the location object created just above and the
        // injected locationTv, and setListener uses switchCheckBox, which initSlidingMenu assigns,
        // so setListener must stay after initSlidingMenu.
        initView();
        initSlidingMenu();
        setListener();
        getData();
        getDataRanking();
        Getmembernetreadmessagecount();
        return view;
    }

    /**
     * 广告列表适配
     *
     * @param list
     */
    private void initbanner1(List<IntegralRankEntity.DataEntity.ResultListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            AdInfo info = new AdInfo();
            info.setUrl(Urls.GetImgIp() + list.get(i).getUrl());
            info.setContent("top-->" + i);
            info.setTitle("金额排行");
            info.setContents("广告内容");
            infos.add(info);
        }
    }

    /**
     * Fills infos2 from the fixed imageUrls2 array, one entry per URL, and appends on every call.
     */
    private void initbanner2() {
        for (int i = 0; i < imageUrls2.length; i++) {
            AdInfo info = new AdInfo();
            info.setUrl(imageUrls2[i]);
            info.setContent("top-->" + i);
            info.setTitle("热门推荐");
            info.setContents("广告内容");
            infos2.add(info);
        }
    }

    /**
     * Same shape as initbanner1, but it appends into infos3 with the "榜上有名" title.
     */
    private void initbanner3(List<RankListEntity.DataEntity.ResultListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            AdInfo info = new AdInfo();
            info.setUrl(Urls.GetImgIp() + list.get(i).getUrl());
            info.setContent("top-->" + i);
            info.setTitle("榜上有名");
            info.setContents("广告内容");
            infos3.add(info);
        }
    }

    private void initView() {
        /**
         * 定位 把定位的城市显示在UI上
         */
        AppVariable.locationMap = location.getMap();
        if (location.getMap().get("city") != null) {
            locationTv.setText(location.getMap().get("city"));
        } else {
            Log.i("LOCATION:", "location.getMap().get(\"city\") == null");
        }

    }


    private void getData() {

        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        // Only resultCode 0 is used. rankList is then replaced by the server list, and banners are
        // built only when that list is non-empty. A failure leaves all state unchanged.
        NetworkUtil.getInstance().getAdBySevenClickCount(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                RankListEntity entity = gson.fromJson(response, RankListEntity.class);
                if (entity.getResultCode() == 0) {
                    rankList = entity.getData().getResultList();
                    if (rankList.size() != 0) {
                        initbanner3(rankList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }


    private void getDataRanking() {
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        NetworkUtil.getInstance().getAdUnitranKing(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                IntegralRankEntity entity = gson.fromJson(response, IntegralRankEntity.class);
                // On resultCode 0, the static recommend banners are added even when the ranking
                // list is empty. Any other code adds nothing.
                if (entity.getResultCode() == 0) {
                    integralRankList = entity.getData().getResultList();
                    if (integralRankList.size() != 0) {
                        initbanner1(integralRankList);
                    }
                    initbanner2();
                }
            }

            @Override
            public void onFailure(HttpException error) {
            }
        });
    }


    private void setListener() {

        locationTv.setOnClickListener(this);
        switchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    Log.i("侧边栏开关：", "开");
                } else {
                    Log.i("侧边栏开关", "关");
                }
            }
        });
    }

    /**
     * Builds the left menu and fills the user header from the login data. AppVariable.loginEntity
     * and its data must already be set, because the type check below dereferences them
     * unconditionally.
     */
    public void initSlidingMenu() {
        mSlidingMenu = new SlidingMenu(getActivity());
        mSlidingMenu.setMode(SlidingMenu.LEFT);// 设置菜单在左边还是右边（SlidingMenu.LEFT
        // / SlidingMenu.RIGHT /
        // SlidingMenu.LEFT_RIGHT）
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);// 设置菜单滑动模式（SlidingMenu.TOUCHMODE_FULLSCREEN
        // /
        // SlidingMenu.TOUCHMODE_MARGIN
        // /
        // SlidingMenu.TOUCHMODE_NONE）
        mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlidingMenu.setFadeDegree(0.35f);
        // SLIDING_CONTENT slides only the content area and leaves the ActionBar in place.
        mSlidingMenu.attachToActivity(getActivity(),
                SlidingMenu.SLIDING_CONTENT);// 设置SlidingMenu依附于Activity（SLIDING_WINDOW可以使SlidingMenu覆盖在ActionBar之上）
        // 设置SlidingMenu的布局文件
        mSlidingMenu.setMenu(R.layout.leftmenu);
        switchCheckBox = (CheckBox) mSlidingMenu.getMenu().findViewById(
                R.id.leftmenu_tips_switch);

        helpSlidingMenu_CustomView = (SlidingMenu_CustomView) mSlidingMenu
                .getMenu().findViewById(R.id.leftmenu_help);
        helpSlidingMenu_CustomView.setOnClickListener(this);
        feedbackSlidingMenu_CustomView = (SlidingMenu_CustomView) mSlidingMenu
                .getMenu().findViewById(R.id.leftmenu_feedback);
        //获取钻石
        user_level_diamond = (ImageView) mSlidingMenu
                .getMenu().findViewById(R.id.user_level_diamond);

        feedbackSlidingMenu_CustomView.setOnClickListener(this);
        settingSlidingMenu_CustomView = (SlidingMenu_CustomView) mSlidingMenu
                .getMenu().findViewById(R.id.leftmenu_setting);
        settingSlidingMenu_CustomView.setOnClickListener(this);
        aboutSlidingMenu_CustomView = (SlidingMenu_CustomView) mSlidingMenu
                .getMenu().findViewById(R.id.leftmenu_about);
        aboutSlidingMenu_CustomView.setOnClickListener(this);
        exitSlidingMenu_CustomView = (SlidingMenu_CustomView) mSlidingMenu
                .getMenu().findViewById(R.id.leftmenu_exit);
        exitSlidingMenu_CustomView.setOnClickListener(this);
        touxiangRI = (RoundImageView) mSlidingMenu.getMenu().findViewById(
                R.id.leftmenu_touxiang);
        nickNameTv= (TextView) mSlidingMenu.getMenu().findViewById(
                R.id.leftmeun_usernickname);
        levelTv= (TextView) mSlidingMenu.getMenu().findViewById(
                R.id.leftmenu_level);
        nickNameTv.setText(GetLoginData.getNickName());
        // The level is written only for a logged-in user with a non-empty nickname. Otherwise
        // levelTv keeps its layout text.
        if(!StringUtils.isEmpty(GetLoginData.getNickName())){
            levelTv.setText(AppVariable.loginEntity.getData().getMemberGradeId()-1+"");
        }


        // The diamond is shown only for account type "2" or "3" and is hidden for every other
        // value.
        if(AppVariable.loginEntity.getData().getType().equals("2")||AppVariable.loginEntity.getData().getType().equals("3")){
            user_level_diamond.setVisibility(View.VISIBLE);
        }else{
            user_level_diamond.setVisibility(View.GONE);
        }

        // The avatar is loaded only when a head URL is stored. It is the image host prefix plus
        // the stored relative path.
        if (GetLoginData.getHead_Url() != null && GetLoginData.getHead_Url().length() != 0) {
            ImageLoader.getInstance().displayImage(Urls.GetImgIp()
                            + GetLoginData.getHead_Url(),
                    touxiangRI);
            Log.i("头像：", Urls.GetImgIp() + GetLoginData.getHead_Url());
        }
        touxiangRI.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Reloads the avatar on every resume, so a head URL changed on another screen shows when
        // the user comes back. The error drawable is shown if loading fails.
        if (touxiangRI!= null && GetLoginData.getHead_Url() != null && GetLoginData.getHead_Url().length() != 0) {

            Picasso.with(getActivity()).load(Urls.GetImgIp()+GetLoginData.getHead_Url())
                    .error(R.drawable.grzx_tx_03)
                    .into(touxiangRI);
            Log.i("头像：", Urls.GetImgIp() + GetLoginData.getHead_Url());
        }
        super.onResume();
    }

    /**
     * Posts nothing when head_Url is empty, so a nickname change alone is never shown through this
     * path.
     */
    public void upDataTouxiang(String head_Url,String nickName){
        if (!TextUtils.isEmpty(head_Url)) {
            Message message=Message.obtain();
            message.what=1;
            Bundle bundle=new Bundle();
            bundle.putString("head_Url",head_Url);
            bundle.putString("nickName",nickName);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
    /**
     * Uses the same -1 offset as the handler, e.g. memberGradeId 1 is shown as "0".
     */
    public void upDataLevel(int memberGradeId){
        Message message=Message.obtain();
        message.what=2;
        message.obj=memberGradeId;
        handler.sendMessage(message);
    }


    /**
     * 点击事件
     */
    @OnClick(R.id.fragment_second_slidingmenu)
    public void showOrHide(View view) {
        if (mSlidingMenu != null) {
            mSlidingMenu.toggle();
        }
    }

    /**
     * 点击事件  首页入口
     */
    @OnClick({R.id.fragment_adiv_wdsc, R.id.fragment_ad_news, R.id.fragment_ad_jfph, R.id.fragment_ad_qz, R.id.fragment_adiv_zjf,
            R.id.fragment_adiv_bsym, R.id.fragment_my_collection})
    private void hotAd(View v) {
        switch (v.getId()) {
            case R.id.fragment_ad_news://新闻
                intent = new Intent(getActivity(), NewsActivity.class);
                Bundle bundle = new Bundle();
                // newsList is declared as a List but created as an ArrayList, which is
                // Serializable and so allows this cast.
                bundle.putSerializable("newsList", (Serializable) newsList);
                bundle.putString("type", "homePage");
                intent.putExtras(bundle);
                // Request code 80 must stay equal to the case in onActivityResult, which refreshes
                // the unread-news icon after the news screen returns.
                startActivityForResult(intent, 80);
                break;
            case R.id.fragment_adiv_zjf://积分赚取
                intent = new Intent();
                intent.setClass(getActivity(), EarnPointsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_ad_jfph://积分排行
                intent = new Intent();
                intent.setClass(getActivity(), RankListActivity.class);//积分排行
                intent.putExtra("ranktype", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_ad_qz:
                intent = new Intent();
                intent.setClass(getActivity(), RankListActivity.class);
                intent.putExtra("ranktype", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_my_collection://我的收藏
                intent = new Intent();
                intent.setClass(getActivity(), MyCollectionActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_ad_rmtj://热门推荐
                intent = new Intent();
                intent.setClass(getActivity(), HotRecommendActivity.class);//热门推荐
                intent.putExtra("ranktype", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_adiv_bsym:
                intent = new Intent();
                intent.setClass(getActivity(), RobPraiseActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_adiv_wdsc:
                intent = new Intent(getActivity(), OnLineIntegralActivity.class);
                startActivity(intent);
                break;
            default: {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the news request triggers a refresh. Every other request code goes straight to
            // the superclass.
            case 80://新闻
                Getmembernetreadmessagecount();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_second_location:
                AppVariable.locationMap = location.getMap();
                String locationStr = AppVariable.locationMap.get("city");
                if (locationStr != null) {
                    Log.i("DingWei::", "定位成功：" + AppVariable.locationMap.get("addr"));
                    locationTv.setText(locationStr);
                } else {
                    Log.i("DingWei::", "定位失败！！！");
                    // With no city in the map, the label falls back to the fixed city name instead
                    // of staying blank.
                    locationTv.setText("深圳市");
                }
                break;
            case R.id.leftmenu_touxiang:
                Log.i("头像：", "touxiang");
                break;
            case R.id.leftmenu_help:
                intent = new Intent();
                intent.setClass(getActivity(), HelpActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.leftmenu_feedback:
                intent = new Intent();
                intent.setClass(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.leftmenu_setting:
                intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.leftmenu_about:
                intent = new Intent();
                intent.setClass(getActivity(), AboutActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.leftmenu_exit:
                // The dialog is kept in a field so the logout callback can dismiss it after a
                // successful server reply.
                customDialog2 = new CustomDialog2(getActivity(),"退出","确定退出手呗吗？","确定","取消");
                customDialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
                customDialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog2.dismissDialog();
                    }
                });
                break;
            default: {
            }
        }
    }
    /**
     * Sends memberId, userToken and timestamp. Local session data is cleared only after the server
     * answers resultCode 0.
     */
    public void logout() {

        Long time = System.currentTimeMillis();
        /**
         * 参数  memberId （会员Id）
         */
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("memberId", GetLoginData.getLoginMemberId());
        map.put("userToken", GetLoginData.getLoginUser_Token());
        map.put("timestamp", time);
        /**
         * 网络访问
         */
        NetworkUtil.getInstance().logout(GetLoginData.getLoginUser_Token(), time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("resultCode") == 0) {
                        // The "zhuxiao" extra marks that LoginActivity was opened by logout. The
                        // host activity is finished afterwards so Back cannot return to it.
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("zhuxiao", "zhuxiao");
                        setSharePreEmpty();
                        customDialog2.dismissDialog();
                        getActivity().startActivity(intent);
                        getActivity().finish();

                    } else {
                        // A non-zero result, like a network failure, only shows a message. The
                        // exit dialog stays open and the stored login data is kept.
                        new CustomDialog(getActivity(),
                                "", "退出失败！", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                new CustomDialog(getActivity(),
                        "", "退出失败！", "");
            }
        });
    }
    private CustomDialog2 customDialog2;

    /**
     * The account and password keys are first overwritten with encrypted blanks, then clear()
     * empties the whole preference store, not just those two keys.
     */
    private void setSharePreEmpty() {
        SharePreUtils utils = SharePreUtils.getInstance();
        utils.put("account", AES256Encryption.encrypt(""));
        utils.put("passwd", AES256Encryption.encrypt(""));
        utils.clear();
    }

    //是否有新闻消息
    private void Getmembernetreadmessagecount() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("memberId", GetLoginData.getLoginMemberId());
        NetworkUtil.getInstance().Getmembernetreadmessagecount(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("resultCode") == 0) {
                        String data = json.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        if (dataJson.getInt("count") > 0) {
                            newsImg.setImageResource(R.drawable.xiaoxi1_03);
                        } else {
                            newsImg.setImageResource(R.drawable.xiaoxi11_03);
                        }
                    } else {
                        newsImg.setImageResource(R.drawable.xiaoxi11_03);
                    }
                } catch (JSONException e) {
                    newsImg.setImageResource(R.drawable.xiaoxi11_03);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                newsImg.setImageResource(R.drawable.xiaoxi11_03);
            }
        });
    }
}
