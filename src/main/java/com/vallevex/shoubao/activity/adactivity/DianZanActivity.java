/*
 * Shows one ad, fetched by the "adId" intent extra, as a full-screen background, and lets the user
 * tap a logo to earn points, collect the ad, open the merchant page or share through WeChat and
 * QQ. Tapping the logo plays a frame-by-frame bubble animation and posts a points request. Its
 * reply feeds getIntegralAnimation, which floats the result text upward. The adId field is shared
 * by the detail, points and collect requests, all sent through NetworkUtil with the login member
 * id, token and a millisecond timestamp. The animator fields left by the last points animation
 * block further points requests until it finishes.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.adentity.AdDetailEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.connect.share.QQShare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_dianzan)
public class DianZanActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Read in initDatas and sent as the "adId" parameter of the detail, points and collect
     * requests.
     */
    private String adId;//广告id值
    @ViewInject(R.id.dianzan_logo_break)
    private ImageView logoBreakImg;//点赞气泡效果图
    private boolean flg = true;
    /**
     * Receives the downloaded ad bitmap as its background in getAdDetail.
     */
    @ViewInject(R.id.dianzan_max_imag)
    private RelativeLayout maxImageRela;//点赞界面

    /**
     * Holds the two points text views; it is made visible, animated, and then hidden again by
     * getIntegralAnimation.
     */
    @ViewInject(R.id.dianzan_point_ll)
    private LinearLayout todayPoint;//显示今天的积分

    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private Intent intent;
    /**
     * Set to the first result's business_id, as a string, when the ad detail loads.
     */
    private String BusinessID = "";
    /**
     * Taken from the launching intent and forwarded to BusinessDetailActivity by the shop button.
     */
    private String businessId;//商家id
    /**
     * Total points taken from the last successful points reply, parsed from its string form.
     */
    private Double totalIntegral;//总积分
    @ViewInject(R.id.dianzan_back)
    private ImageView backDianzan;
    @ViewInject(R.id.dianzan_logo)
    private ImageView logoImg;
    private ImageView BusinessShare_Wx, BusinessShare_WxFriend, BusinessShare_QQShare;//分享

    @ViewInject(R.id.ad_more_collection)
    private ImageView ad_more_collection;

    /**
     * QQ SDK instance used only by onClickShare; it is created in initViews with the app's Tencent
     * id.
     */
    Tencent mTencent;
    /**
     * WeChat API handle; registerApp in initViews must run before the share buttons call sendReq.
     */
    private IWXAPI api;//微信api
    @ViewInject(R.id.dianzan_show_more)
    private ImageView showMoreLogo;//更多按钮

    PopupWindow popupWindow;//分享框
    //积分动画相关设置
    private AnimatorSet animSet;
    /**
     * Kept as fields so listenClick can check whether the last points animation is still running
     * before it sends another request.
     */
    private ObjectAnimator animator, animatorAlpha;

    Bundle bundle;//分享信息

    String text;

    @Override
    protected void initViews() {

        // Read from getIntent() here, while adId is read from the intent handed to initDatas.
        businessId = getIntent().getStringExtra("businessId");
        mTencent = Tencent.createInstance(AppUtils.TENCENT_APPID, getApplicationContext());
        // The loader and its options come from the application object; getAdDetail's callback
        // relies on imageLoader being set here first.
        imageLoader = BaseApplication.getApplication().getImageLoader();
        options = BaseApplication.getApplication().getDisplayOptions();
        //微信对象
        api = WXAPIFactory.createWXAPI(this, AppUtils.WXAPP_ID, false);
        // Registers the app id with WeChat so that later share requests from this activity are
        // accepted.
        api.registerApp(AppUtils.WXAPP_ID);
    }

    @Override
    protected void initDatas(Intent intent) {
        // With no "adId" extra, or an empty one, no detail request is made and the background
        // stays as the layout defines it.
        adId = intent.getStringExtra("adId");
        if (adId != null && !adId.isEmpty()) {
            Log.i("adId", adId);
            getAdDetail();
        }

    }

    /**
     * 界面点击事件
     *
     * @param view
     */
    @OnClick({R.id.dianzan_back, R.id.dianzan_logo, R.id.dianzan_logo_break, R.id.ad_more_shop,
            R.id.ad_more_net, R.id.ad_more_share, R.id.ad_more_collection})
    private void listenClick(View view) {
        // Dispatches on the clicked view id; any id not listed in the annotation never reaches
        // here.
        switch (view.getId()) {
            case R.id.dianzan_back://返回事件
                finish();
                break;
            //点赞
            case R.id.dianzan_logo:
                // Hides the static logo and shows the bubble view in the same place, so the burst
                // frames appear where the logo was.
                logoImg.setVisibility(View.INVISIBLE);
                logoBreakImg.setVisibility(View.VISIBLE);
                // The resource is an animation-list, so getDrawable returns an AnimationDrawable;
                // the cast on the next line depends on that.
                logoBreakImg.setImageResource(R.anim.robing_bubble_breakup);
                final AnimationDrawable animationDrawable = (AnimationDrawable) logoBreakImg.getDrawable();
                animationDrawable.start();
                // One-shot is set right after start, so the frame sequence plays once rather than
                // looping.
                animationDrawable.setOneShot(true);

                // A background thread waits 600 ms and then stops the drawable, which bounds the
                // burst to about that long even if the frames would run longer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(600);
                            animationDrawable.stop();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                //积分动画未结束时不再请求
                if (animator != null && animatorAlpha != null) {
                    // While either animator from the previous reply is still running, the tap
                    // replays the bubble but sends no new points request. Before the first reply
                    // both fields are null and the request always goes out.
                    if (animator.isRunning() || animatorAlpha.isRunning()) {
                        return;
                    }
                }
                getIntegral();
                break;

            case R.id.ad_more_shop://查看商家
                // Starts the merchant detail screen for the businessId received at launch.
                Intent intent = new Intent(this, BusinessDetailActivity.class);
                intent.putExtra("businessId", businessId);
                startActivity(intent);
                break;

            case R.id.ad_more_net://查看网页
                AppUtils.IntentwebView(this);
                break;
            //分享
            case R.id.ad_more_share:

                // Builds and shows a new share popup anchored to the share button on every tap.
                initPop(view);
                break;

            //收藏广告
            case R.id.ad_more_collection:

                collectAd();
                break;
        }
    }

    /**
     * 加载分享框
     */
    private void initPop(View view) {


        // Keeps the launching intent's extras in the bundle field.
        bundle = getIntent().getExtras();

        View v = LayoutInflater.from(this).inflate(R.layout.buesiness_share, null);
        BusinessShare_Wx = (ImageView) v.findViewById(R.id.BusinessShare_Wx);
        BusinessShare_WxFriend = (ImageView) v.findViewById(R.id.BusinessShare_WxFriend);
        BusinessShare_QQShare = (ImageView) v.findViewById(R.id.BusinessShare_QQShare);
        LinearLayout BusinessShareLL = (LinearLayout) v.findViewById(R.id.BusinessShareLL);
        // An alpha of 240 out of 255 leaves the share panel's background slightly see-through.
        BusinessShareLL.getBackground().setAlpha(240);
        BusinessShare_Wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openWXApp returns false when WeChat can't be opened, and then only a toast is
                // shown. When it returns true, WeChat is launched and the share request is sent as
                // well.
                if (!api.openWXApp()) {
                    showToast("请先安装微信");
                } else {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The shared link carries the logged-in account as its "reference" query
                    // value, so AppVariable.loginEntity must be populated before sharing.
                    webpage.webpageUrl = "http://share.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "示例";
                    msg.description = getResources().getString(R.string.ShareDetail);
                    // The logo is decoded at full size, scaled to a 150 by 150 thumbnail, and the
                    // large bitmap is recycled once the scaled copy exists.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    // Converts the thumbnail to bytes for the message; the second argument is
                    // passed as true.
                    msg.thumbData = AppUtils.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction tag is "webpage" plus the current milliseconds, so each
                    // request gets its own tag.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the page to a single chat; the timeline button below
                    // differs only in its scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.handleIntent(null, DianZanActivity.this);

                    api.sendReq(req);
                }
            }
        });


        BusinessShare_WxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!api.openWXApp()) {
                    showToast("请先安装微信");
                } else {

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://share.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "示例";
                    msg.description = getResources().getString(R.string.ShareDetail);
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = AppUtils.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneTimeline posts the same page to the user's moments feed instead of a
                    // chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);

                }
            }
        });
        BusinessShare_QQShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickShare();

            }
        });
        // The popup spans the screen width, takes the height of its content and slides in with the
        // SharePop style.
        popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true); //设置PopupWindow外部可触摸
        popupWindow.setAnimationStyle(R.style.SharePop);
        // A color int of 0x000000 has zero alpha, so the popup gets a background that draws
        // nothing.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // Anchored at the bottom of the window the button belongs to, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    private void onClickShare() {

        final Bundle params = new Bundle();
        // The default QQ share type sends a link card made of title, summary, target link and
        // image link.
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", "分享");
        params.putString("summary", getResources().getString(R.string.ShareDetail));
        params.putString("targetUrl", "http://share.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount());
        params.putString("imageUrl", "http://share.example/images/logo.png");
        params.putString("appName", "示例");
        // Results arrive in BaseUiListener, which toasts errors and cancellation.
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }


    /**
     * 微信请求回调
     *
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Only two incoming WeChat command types give a toast, and each one shows its constant's
        // name; every other type is ignored.
        switch (baseReq.getType()) {

            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                showToast("COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showToast("COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    private String buildTransaction(final String type) {
        // For example, type "webpage" at 12345 ms gives "webpage12345", and a null type gives just
        // "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Maps WeChat's result code to a string resource and shows it; any code other than success,
     * cancel or auth-denied falls to the unknown message.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                showToast(getString(result));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                showToast(getString(result));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                showToast(getString(result));
                break;
            default:
                result = R.string.errcode_unknown;
                showToast(getString(result));
                break;
        }
    }

    /**
     * QQ分享接口类
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        /**
         * Shows the raw JSON of a QQ result as a toast.
         */
        protected void doComplete(JSONObject values) {
            showToast(values.toString());
        }

        @Override
        public void onError(UiError e) {
            // Joins the SDK's error code, message and detail into one toast.
            showToast("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            showToast("onCancel");
        }
    }

    /**
     * 网络请求，根据广告id值获取广告详情
     */
    private void getAdDetail() {
        // memberId and token come from the stored login entity; the token and timestamp are passed
        // both as call arguments and in the parameter map.
        int memberId = AppVariable.loginEntity.getData().getId();
        String user_token = AppVariable.loginEntity.getData().getUserToken();
        Long time = System.currentTimeMillis();

        Map<String, Object> paramsStringList = new HashMap<String, Object>();
        paramsStringList.put("timestamp", time);
        paramsStringList.put("memberId", memberId);
        paramsStringList.put("adId", adId);
        NetworkUtil.getInstance().getAdByAdId(user_token, time, paramsStringList, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("DianZan::", s);
                // Gson maps the whole reply onto AdDetailEntity; a nonzero resultCode leaves the
                // screen unchanged.
                AdDetailEntity adDetailEntity = new Gson().fromJson(s, AdDetailEntity.class);

                if (adDetailEntity.getResultCode() == 0) {
                    // Only the first entry of resultList is read, for both the merchant id and the
                    // image path.
                    BusinessID = "" + adDetailEntity.getData().getResultList().get(0).getBusiness_id();
                    String imageUrl = adDetailEntity.getData().getResultList().get(0).getUrl();
                    Log.i("imageUrl:", imageUrl);
                    // The image path is relative, so the server address from Urls.GetImgIp() is
                    // put in front before loading.
                    imageLoader.loadImage(Urls.GetImgIp() + imageUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            Log.i("onLoadingStarted", "加载开始。。。");
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            Log.i("onLoadingFailed", "加载失败。。。");
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Wraps the loaded bitmap so it can fill the whole like screen as its
                            // background.
                            Drawable d = new BitmapDrawable(bitmap);
                            if (d != null) {
                                maxImageRela.setBackground(d);
                            }
                            Log.i("onLoadingComplete", "加载完成。。。");
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            Log.i("onLoadingCancelled", "加载取消。。。");

                        }
                    });
                }

            }

            // A network failure while loading the ad detail is ignored, and the screen keeps its
            // layout background.
            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * 网络请求点赞广告加积分
     */
    private void getIntegral() {
        // Same member id, token and timestamp scheme as getAdDetail, sent to the points endpoint.
        int memberId = AppVariable.loginEntity.getData().getId();
        String user_token = AppVariable.loginEntity.getData().getUserToken();
        Long time = System.currentTimeMillis();

        final Map<String, Object> stringList = new HashMap<String, Object>();
        stringList.put("timestamp", time);
        stringList.put("memberId", memberId);
        stringList.put("adId", adId);
        NetworkUtil.getInstance().getIntegralByAdid(user_token, time, stringList, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("onSuccess:", s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // Two codes are checked: resultCode for the request as a whole and the first
                    // result's statusCode for the like itself.
                    if (jsonObject.getInt("resultCode") == 0) {
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("resultList");
                        if (array.getJSONObject(0).getInt("statusCode") == 0) {
                            String integral = array.getJSONObject(0).getString("integral");
                            //显示总积分
                            totalIntegral = Double.valueOf(array.getJSONObject(0).getString("totalIntegral"));

                            // On success the earned points text and the parsed total drive the
                            // animation.
                            getIntegralAnimation(integral, totalIntegral);

                        } else {
                            // -2 marks a rejected like: the server's resultMsg is shown in place
                            // of the points, with no total line.
                            getIntegralAnimation(jsonObject.getString("resultMsg"), (double) -2);
                        }
                    } else {
                        // -1 marks a failed request and displays the same way as -2, showing
                        // resultMsg alone.
                        getIntegralAnimation(jsonObject.getString("resultMsg"), (double) -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that can't be parsed, or lacks an expected key, shows the same
                    // failure toast as a network error.
                    showToast("获取积分失败");
                }


            }

            @Override
            public void onFailure(HttpException e) {
                showToast("获取积分失败");
            }
        });
    }

    /**
     * 网络请求收藏广告
     */
    private void collectAd() {
        Long time = System.currentTimeMillis();
        final Map<String, Object> stringList = new HashMap<String, Object>();
        stringList.put("timestamp", time);
        // Member id and token come from GetLoginData here, unlike the like and detail requests,
        // which read AppVariable.
        stringList.put("memberId", GetLoginData.getLoginMemberId());
        stringList.put("adId", adId);
        NetworkUtil.getInstance().insertMemberFavoritesAd(GetLoginData.getLoginUser_Token(), time, stringList, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("收藏广告：：", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // resultCode 0 means the ad was saved and the collect icon turns to its
                    // highlighted image; 1 means it was already collected; any other code is a
                    // failure.
                    if (jsonObject.getInt("resultCode") == 0) {

                        Toast.makeText(DianZanActivity.this, "收藏成功！！！", Toast.LENGTH_LONG).show();
                        ad_more_collection.setBackgroundResource(R.mipmap.sc_h_03);
                    } else if (1 == jsonObject.getInt("resultCode")) {
                        Toast.makeText(DianZanActivity.this, "不能重复收藏！！！", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(DianZanActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error falls back to the general failure toast.
                    Toast.makeText(DianZanActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException e) {
                // Network errors show the same failure message, and the icon stays unchanged.
                Toast.makeText(DianZanActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 获取积分动画显示
     *
     * @param integral       新增积分
     * @param totalIntegral 总共积分
     */
    private void getIntegralAnimation(String integral, Double totalIntegral) {

        //显示积分动画
        todayPoint.setVisibility(View.VISIBLE);
        // Looked up on every call instead of being injected, since they are only needed here.
        TextView dianzan_add_point = (TextView) findViewById(R.id.dianzan_add_point);
        TextView dianzan_all_point = (TextView) findViewById(R.id.dianzan_all_point);
        // Either negative sentinel sets the first line to the message as received and clears the
        // second line.
        if (totalIntegral == -1) {
            dianzan_add_point.setText(integral);
            dianzan_all_point.setText("");
        } else if (totalIntegral == -2) {
            dianzan_add_point.setText(integral);
            dianzan_all_point.setText("");
        } else {
            // For example, integral "0.5" and total 3.0 display "+0.5元" and "今日共累计3.0元".
            dianzan_add_point.setText("+" + integral + "元");
            dianzan_all_point.setText("今日共累计" + totalIntegral + "元");
        }

        // The start offset is captured before animating so the end listener can reset from the
        // same value.
        float curTranslationY = todayPoint.getTranslationY();
        // Moves the panel 300 px up from its current offset while the second animator fades it
        // from invisible to fully opaque.
        animator = ObjectAnimator.ofFloat(todayPoint, "translationY", curTranslationY, -300f);
        animatorAlpha = ObjectAnimator.ofFloat(todayPoint, "alpha", 0, 1);
        animSet = new AnimatorSet();
        // Both animators share the 2000 ms duration and linear interpolator set on the
        // AnimatorSet; during this window listenClick refuses new points requests.
        animSet.setDuration(2000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animatorAlpha, animator);
        animSet.start();
        // The listener hides the panel and puts it back in place when the float-up ends.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.i("onAnimationStart:", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("onAnimationEnd:", "onAnimationEnd");
                // Hidden first, so the jump back to the start position is never seen.
                todayPoint.setVisibility(View.GONE);

                //复位积分视图位置
                ObjectAnimator animator = ObjectAnimator.ofFloat(todayPoint, "translationY", curTranslationY, 0);
                // A 1 ms animation from the captured offset to 0 returns the panel to its resting
                // spot, so the next like starts from there.
                animator.setDuration(1);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i("onAnimationCancel:", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.i("onAnimationRepeat:", "onAnimationRepeat");
            }
        });
    }
}
