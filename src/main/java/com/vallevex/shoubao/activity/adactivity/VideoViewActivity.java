/*
 * Plays one ad video picked from a list of ad ids. When the video ends, the user taps a bubble to
 * claim points and is then offered replay, back or the next id. onCreate sets up the share clients
 * and views. initData then finds the id in the passed list and calls getData, whose callback fills
 * the texts and hands the ad to setVideo. The start button switches the player to fullscreen, and
 * onScaleChange swaps between the portrait page and the fullscreen overlay. State carried between
 * these steps lives in count, mSeekPosition, adIndex and adEntity.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.adentity.AdDetailEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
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
import com.tencent.connect.share.QQShare;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频页面
 */
@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class VideoViewActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, View.OnClickListener, IWXAPIEventHandler {
    /**
     * Views of the like panel shown after playback ends: the outer layout, the bubble button and
     * the inner layout that holds the earned and total amounts.
     */
    private LinearLayout dianzanLinearLayout;
    private RelativeLayout dianzanRelativeLayout;
    private View title, mVideoLayout;

    /**
     * integralTv and totalTv are looked up in afterVideo's bubble tap, by the same ids as topTv
     * and bottomTv. getIntegral writes to them, so it depends on that tap having run first.
     */
    private TextView topTv, integralTv, totalTv, bottomTv, adTitleTv;//动画点击
    private TextView replayTv, backTv, nextTv, timeTv;
    private TextView videoTitleTv;
    private ImageView dianzanImageView;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate. setVideo falls back
     * to it only when choosing the size-and-path call.
     */
    private static String VIDEO_URL = "http://www.videoapp.example/data/abcd.mp4";
    private String adId;
    private TextView titleTv, videoContentTv;
    private TextView zanyigeTv;

    private ImageView adMoreShop, adMoreNet, adMoreShare, adMoreCollection;
    private ImageView adMoreShopImg, adMoreNetImg, adMoreShareImg, adMoreCollectionImg, backImage;

    private ImageView videoBack;
    private ImageView logoBreak;
    private RelativeLayout replayRelativeLayout;
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    private View mCenterPlayButton;

    private FrameLayout menuFrameLayout;

    /**
     * Portrait height of the video area, computed as width * 405 / 720 only while count is 0.
     * onScaleChange(false) restores the area to this height.
     */
    private int cachedHeight;
    private ImageView startVideo, ivBg;

    /**
     * Last value reported to onScaleChange. The title back button and the system back key both use
     * it to choose between leaving fullscreen and finishing.
     */
    private boolean isFullscreen;

    /**
     * Both are created in getIntegral. The bubble tap returns early while either one is running,
     * so a second tap during the 2-second animation sends no request.
     */
    private ObjectAnimator animator;
    private ObjectAnimator animatorAlpha;

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private LinearLayout videoTitleBg, llVideo;

    /**
     * Set in onPause only while the video is playing, saved and restored with the instance state,
     * and sought to by the start button when positive. nextVideo resets it to 0.
     */
    private int mSeekPosition;
    /**
     * Read right after start() and used only in log lines.
     */
    private int videoTime;
    private ImageButton backBtn;
    private ImageButton mTurnButton;
    private ImageButton scaleButton;
    private SeekBar seekBar;
    private TextView hasPlayed;
    private TextView duration;
    private TextView titleVideoTv;
    private double totalIntegral;

    private static final String TAG = "MainActivity";
    /**
     * Static flag: 0 before playback completes (reset in onCreate and by the start button) and 1
     * after afterVideo. setVideoAreaSize reads it to choose the portrait height (0) or the full
     * screen height (any other value).
     */
    private static int count = 0;
    private Intent intent;
    private SharePreUtils utlis;

    /**
     * Replaced in initData by the "listPar" extra. adIndex is the position of the current ad in
     * it, and nextVideo advances through it.
     */
    private List<String> aIdList = new ArrayList<>();
    private int adIndex;

    /**
     * First entry of the result list from the last getData that returned a non-empty list. An
     * empty or failed response leaves the previous value.
     */
    private AdDetailEntity.DataEntity.ResultListEntity adEntity;
    private ImageView BusinessShare_Wx, BusinessShare_WxFriend, BusinessShare_QQShare;
    /**
     * Rebuilt on every initPop call. The share icons inside it route their taps back to onClick.
     */
    PopupWindow popupWindow;
    /**
     * Both share clients are created once in onCreate. api is registered with the app id before
     * any share request is sent.
     */
    Tencent mTencent;
    private IWXAPI api;
    private ImageView BusinessShare;
    String text;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        utlis = SharePreUtils.getInstance();

        // This local variable shadows the intent field. The field is assigned only later, when
        // another screen is opened.
        Intent intent = getIntent();
        // Resetting the static flag here makes this page's first setVideoAreaSize use the portrait
        // height, whatever an earlier instance left behind.
        count = 0;
        // This is static and overwritten on every onCreate. setVideo plays the URL of the loaded
        // ad entity, built with the same prefix as this path, and redirects when the entity has
        // no URL.
        VIDEO_URL = Urls.getIpUrl() + intent.getStringExtra("VideoUrl");

        //腾讯分享初始化
        mTencent = Tencent.createInstance(AppUtils.TENCENT_APPID, this.getApplicationContext());
        //微信分享初始化
        api = WXAPIFactory.createWXAPI(this, AppUtils.WXAPP_ID, false);
        api.registerApp(AppUtils.WXAPP_ID);
        // initView must run before initData. initData uses backImage, mVideoView and titleTv,
        // which initView looks up, and the getData callback writes to the portrait text views.
        initView();
        initData();

        // The activity registers with AppManager here and is removed again in onDestroy through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    private void initData() {
        // The builder and formatter must exist before stringForTime is called a few lines below
        // and from the start button.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // The extra must be present, because toString is called on the list on the next line. The
        // cast is unchecked: the elements are compared as strings below.
        aIdList = (List<String>) getIntent().getSerializableExtra("listPar");
        Log.i("listEntity====", aIdList.toString());

        adId = getIntent().getStringExtra("adid");
        backImage.setOnClickListener(this);

        mVideoView.setMediaController(mMediaController);
        titleTv.setText("视频播放");
        // No video path has been set at this point, so these duration lines only log.
        Log.i("shijian==", mVideoView.getDuration() + "");

        int ms = mVideoView.getDuration();
        Log.i("shijian==", (stringForTime(ms) + ""));
        // adIndex ends at the last index whose id equals adId. If adId is not in the list, adIndex keeps its
        // old value (0 on a fresh instance), so "next" starts from index 1.
        for (int i = 0; i < aIdList.size(); i++) {
            if (aIdList.get(i).equals(adId)) {
                adIndex = i;
            }
        }

        //adid无效时只记录日志
        if (adId != null && !"0".equals(adId)) {
            getData(adId);
        } else {

            Log.i("adid=null:", "视频加载失败");

        }
    }

    //初始化视图
    private void initView() {
        // Both lookup passes must finish before the listener below is attached, because videoBack
        // is found in initNoFullscreen.
        initNoFullscreen();
        initFullscreen();
        //竖屏点击视频返回按钮效果
        videoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("===", "点击视频返回");
                menuFrameLayout.setVisibility(View.GONE);
                videoTitleBg.setVisibility(View.GONE);
                // Through the callback that setVideo registers, setFullscreen(false) leads to
                // onScaleChange(false), which restores the portrait layout and pauses playback.
                mVideoView.setFullscreen(false);
            }
        });
    }

    //横屏
    private void initFullscreen() {
        adMoreCollection = ((ImageView) findViewById(R.id.ad_more_collection));
        adMoreShop = ((ImageView) findViewById(R.id.ad_more_shop));
        adMoreNet = ((ImageView) findViewById(R.id.ad_more_net));
        adMoreShare = ((ImageView) findViewById(R.id.ad_more_share));

        adMoreCollection.setOnClickListener(this);
        adMoreShop.setOnClickListener(this);
        adMoreNet.setOnClickListener(this);
        adMoreShare.setOnClickListener(this);

        //动画
        dianzanRelativeLayout = ((RelativeLayout) findViewById(R.id.activity_video_view_dianzan));
        dianzanImageView = ((ImageView) findViewById(R.id.activity_video_view_dianzan_logo));
        zanyigeTv = ((TextView) findViewById(R.id.activity_video_view_dianzan_text));

        dianzanLinearLayout = ((LinearLayout) findViewById(R.id.activity_video_view_dianzan_point_ll));

        topTv = ((TextView) findViewById(R.id.activity_video_view_dianzan_add_point));
        bottomTv = ((TextView) findViewById(R.id.activity_video_view_dianzan_all_point));

        //replay
        replayRelativeLayout = ((RelativeLayout) findViewById(R.id.activity_video_view_dianzanover_replay));
        replayTv = ((TextView) findViewById(R.id.activity_video_view_replay));
        backTv = ((TextView) findViewById(R.id.activity_video_view_playover_back));
        nextTv = ((TextView) findViewById(R.id.activity_video_view_playover_nextplay));

        logoBreak = ((ImageView) findViewById(R.id.activity_video_view_dianzan_logo_break));
        //replay
        replayRelativeLayout.setVisibility(View.GONE);
        replayTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);


        startVideo = (ImageView) findViewById(R.id.start_video);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);

        backImage = (ImageView) findViewById(R.id.activity_common_title_back);
        timeTv = (TextView) findViewById(R.id.activity_video_view_time);

        menuFrameLayout = (FrameLayout) findViewById(R.id.activity_video_view_right_menu);
        // The controller layout is inflated here with no parent. The title, seek and button views
        // below are taken from this inflated instance.
        View view = LayoutInflater.from(this).inflate(R.layout.uvv_player_controller, null);
        titleVideoTv = (TextView) view.findViewById(R.id.title);
        mTurnButton = (ImageButton) view.findViewById(R.id.turn_button);
        scaleButton = (ImageButton) view.findViewById(R.id.scale_button);
        hasPlayed = (TextView) view.findViewById(R.id.has_played);
        duration = (TextView) view.findViewById(R.id.duration);
        videoTitleBg = (LinearLayout) view.findViewById(R.id.title_part);
        controlRl = (RelativeLayout) view.findViewById(R.id.control_layout);

        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mCenterPlayButton = view.findViewById(R.id.center_play_btn);
        backBtn = (ImageButton) view.findViewById(R.id.back_btn);
        videoTitleTv = (TextView) view.findViewById(R.id.text);

        // The seek bar, both time labels and the scale and turn buttons are hidden, so the overlay
        // shows only the back button and title parts.
        seekBar.setVisibility(View.GONE);
        hasPlayed.setVisibility(View.GONE);
        duration.setVisibility(View.GONE);
        scaleButton.setVisibility(View.GONE);
        mTurnButton.setVisibility(View.GONE);

        backBtn.setVisibility(View.VISIBLE);
        videoTitleBg.setVisibility(View.GONE);

        mVideoView.setMediaController(mMediaController);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showToast(VideoViewActivity.this, "123213");

            }
        });
        //控制栏背景设为透明
        controlRl.setBackgroundColor(0);

    }

    //竖屏
    private void initNoFullscreen() {
        //竖屏布局
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        title = findViewById(R.id.activity_videoview_title);
        mVideoLayout = findViewById(R.id.video_layout);
        titleTv = (TextView) findViewById(R.id.activity_common_title);

        adTitleTv = (TextView) findViewById(R.id.video_title);
        videoContentTv = (TextView) findViewById(R.id.video_ad_content);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        videoBack = (ImageView) findViewById(R.id.video_back);

        adMoreShopImg = ((ImageView) findViewById(R.id.video_shop));
        adMoreNetImg = ((ImageView) findViewById(R.id.video_net));
        adMoreShareImg = ((ImageView) findViewById(R.id.video_share));
        adMoreCollectionImg = ((ImageView) findViewById(R.id.video_collect));

        adMoreShopImg.setOnClickListener(this);
        adMoreNetImg.setOnClickListener(this);
        adMoreShareImg.setOnClickListener(this);
        adMoreCollectionImg.setOnClickListener(this);


    }

    //设置视频播放相关
    private void setVideo(final AdDetailEntity.DataEntity.ResultListEntity adEntity1) {
        // The path handed to the player is built from the entity's own URL when it has one.
        setVideoAreaSize(adEntity1.getUrl() != null && !"".equals(adEntity1.getUrl()) ? Urls.getIpUrl() + adEntity1.getUrl() : VIDEO_URL);

        // Playback is wired up only when the ad has a URL. Otherwise the user is sent to
        // EarnPointsActivity and this page finishes.
        if (adEntity1.getUrl() != null && !"".equals(adEntity1.getUrl())) {

            Log.i("VideoUrl:", Urls.GetImgIp() + adEntity1.getUrl());

            mVideoView.setVideoViewCallback(this);

            startVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks playback as not completed, so any later setVideoAreaSize sizes the
                    // area to the portrait height.
                    count = 0;
                    // When the "2o3o4Video" preference is false and getNetworkType returns 2, a
                    // dialog asks the user to change the setting instead of playing.
                    if (utlis.getBoolean("2o3o4Video", false) == false && AppUtils.getNetworkType(VideoViewActivity.this) == 2) {
                        new CustomDialog(VideoViewActivity.this, "提示", "请您在设置页面,设置移动网络下播放视频", "确定");

                    } else {
                        Log.i("=====", "播放!!!");
                        // Entering fullscreen runs onScaleChange(true), which also calls start(),
                        // before the seek and start below.
                        mVideoView.setFullscreen(true);
                        // Resumes from the position recorded by onPause or restored from saved
                        // state. At 0 the player is not sought.
                        if (mSeekPosition > 0) {
                            mVideoView.seekTo(mSeekPosition);
                        }
                        mVideoView.start();
                        videoTime = mVideoView.getDuration();
                        timeTv.setVisibility(View.GONE);
                        Log.i("shijian1==:", videoTime + "");
                        Log.i("shijian1==:", stringForTime(videoTime) + "");
                    }

                }
            });

            mMediaController.setTitle(adEntity1.getTitle());

            // Completion opens the like panel through afterVideo, which also sets count to 1.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    afterVideo();
                    Log.i(TAG, "setOnCompletionListener");
                }
            });
        } else {
            intent = new Intent(this, EarnPointsActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * The builder is reused by every stringForTime call, and the formatter writes into it.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private RelativeLayout controlRl;

    //将给定的毫秒数转换为字符串
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to the shared builder, so the builder is cleared first. Without
        // this, each result would contain all earlier ones.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    //播放完后操作
    private void afterVideo() {
        // After this, setVideoAreaSize sizes to the screen height instead of the portrait height.
        count = 1;
        // Stops ivBg taps from opening the menu while the like panel is up. Replay, back and next
        // make ivBg clickable again.
        ivBg.setClickable(false);
        Log.d(TAG, "onCompletion ");
        dianzanRelativeLayout.setVisibility(View.VISIBLE);
        dianzanLinearLayout.setVisibility(View.GONE);
        dianzanImageView.setVisibility(View.VISIBLE);
        zanyigeTv.setVisibility(View.VISIBLE);

        logoBreak.setVisibility(View.GONE);
        mCenterPlayButton.setVisibility(View.GONE);
        menuFrameLayout.setVisibility(View.VISIBLE);


        // The bubble tap hides the bubble and its label, plays the break-up frames, and then
        // requests points unless the result animation is still running.
        dianzanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianzanLinearLayout.setVisibility(View.VISIBLE);
                logoBreak.setVisibility(View.VISIBLE);
                dianzanImageView.setVisibility(View.GONE);
                zanyigeTv.setVisibility(View.GONE);
                integralTv = (TextView) findViewById(R.id.activity_video_view_dianzan_add_point);
                totalTv = (TextView) findViewById(R.id.activity_video_view_dianzan_all_point);
                // The anim resource is set as the image and cast to AnimationDrawable, so it must
                // be a frame animation.
                logoBreak.setImageResource(R.anim.robing_bubble_breakup);
                final AnimationDrawable animationDrawable = (AnimationDrawable) logoBreak.getDrawable();
                animationDrawable.start();
                animationDrawable.setOneShot(true);

                // A background thread stops the frame animation about 600 ms after it starts.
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


                // Both animators exist only after a first getIntegral. Until then this check is
                // skipped and the request is always sent.
                if (animator != null && animatorAlpha != null) {
                    if (animator.isRunning() || animatorAlpha.isRunning()) {
                        return;
                    }
                }
                getIntegralData();
            }
        });
    }

    //activity 失去焦点
    @Override
    protected void onPause() {
        // The position is recorded only if the video is playing. A video that is already paused
        // keeps the earlier mSeekPosition.
        super.onPause();
        Log.d(TAG, "onPause ");
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }

    //设置视频区域大小
    private void setVideoAreaSize(String url) {
        // Posted to the layout so it runs after measurement, when getWidth returns the real width.
        // The path is set and focus requested in both branches.
        mVideoLayout.post(new Runnable() {
            public void run() {
                if (count == 0) {
                    int width = mVideoLayout.getWidth();
                    int height = mVideoLayout.getHeight();
                    // For example, a width of 1080 gives 1080 * 405 / 720 = 607.5, which is
                    // truncated to 607. A width of 720 gives 405.
                    cachedHeight = (int) (width * 405f / 720f);
                    ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                    videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLayoutParams.height = cachedHeight;
                    mVideoLayout.setLayoutParams(videoLayoutParams);
                    mVideoView.setVideoPath(url);
                    mVideoView.requestFocus();
                } else {
                    int width = mVideoLayout.getWidth();
                    int height = mVideoLayout.getHeight();
                    ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                    videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // After completion (count 1), the area takes the full display height and
                    // cachedHeight is left unchanged.
                    videoLayoutParams.height = getWindowManager().getDefaultDisplay().getHeight();
                    mVideoLayout.setLayoutParams(videoLayoutParams);
                    mVideoView.setVideoPath(url);
                    mVideoView.requestFocus();
                }

            }
        });
    }

    //设置视频区域大小(高度为屏幕高度)
    private void setVideoAreaSize(String url, String flag) {
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                int height = mVideoLayout.getHeight();
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = getWindowManager().getDefaultDisplay().getHeight();
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.setVideoPath(url);
                mVideoView.requestFocus();
            }
        });
    }

    //保持activity状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        // This saves the position recorded at the last onPause, not the current position logged
        // above. That is the value the start button seeks to.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    //恢复状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value is what the start button seeks to on the next play.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    //定时隐藏全屏菜单
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    menuFrameLayout.setVisibility(View.GONE);
                    videoTitleBg.setVisibility(View.GONE);
                    videoBack.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

            videoTitleBg.setBackgroundResource(R.drawable.biaoti_bj_01);

            startVideo.setVisibility(View.GONE);

            title.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);

            titleVideoTv.setVisibility(View.VISIBLE);
            mVideoView.start();

            // Each tap on the overlay shows the menu, title and back arrow, then schedules them to
            // hide again.
            ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuFrameLayout.setVisibility(View.VISIBLE);
                    videoTitleBg.setVisibility(View.VISIBLE);
                    videoBack.setVisibility(View.VISIBLE);
                    //消息
                    Message msg = handler.obtainMessage(1);
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, 3000);
                }
            });

            // Replaces the listener set in initView with one that does the same thing.
            videoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("===", "点击视频返回");
                    menuFrameLayout.setVisibility(View.GONE);
                    videoTitleBg.setVisibility(View.GONE);
                    mVideoView.setFullscreen(false);
                }
            });


        } else {
            menuFrameLayout.setVisibility(View.GONE);
            startVideo.setVisibility(View.VISIBLE);

            ivBg.setVisibility(View.GONE);
            titleVideoTv.setVisibility(View.GONE);
            videoBack.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);

            title.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);

            // The loading indicator is hidden before pausing, so it does not stay over the
            // portrait view.
            mMediaController.hideLoading();
            mVideoView.pause();
        }
        // The support action bar is shown only outside fullscreen. switchTitleBar does nothing
        // when there is no action bar.
        switchTitleBar(!isFullscreen);
    }

    /**
     * The four player callbacks from here on only log.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/continue play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) { // steam start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) { // steam end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    //    返回取消全屏幕或退出原Activity
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            // In fullscreen, the back key leaves fullscreen the same way as the title back button,
            // and also hides titleVideoTv.
            ivBg.setClickable(true);
            menuFrameLayout.setVisibility(View.GONE);
            videoTitleBg.setVisibility(View.GONE);
            titleVideoTv.setVisibility(View.GONE);
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    //显示点击获得的分数
    private void getIntegral(final String integral, Double totalIntegral) {
        logoBreak.setVisibility(View.GONE);
        dianzanLinearLayout.setVisibility(View.VISIBLE);
        Log.i("点击视频", "点击成功:" + integral + ";" + totalIntegral);

        //已点击过或已达到分数上限
        if (totalIntegral == -1) {
            integralTv.setText(integral);
            totalTv.setText("");
        } else if (totalIntegral == -2) {
            integralTv.setText(integral);
            totalTv.setText("");
        } else {
            integralTv.setText("+" + integral + "元");

            totalTv.setText("今日共累计" + totalIntegral + "元");

        }

        // Slides the points layout from its current offset to 10 while fading it in over 2000 ms.
        // When the slide ends, the panel swaps to the replay options.
        float curTranslationY = dianzanLinearLayout.getTranslationY();
        animator = ObjectAnimator.ofFloat(dianzanLinearLayout, "translationY", curTranslationY, 10);
        animatorAlpha = ObjectAnimator.ofFloat(dianzanLinearLayout, "alpha", 0, 1);

        animatorAlpha.setDuration(2000);
        animator.setDuration(2000);
        animator.start();
        animatorAlpha.start();

        // The listener is added after start(), but it still receives the end of the 2-second run.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // not instantaneous
                Log.i("onAnimationStart:", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // if animation ends here
                Log.i("onAnimationEnd:", "onAnimationEnd");
                // This local animator shadows the field, so the field keeps the finished 2-second
                // animator. The 1 ms run snaps the offset back to 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat(dianzanLinearLayout, "translationY", curTranslationY, 0);
                animator.setDuration(1);
                animator.start();
                dianzanRelativeLayout.setVisibility(View.GONE);
                replayRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // if animation is cancelled for some reason
                Log.i("onAnimationCancel:", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // occurs only if you called setRepeatCount or setRepeatMode
                Log.i("onAnimationRepeat:", "onAnimationRepeat");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                // Leaves fullscreen when it is active. Otherwise the title back button finishes
                // the page.
                if (isFullscreen) {
                    ivBg.setClickable(true);
                    menuFrameLayout.setVisibility(View.GONE);
                    videoTitleBg.setVisibility(View.GONE);
                    mVideoView.setFullscreen(false);
                } else {

                    finish();
                }

                break;

            case R.id.activity_video_view_replay:
                //再播一次
                dianzanRelativeLayout.setVisibility(View.GONE);
                replayRelativeLayout.setVisibility(View.GONE);
                ivBg.setClickable(true);
                logoBreak.setVisibility(View.GONE);
                mCenterPlayButton.setVisibility(View.GONE);
                menuFrameLayout.setVisibility(View.GONE);
                // Going fullscreen runs onScaleChange(true), which starts playback. The rewind to
                // 0 happens only when a pause position was recorded.
                mVideoView.setFullscreen(true);
                if (mSeekPosition > 0) {
                    mVideoView.seekTo(0);
                }
                mVideoView.start();
                break;

            case R.id.activity_video_view_playover_back:
                //返回
                ivBg.setClickable(true);
                logoBreak.setVisibility(View.GONE);
                menuFrameLayout.setVisibility(View.GONE);
                videoTitleBg.setVisibility(View.GONE);
                mVideoView.setFullscreen(false);
                break;

            case R.id.activity_video_view_playover_nextplay:
                nextVideo();
                break;

            // adEntity is set only after getData succeeds. Until then the tap does nothing.
            case R.id.video_shop:
                if (adEntity == null) {
                    break;
                }
                intent = new Intent(this, BusinessDetailActivity.class);
                intent.putExtra("businessId", adEntity.getBusiness_id() + "");
                startActivity(intent);
                break;

            case R.id.video_net:
                AppUtils.IntentwebView(this);
                break;

            case R.id.video_share:
                initPop(v);
                break;

            case R.id.video_collect:
                // The filled icon is set before the request. collectAd sets a plain star on
                // network failure.
                adMoreCollectionImg.setImageResource(R.mipmap.shoucang_03);
                collectAd();
                break;

            // The fullscreen menu versions of the portrait icons. Collect here calls collectAd
            // without changing an icon first.
            case R.id.ad_more_shop:
                intent = new Intent(this, BusinessDetailActivity.class);
                intent.putExtra("businessId", adEntity.getBusiness_id() + "");
                startActivity(intent);
                break;

            case R.id.ad_more_net:
                AppUtils.IntentwebView(this);
                break;
            case R.id.ad_more_share:
                initPop(v);
                break;

            case R.id.ad_more_collection:
                collectAd();//收藏广告
                break;

            //微信分享
            case R.id.BusinessShare_Wx:
                WXWebpageObject webpage = new WXWebpageObject();
                // The link carries the logged-in account as the reference, so
                // AppVariable.loginEntity must be set before sharing.
                webpage.webpageUrl = "http://videoapp.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "乐享";
                msg.description = getResources().getString(R.string.ShareDetail);
                //bitmap
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
                // The logo is scaled to a 150 x 150 thumbnail, and the full-size bitmap is
                // recycled once the thumbnail exists.
                Bitmap thumbitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = AppUtils.bmpToByteArray(thumbitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "webpage" followed by the current milliseconds. The scene
                // chooses a chat share here and a timeline share in the next case.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;

            //微信朋友圈分享
            case R.id.BusinessShare_WxFriend:
                WXWebpageObject webpage1 = new WXWebpageObject();
                webpage1.webpageUrl = "http://videoapp.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount();
                WXMediaMessage msg1 = new WXMediaMessage(webpage1);
                msg1.title = "乐享";
                msg1.description = getResources().getString(R.string.ShareDetail);
                //bitmap
                Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
                Bitmap thumbitmap1 = Bitmap.createScaledBitmap(bmp1, 150, 150, true);
                bmp1.recycle();
                msg1.thumbData = AppUtils.bmpToByteArray(thumbitmap1, true);
                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                req1.transaction = buildTransaction("webpage");
                req1.message = msg1;
                // Same message as the chat share. Only the scene differs.
                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req1);
                break;

            //QQ分享
            case R.id.BusinessShare_QQShare:
                onClickShare();
                break;

            default:
                break;
        }
    }

    /**
     * adIndex moves forward even past the end, so later "next" taps keep showing the "no more videos"
     * dialog. getData loads the new ad asynchronously, while start() acts on the player right
     * away.
     */
    private void nextVideo() {
        // Increments first, so from index 2 of a 3-item list the index becomes 3 and the else
        // branch runs.
        adIndex = adIndex + 1;
        if (adIndex < aIdList.size()) {
            Log.i("j==", adIndex + "adid=" + aIdList.get(adIndex));
            adId = aIdList.get(adIndex);
            getData(adId);
            Log.i("=====", "播放!!!");
            ivBg.setClickable(true);
            logoBreak.setVisibility(View.GONE);
            mCenterPlayButton.setVisibility(View.GONE);
            dianzanRelativeLayout.setVisibility(View.GONE);
            replayRelativeLayout.setVisibility(View.GONE);
            menuFrameLayout.setVisibility(View.GONE);
            // A position saved for an earlier video is not carried over.
            mSeekPosition = 0;
            mVideoView.start();
        } else {
            dianzanRelativeLayout.setVisibility(View.GONE);
            new CustomDialog(this, "", "没有更多视频了！", "");
            ivBg.setClickable(true);
            menuFrameLayout.setVisibility(View.GONE);
            videoTitleBg.setVisibility(View.GONE);

            mVideoView.setFullscreen(false);

        }

    }

    //收藏广告
    private void collectAd() {

        // resultCode 0 means the ad was saved and 1 means it was already collected. Any other
        // code, or unparseable JSON, shows a failure toast. A network failure shows the same toast.
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        // The timestamp is passed both as an argument and inside the map, together with memberId
        // and the current adId.
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("adId", adId);

        //初始化请求数据
        NetworkUtil.getInstance().insertMemberFavoritesAd(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess::", response);


                //信息加载完成后
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException if resultCode is missing, which leads to the
                    // same failure toast.
                    if (jsonObject.getInt("resultCode") == 0) {
                        Toast.makeText(VideoViewActivity.this, "收藏成功！！！", Toast.LENGTH_LONG).show();
                        Picasso.with(VideoViewActivity.this).load(R.mipmap.shoucang_03).into(adMoreCollectionImg);
                    } else if (1 == jsonObject.getInt("resultCode")) {
                        Toast.makeText(VideoViewActivity.this, "不能重复收藏！！！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(VideoViewActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VideoViewActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException error) {
                //上一步请求信息失败
                Toast.makeText(VideoViewActivity.this, "收藏失败！！！", Toast.LENGTH_LONG).show();
                adMoreCollectionImg.setImageResource(android.R.drawable.btn_star_big_off);
            }
        });
    }


    /**
     * A nonzero resultCode is shown as "already clicked" (-1), and a nonzero statusCode in the
     * first entry as "limit reached" (-2). Only the first resultList entry is read. An empty list
     * throws JSONException, which is logged and brings the like button back, so no panel appears.
     */
    private void getIntegralData() {
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("adId", adId);

        //初始化请求数据
        NetworkUtil.getInstance().getIntegralByAdid(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);

                //点击获取积分成功后
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("resultCode") == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("resultList");
                        Log.i("array====", jsonArray.toString());

                        // The statusCode, integral and totalIntegral values are all read from the
                        // first resultList entry. totalIntegral arrives as a string and is parsed
                        // into the field.
                        if (jsonArray.getJSONObject(0).getInt("statusCode") == 0) {
                            String integral = jsonArray.getJSONObject(0).getString("integral");
                            totalIntegral = Double.valueOf(jsonArray.getJSONObject(0).getString("totalIntegral"));
                            Log.i("====", "点击成功！" + "integral=" + integral + "totalIntegral=" + totalIntegral);
                            getIntegral(integral, totalIntegral);
                        } else {
                            getIntegral("你的点击已达到上限！", -2.0);
                        }
                    } else {
                        getIntegral("当前广告已点击过了！", -1.0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    logoBreak.setVisibility(View.GONE);
                    dianzanLinearLayout.setVisibility(View.GONE);
                    dianzanImageView.setVisibility(View.VISIBLE);
                    zanyigeTv.setVisibility(View.VISIBLE);
                }

            }

            // On network failure nothing is shown, and the like panel stays as the bubble tap left
            // it.
            @Override
            public void onFailure(HttpException error) {
                //上一步请求信息失败
            }
        });
    }

    //获取广告详情信息
    private void getData(String adId) {

        Long time = System.currentTimeMillis();
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("adId", adId);


        NetworkUtil.getInstance().getAdByAdId(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {

                Log.i("VideoViewActivity:", response);
                Gson gson = new Gson();
                AdDetailEntity detailEntity = gson.fromJson(response, AdDetailEntity.class);
                //判断结果码
                if (detailEntity.getResultCode() == 0) {

                    // An empty list changes nothing: adEntity, the texts and the player keep the
                    // previous ad.
                    if (detailEntity.getData().getResultList().size() == 0) {

                    } else {
                        adEntity = detailEntity.getData().getResultList().get(0);

                        adTitleTv.setText(adEntity.getTitle());

                        videoContentTv.setText(adEntity.getNote());

                        setVideo(adEntity);
                    }

                    // This logs adEntity even when the list was empty, so it may print the
                    // previous ad or null.
                    Log.i("data:", "数据加载完成！" + adEntity);
                }

            }

            @Override
            public void onFailure(HttpException error) {
                // Only a network failure shows a toast. A nonzero resultCode is ignored silently.
                Toast.makeText(VideoViewActivity.this, "视频加载失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Inflates a new share popup on each call and anchors it to the bottom of the tapped view. Its
     * three icons call back into onClick.
     */
    private void initPop(View v) {
        bundle = getIntent().getExtras();
        View convertView = LayoutInflater.from(VideoViewActivity.this).inflate(R.layout.buesiness_share, null);
        BusinessShare_Wx = (ImageView) convertView.findViewById(R.id.BusinessShare_Wx);
        BusinessShare_WxFriend = (ImageView) convertView.findViewById(R.id.BusinessShare_WxFriend);
        BusinessShare_QQShare = (ImageView) convertView.findViewById(R.id.BusinessShare_QQShare);
        LinearLayout BusinessShareLL = (LinearLayout) convertView.findViewById(R.id.BusinessShareLL);
        // 240 out of 255 makes the share bar background slightly see-through.
        BusinessShareLL.getBackground().setAlpha(240);
        BusinessShare_Wx.setOnClickListener(VideoViewActivity.this);
        BusinessShare_WxFriend.setOnClickListener(VideoViewActivity.this);
        BusinessShare_QQShare.setOnClickListener(VideoViewActivity.this);
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true); // 触控点击
        popupWindow.setOutsideTouchable(true); // 点击外部
        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.SharePop);
        // A fully transparent background drawable is set so that touches outside the popup can
        // dismiss it.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shares the same register link with the account reference through QQ's default share type.
     * The listener ignores the result.
     */
    private void onClickShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", "乐享");
        params.putString("summary", getResources().getString(R.string.ShareDetail));
        params.putString("targetUrl", "http://videoapp.example/weixin/websit/register/clientRegister?reference=" + AppVariable.loginEntity.getData().getAccount());
        params.putString("imageUrl", "http://videoapp.example/images/logo.png");
        params.putString("appName", "乐享");

        mTencent.shareToQQ(VideoViewActivity.this, params, new BaseUiListener());
    }

    /**
     * All callbacks are empty, so QQ share results are discarded.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        protected void doComplete(JSONObject values) {


        }
    }

    /**
     * Both WeChat handler methods switch only to a default case and take no action.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            default:
                break;
        }
    }

    /**
     * Appends the current milliseconds to the type, so "webpage" with 123456 gives
     * "webpage123456". A null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
