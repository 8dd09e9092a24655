/*
 * Binds a list of activity cards. Row 0 is a fixed header image sized from the screen, and every
 * other row n shows listEntities.get(n) with its image, start date and time, total and a
 * per-second countdown. Each entry stores, as strings, the milliseconds left before the start in
 * computationTime and the milliseconds left before the end in endDate. The MyTimer on each row
 * rewrites these values on every tick, and the click handler reads them back to decide what a tap
 * does. A tap on a running card grows it and then opens RobingActivity for a result, and detaching
 * a row cancels its timer.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.RobingActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.RobPraiseActivityEntity;
import com.vallevex.shoubao.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RobPraiseAdapter extends RecyclerView.Adapter<RobPraiseAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    private List<RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity> listEntities;
    private AnimatorSet animSet;
    private View enlargedItemView;
    private static long StartTime;
    private static long endTime;
    private Date nowDate;
    /**
     * Shared by every row and replaced on each bind; each timer receives its own reference when it
     * is created, and the click handler reads from listEntities instead.
     */
    private RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity resultListEntity;
    private boolean isStart = false;
    /**
     * Used to start RobingActivity for a result, so the reply returns to this activity.
     */
    private Activity activity;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public RobPraiseAdapter(Context context, List<RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity> listEntities,
                            Date nowDate, Activity activity) {
        mInflater = LayoutInflater.from(context);
        this.listEntities = listEntities;
        this.nowDate = nowDate;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                mInflater.inflate(R.layout.items_recyclerview_rob, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are never recycled, so each bound holder keeps its own timer; the cancel below
        // still stops an earlier timer when the same holder is bound again.
        holder.setIsRecyclable(false);//防止item重复
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        if (position == 0) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final int width = wm.getDefaultDisplay().getWidth();
            final int height = wm.getDefaultDisplay().getHeight();
            // The header height comes from the screen width and its width from the screen height:
            // on a 1080 by 1920 screen the height becomes 1080 / 4 = 270 px and the width 1920 / 8
            // = 240 px.
            ViewGroup.LayoutParams lp = holder.flParent.getLayoutParams();
            lp.height = width / 4;//设置高度
            lp.width = height / 8;//设置宽度
            holder.flParent.setLayoutParams(lp);
            holder.im.setImageResource(R.drawable.kaiqiang_03);
            holder.fl.setVisibility(View.GONE);
            holder.shadow.setVisibility(View.GONE);
            holder.shadowAll.setVisibility(View.GONE);
            holder.rlRobing.setVisibility(View.GONE);
            holder.flParent.setPadding(20, 0, 20, 0);
            // The header gets no click listener and is marked not clickable.
            holder.itemView.setClickable(false);
        } else {
            // Rows index listEntities directly, so the entry at index 0 sits under the header and
            // is never shown as a card.
            resultListEntity = listEntities.get(position);
            Log.i("ActivityId:", "" + resultListEntity.getActivityId());
            String imageUrl = listEntities.get(position).getUrl();
            holder.itemView.setTag(imageUrl);
            holder.robingTimeTv.setTag(imageUrl);
            holder.im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(Urls.GetImgIp() + imageUrl).into(holder.im);
            // The start date must contain a space, otherwise strings[1] throws; the part before
            // the space becomes the year line and the part after it the start time.
            String[] strings = resultListEntity.getStartDate().split(" ");
            holder.tv_robing_year.setText("— " + strings[0] + " —");
            holder.robOfStartTimeTv.setText(strings[1] + "开抢");//抢奖开始时间
            holder.totalIntegralTv.setText(resultListEntity.getTotal() + "元");//最大值
            // Long.valueOf throws on non-numeric text. A value of zero or less means the activity
            // has started: computationTime is pinned to -1 and a mode 1 timer counts endDate down,
            // so an endDate of "90000" gives a 90 second countdown to the end.
            if (Long.valueOf(resultListEntity.getComputationTime()) <= 0) {
                holder.fl.setVisibility(View.GONE);
                holder.shadow.setVisibility(View.GONE);
                resultListEntity.setComputationTime("-1");
                holder.fl.setVisibility(View.GONE);
                holder.DistanceTimeTV.setText("距离结束时间");
                MyTimer myTimer = new MyTimer(Long.valueOf(resultListEntity.getEndDate()), 1000, holder.robTimeTv, resultListEntity, 1, holder);
                holder.timer = myTimer;
                myTimer.start();
            } else if (Long.valueOf(resultListEntity.getComputationTime()) > 0) {
                holder.fl.setVisibility(View.VISIBLE);
                holder.shadow.setVisibility(View.VISIBLE);
                holder.DistanceTimeTV.setText("距离开抢时间");
                MyTimer myTimer = new MyTimer(Long.valueOf(resultListEntity.getComputationTime()), 1000, holder.robTimeTv, resultListEntity, 2, holder);
                holder.timer = myTimer;
                myTimer.start();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any card still enlarged from an earlier tap is shrunk before this tap is
                    // handled.
                    if (animSet != null && enlargedItemView != null) {
                        setAnimationToOld(animSet, enlargedItemView);
                    }
                    // Values are read fresh from the list because the timers keep rewriting them;
                    // the not-started check runs first and the ended check second, so only a
                    // running card opens.
                    if (Long.valueOf(listEntities.get(position).getComputationTime()) > 0) {
                        AppUtils.showToast(context, "抢赞未开始");
                    } else if (Long.valueOf(listEntities.get(position).getEndDate()) <= 0) {
                        AppUtils.showToast(context, "抢赞已结束");
                    } else {
                        String activityId = "" + listEntities.get(position).getActivityId();
                        String activityRechargeId = "" + listEntities.get(position).getActivityRechargeId();
                        // The milliseconds left until the end are passed on as the "l" extra.
                        long l = Long.valueOf(listEntities.get(position).getEndDate());
                        startAnimation(holder.itemView, Urls.GetImgIp() + listEntities.get(position).getUrl(), activityId, activityRechargeId, l);
                    }
                }
            });
        }
    }

    /**
     * Counts down one row and writes the remaining time back into its entry: mode 1 counts to the
     * end of the activity and mode 2 to its start. The holder is kept so that onFinish can switch
     * the row's overlays.
     */
    private class MyTimer extends CountDownTimer {
        private TextView textView;
        private View itemView;
        private int mode;
        private long starttime;
        private MyViewHolder holder;
        private RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity resultListEntity;

        public MyTimer(long millisInFuture, long countDownInterval, TextView textView, View itemView, RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity resultListEntity, int mode, MyViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.itemView = itemView;
            this.mode = mode;
            this.holder = holder;
            this.resultListEntity = resultListEntity;
            starttime = starttime;
        }


        /**
         * Leaves itemView null, so onFinish does not change the row's clickability.
         */
        public MyTimer(long millisInFuture, long countDownInterval, TextView textView, RobPraiseActivityEntity.DataEntity.ResultListEntity.InfoListEntity resultListEntity, int mode, MyViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.mode = mode;
            this.holder = holder;
            this.resultListEntity = resultListEntity;
            starttime = starttime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated, so 65500 ms left is passed to secToTime as 65.
            textView.setText(AppUtils.secToTime(Integer.valueOf("" + millisUntilFinished / 1000)));
            if (mode == 2) {
                // passed is the time since the previous write, so endDate shrinks by the same
                // amount while the start countdown runs: with computationTime 5000 and endDate
                // 65000, a tick at 4000 gives passed 1000, computationTime 4000 and endDate 64000.
                long passed = Long.valueOf(resultListEntity.getComputationTime()) - millisUntilFinished;
                resultListEntity.setComputationTime("" + millisUntilFinished);
                resultListEntity.setEndDate("" + (Long.valueOf(resultListEntity.getEndDate()) - passed));
            } else if (mode == 1) {
                // Stores the remaining milliseconds, so a rebind restarts the end countdown from
                // this point rather than from the first value.
                resultListEntity.setEndDate("" + millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // The start countdown reached zero: -1 marks the card as started and the overlay is
            // hidden. No end countdown starts here; one begins only on the row's next bind, which
            // reads the endDate that the ticks kept current.
            if (mode == 2) {
                resultListEntity.setComputationTime("-1");
                holder.fl.setVisibility(View.GONE);
                holder.shadow.setVisibility(View.GONE);
            } else if (mode == 1) {
                holder.fl.setVisibility(View.VISIBLE);
                holder.shadow.setVisibility(View.VISIBLE);
                resultListEntity.setEndDate("-1");
            }
            textView.setText(mode == 1 ? "抢赞已结束" : "开抢啦!!!");
            if (itemView != null) {
                itemView.setClickable(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header takes the place of index 0, so the row count equals the list size.
        return listEntities.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // A row that leaves the screen, or a list that is dropped, stops its countdown.
        super.onViewDetachedFromWindow(holder);
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    /**
     * Grows the tapped card to 1.1 times its size over 200 ms and stores it in enlargedItemView.
     * When the growth ends, the card is shrunk back and RobingActivity is opened with the activity
     * ids, the image address and the time left.
     */
    public void startAnimation(View itemView, final String imageUrl, final String activityId, final String activityRechargeId, final long l) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, 1.1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, 1.1f);
        animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
        enlargedItemView = itemView;
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // enlargedItemView holds the most recently tapped item until it is shrunk back.
                if (enlargedItemView != null) {
                    setAnimationToOld(animSet, enlargedItemView);
                    enlargedItemView = null;
                }
                Intent intent = new Intent(context, RobingActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("activityRechargeId", activityRechargeId);
                intent.putExtra("urlImage", imageUrl);
                intent.putExtra("l", l);
                // The host activity's onActivityResult recognises the reply from this screen by
                // request code 101.
                activity.startActivityForResult(intent, 101);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shrinks the view from 1.1 back to 1.0 in a new set over 400 ms, twice as long as the growth.
     */
    public void setAnimationToOld(AnimatorSet animSet, View itemView) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(itemView, "scaleX", 1.1f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(itemView, "scaleY", 1.1f, 1.0f);
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.setDuration(400);
        animSet1.setInterpolator(new LinearInterpolator());
        animSet1.playTogether(anim1, anim2);
        animSet1.start();
    }

    /**
     * Looks up each row's views once; timer keeps the row's current countdown so that a rebind or
     * a detach can cancel it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView im;
        ImageView shadow;
        TextView robOfStartTimeTv, DistanceTimeTV;
        FrameLayout fl, flParent;
        TextView totalIntegralTv, tv_robing_year;
        TextView robTimeTv;
        TextView robingTimeTv, robingIntegralTv;
        RelativeLayout rlRobing;
        ImageView shadowAll;
        MyTimer timer;

        public MyViewHolder(View view) {
            super(view);
            im = (ImageView) view.findViewById(R.id.rob_bag);
            rlRobing = (RelativeLayout) view.findViewById(R.id.rl_robing);
            fl = (FrameLayout) view.findViewById(R.id.fl_rob_show);
            flParent = (FrameLayout) view.findViewById(R.id.fl_item_recycler);
            shadow = (ImageView) view.findViewById(R.id.rob_shadow);
            shadowAll = (ImageView) view.findViewById(R.id.rob_shadow_all);
            robOfStartTimeTv = (TextView) view.findViewById(R.id.tv_robing_time);//开抢时间,开始时间
            totalIntegralTv = (TextView) view.findViewById(R.id.rob_all_praise);//最大值
            robTimeTv = (TextView) view.findViewById(R.id.wait_robing_time);//等待抢奖 倒计时
            robingTimeTv = (TextView) view.findViewById(R.id.robing_endtiem_count_down);//抢奖结束 倒计时
            robingIntegralTv = (TextView) view.findViewById(R.id.tv_all_praise);//总赞/总分
            tv_robing_year = (TextView) view.findViewById(R.id.tv_robing_year);//抢赞时间
            DistanceTimeTV = (TextView) view.findViewById(R.id.DistanceTimeTV);
        }
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone, using a
     * new formatter on each call; text that does not start in that pattern throws ParseException.
     */
    private Date setStringToDate(String ms) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(ms);
    }

    /**
     * Returns whole seconds from StartTime to endTime, truncated toward zero, and negative if
     * endTime is earlier: 10:00:00 to 10:01:30.5 gives 90. The int cast wraps for gaps beyond
     * about 68 years.
     */
    private int getIntSeconds(Date StartTime, Date endTime) {
        long sl = StartTime.getTime();
        long el = endTime.getTime();
        return (int) ((el - sl) / 1000);
    }
}
