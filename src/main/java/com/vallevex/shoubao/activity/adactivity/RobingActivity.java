/*
 * Runs a timed tap game for one promotion. It receives an image URL, two ids and the remaining
 * milliseconds as extras, then counts taps on the logo into a 50-step progress bar. After more
 * than 50 taps, each further tap has a one-in-a-hundred chance of calling Getclickactivity, and a
 * successful reply opens a full-screen popup with the amount won. A CountDownTimer over the
 * remaining time posts message 50 to the main-thread handler when it ends; that shows a time-up
 * dialog whose buttons both close the screen, and a remaining time of 0 shows it at once.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.adview.VerticalProgressBar;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_robing)
public class RobingActivity extends BaseActivity {
    private String TAG = "RobingActivity";
    private int barValue = 0;

    @Override
    protected void initViews() {
        initBackListen();
        initWhen();
        String imageUrl = getIntent().getStringExtra("urlImage");
        activityId = getIntent().getStringExtra("activityId");
        activityRechargeId = getIntent().getStringExtra("activityRechargeId");
        // Remaining time in milliseconds, read with a default of 0, so a missing extra also takes
        // the time-up path below.
        TimeLong = getIntent().getLongExtra("l", 0);
        if (TimeLong == 0) {
            //没有剩余时间时提示时间已到
            CustomDialog2 customDialog2 = new CustomDialog2(RobingActivity.this, "提示", "时间已到", "确定", "取消");
            // Both buttons finish the activity, so an expired screen cannot be kept open from this
            // dialog.
            customDialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            customDialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            //活动时间定时器，结束时提示时间已到
            myTimer = new MyTimer(TimeLong, 1000);
            // The timer ticks every 1000 ms, but onTick is empty; only onFinish, after TimeLong
            // milliseconds, has an effect.
            myTimer.start();
        }
        // 50 matches the tap threshold in initWhen, so the bar is full by the time the random
        // draws begin.
        bar.setMax(50);
        Picasso.with(this).load(imageUrl).into(robing_imgIv);
        // Tapping the ripple itself only restarts its animation; it is not counted as a tap.
        RobingRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobingRipple.startRippleAnimation();
            }
        });
    }

    //导航栏默认设置初始化
    private void initBackListen() {
        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Static, so the latest draws are shared by every instance of this activity; both hold values
     * from 0 to 99.
     */
    private static int RandomNumber = 0;
    private static int RandomNumberTwo = 0;

    /**
     * Makes the logo the counted tap target: each tap restarts the ripple, raises count, updates
     * the bar and starts a MyThread.
     */
    private void initWhen() {
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobingRipple.startRippleAnimation();
                count++;
                // Taps 1 to 50 only fill the bar. From tap 51 on, two independent nextInt(100)
                // draws are compared, so a match and a server request happen on about one tap in a
                // hundred, and can recur on later taps.
                if (count > 50) {
                    Random rand = new Random();
                    RandomNumber = rand.nextInt(100);
                    RandomNumberTwo = RandomNumber;
                    Random ran = new Random();
                    RandomNumber = ran.nextInt(100);
                    if (RandomNumberTwo == RandomNumber) {
                        Getclickactivity(v);
                    }
                }
                bar.setProgress(count);
                // A new thread starts on each tap, so rapid tapping leaves many sleeping threads,
                // each posting one message 2 six seconds later.
                new MyThread().start();
            }
        });
    }

    /**
     * Background thread that waits six seconds, then posts message 2 to handler, which delivers it
     * on the main thread.
     */
    class MyThread extends Thread {

        public void run() {
            //重写run方法

            try {
                Thread.sleep(6000);  //睡眠6秒后向handler发送消息
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(2);

        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * Message 1 re-posts itself every 13 seconds, message 50 shows the time-up dialog, and other
     * codes such as 2 match no case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case 1:
                    handler.sendEmptyMessageDelayed(1, 13000);
                    break;
                case 50:
                    // The same dialog as the zero-time case in initViews, reached here when
                    // MyTimer finishes.
                    CustomDialog2 customDialog2 = new CustomDialog2(RobingActivity.this, "提示", "时间已到", "确定", "取消");
                    customDialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    customDialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;

            }

        }

    };
    //活动时间定时器
    Long TimeLong;
    private MyTimer myTimer;
    /**
     * Counts logo taps since the screen opened and is never reset; it is also the bar's progress
     * value.
     */
    private int count = 0;
    //    控件
    @ViewInject(R.id.robing_img)
    private ImageView robing_imgIv;//活动图片
    @ViewInject(R.id.robing_back)
    private ImageView backIm;//返回按钮
    /**
     * Filled from intent extras in initViews and sent unchanged in the click request;
     * getStringExtra gives null when an extra is absent.
     */
    String activityId = "";
    String activityRechargeId = "";
    //    水波纹
    @ViewInject(R.id.RobingRipple)
    private RippleBackground RobingRipple;
    @ViewInject(R.id.img_logo)
    private ImageView logoImg;
    //    进度条
    @ViewInject(R.id.progressBar)
    private VerticalProgressBar bar;
    @ViewInject(R.id.my_photo)
    private RelativeLayout my_photo;

    @Override
    protected void initDatas(Intent intent) {
    }

    //    关闭红包
    private ImageView cancleImg;
    //    点击图片
    private ImageView redEnvelopeImg;
    //    红包结果
    private TextView totalmoneyTv;
    private TextView totalmoneyUpTv;
    //    动画效果
    private ObjectAnimator animator;
    private ObjectAnimator animatorAlpha;
    private AnimatorSet animSet;
    private int music;
    /**
     * Reassigned on each successful click reply, so only the most recent popup is referenced.
     */
    private PopupWindow mPopupWindow;
    //激活点击
    private void Getclickactivity(final View v) {
        // memberId comes from the stored login, not from the intent.
        Map<String, Object> param = new HashMap<>();
        param.put("activityId", activityId);
        param.put("activityRechargeId", activityRechargeId);
        param.put("memberId", GetLoginData.getLoginMemberId());
        NetworkUtil.getInstance().GetclickActivity(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    int resultCode = jsonObject.getInt("resultCode");
                    // Only resultCode 0 shows the prize and stops the ripple; other codes, JSON
                    // errors and network failures leave the screen unchanged, so tapping
                    // continues.
                    if (resultCode == 0) {
                        setPopupWindow(v, jsonObject.getString("money"));
                        RobingRipple.stopRippleAnimation();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
            }
        });
    }

    //    拆红包结果
    private void setPopupWindow(final View v, String money) {
        View convertView = LayoutInflater.from(RobingActivity.this).inflate(R.layout.popu_rob_praise_result, null);
        // The last argument makes the popup focusable, and MATCH_PARENT on both axes makes it
        // cover the screen.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置PopupWindow进入和退出动画
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        //设置PopupWindow是否能响应点击事件
        mPopupWindow.setTouchable(true);
        //设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(v);
        setDataPopupWindow(mPopupWindow, money);

    }

    /**
     * Binds the popup's views into fields and writes the amount with a 元 suffix into both text
     * views; only the upper one is animated.
     */
    private void setDataPopupWindow(final PopupWindow mPopupWindow, String money) {
        cancleImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.popu_rob_praise_result_cancle);
        redEnvelopeImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.popu_rob_praise_result_red_envelope);
        totalmoneyTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_rob_praise_result_money);
        totalmoneyUpTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_rob_praise_result_money_up);
        totalmoneyTv.setText(money + "元");
        totalmoneyUpTv.setText(money + "元");
        //    处理关闭事件
        cancleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //    处理red的事件
        redEnvelopeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting offset is captured once per click, before the animation moves the
                // view.
                float curTranslationY = totalmoneyUpTv.getTranslationY();
                // Over 2000 ms at linear speed, the upper amount rises to -300 px while fading in
                // from transparent; from a start of 0 it is at -150 px and half opacity after 1000
                // ms.
                animator = ObjectAnimator.ofFloat(totalmoneyUpTv, "translationY", curTranslationY, -300);
                animatorAlpha = ObjectAnimator.ofFloat(totalmoneyUpTv, "alpha", 0f, 1f);
                animSet = new AnimatorSet();
                animSet.setDuration(2000);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.playTogether(animatorAlpha, animator);
                animSet.start();
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.i("onAnimationStart:", "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.i("onAnimationEnd:", "onAnimationEnd");
                        // At the end the view is hidden and moved to translation 0 by a 1 ms
                        // animation; it stays GONE afterwards.
                        totalmoneyUpTv.setVisibility(View.GONE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(totalmoneyUpTv, "translationY", curTranslationY, 0);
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
        });
    }

    /**
     * 活动时间定时器
     */
    private class MyTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Left empty, so the one-second interval has no visible effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Hands off to handler with message 50; onDestroy cancels this timer and removes any such
         * message still queued.
         */
        @Override
        public void onFinish() {
            handler.sendEmptyMessage(50);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing codes 2 and 50 keeps a queued time-up dialog from
        // being built for a destroyed activity.
        super.onDestroy();
        handler.removeMessages(2);
        if (myTimer != null) {
            myTimer.cancel();
        }
        handler.removeMessages(50);

    }


}
