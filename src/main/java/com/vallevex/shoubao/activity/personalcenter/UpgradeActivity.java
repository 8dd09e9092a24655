/*
 * Shows the VIP upgrade screen for the logged-in member. initView fills the header from login data
 * and picks diamond or regular texts by account type. GetUpData then fetches an amount, and
 * initVipData subtracts it from fixed price tables to build a 24-entry grid. Grid taps set the
 * shared fields VIPLevel and VipMoney, and the confirm button forwards both to
 * UpgradeResultActivity only when neither is empty. The grid stays empty until the server reply
 * arrives, so no selection is possible before GetUpData succeeds.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.UpgradeAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.personalcenterentity.UpGradeDetailEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:升级VIP页面,显示升级的金钱数
 */
public class UpgradeActivity extends BaseActivity {
private ImageView backIv;
    private ProgressDialog progressDialog;
    private String TAG=UpgradeActivity.class.getSimpleName();
    private TextView titleTv;
    private Intent mIntent;
    /**
     * Never reassigned in the code here, so the detail screen always receives the extra "0".
     */
    private int isLeveDiamond=0;
    private GridView PersonalCenter_UpVipListView;
    /**
     * Backs the placeholder adapter and MyAdapter; initVipData never fills it, so the placeholder
     * grid shows nothing.
     */
    private ArrayList<String> VipArr;
    /**
     * Holds 24 entries: six groups of a "vipN" header followed by 1-, 6- and 12-month prices. Grid
     * positions index straight into it.
     */
    private ArrayList<String> VipNewArr;
    private Button PersonalCenter_UpVipListView_Sure_Btn;
    private TextView LeverDetailTv;
    private TextView upgradeRule;
    private TextView userNumberTv;
    private TextView userGradeTv;
    private TextView upgradeRuleTv;
    private ImageView touxiangIv;
    private ImageView diamondImg;
    /**
     * Text of the tapped price entry with commas removed, e.g. "1150元/12个月". It is emptied when
     * that entry is not a positive amount.
     */
    private  String VipMoney;
    /**
     * Amount from the server's "money" field, subtracted from every list price in initVipData.
     */
    double UpMoney;
    /**
     * The member's current VIP level, one less than memberGradeId: gradeId "3" gives 2, shown as
     * "VIP2".
     */
    private int grade;

    private GridView PersonalCenter_UpVipGv;
    /**
     * Level "1".."6" of the tapped group, or "" when that level is not above grade. It is null
     * until the first tap, so confirm does nothing before then.
     */
    private  String VIPLevel;
    /**
     * Filled only by getMemberGrade's success callback.
     */
    private List<UpGradeDetailEntity.DataBean> dataEntityList=new ArrayList<>( );
    private UpgradeAdapter upgradeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter_upgrade);
        // Uses the private initView rather than the empty initViews/initDatas overrides.
        initView();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private void initView() {
       upgradeRule = (TextView) findViewById(R.id.upgrade_rule);
        userNumberTv =(TextView) findViewById(R.id.user_number);
        userGradeTv =(TextView) findViewById(R.id.user_grade);
        touxiangIv = (ImageView) findViewById(R.id.activity_upgrade_touxiang);
        PersonalCenter_UpVipListView_Sure_Btn=(Button) findViewById(R.id.PersonalCenter_UpVipListView_Sure_Btn);
        PersonalCenter_UpVipListView=(GridView) findViewById(R.id.PersonalCenter_UpVipListView);
        //获取顶部布局
        titleTv = (TextView) findViewById(R.id.activity_personalcenter_upgrade_title).findViewById(R.id.activity_common_title);
        backIv = (ImageView) findViewById(R.id.activity_personalcenter_upgrade_title).findViewById(R.id.activity_common_title_back);
        LeverDetailTv=(TextView) findViewById(R.id.PersonalCenter_Lever_Detail);
        // Same view as upgradeRule, so the text chosen below is the text the orange span later
        // colors.
        upgradeRuleTv=(TextView) findViewById(R.id.upgrade_rule);
        diamondImg=(ImageView) findViewById(R.id.user_grade_diamond);
        // Same grid as PersonalCenter_UpVipListView, so the item click listener acts on whichever
        // adapter is set here.
        PersonalCenter_UpVipGv=(GridView) findViewById(R.id.PersonalCenter_UpVipListView);

        VipArr =new ArrayList<>();
        VipNewArr=new ArrayList<>();
        // Empty placeholder until initVipData swaps in a populated adapter after the network
        // reply.
        upgradeAdapter = new UpgradeAdapter(this,VipArr,0.0);
        PersonalCenter_UpVipGv.setAdapter(upgradeAdapter);
        grade = Integer.valueOf(AppVariable.loginEntity.getData().getMemberGradeId()) - 1;
        titleTv.setText("升级VIP");
        userNumberTv.setText("账号：" + GetLoginData.getAccount());
        userGradeTv.setText("VIP" + grade + "");
        if (!StringUtils.isEmpty(GetLoginData.getHead_Url())) {
            // Only runs when a head path exists; the server image base is prefixed, and grzx_tx_03
            // is shown if loading fails.
            Picasso.with(this).load(Urls.GetImgIp()+GetLoginData.getHead_Url()).error(R.drawable.grzx_tx_03).into(touxiangIv);
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //判断用户是什么类型的账户，类型2和3为钻石账户
        if((AppVariable.loginEntity.getData().getType()).equals("2")||(AppVariable.loginEntity.getData().getType()).equals("3")) {
            // Diamond accounts get the diamond badge, the diamond tips text and the diamond detail
            // label.
            diamondImg.setVisibility(View.VISIBLE);
            upgradeRuleTv.setText(getResources().getText(R.string.personal_center_diamond_upgrade_tips));
            LeverDetailTv.setText("<钻石VIP等级权限明细>");
        }else{
            diamondImg.setVisibility(View.GONE);
            upgradeRuleTv.setText(getResources().getText(R.string.personal_center_upgrade_tips));
            LeverDetailTv.setText("<VIP等级权限明细>");
        }
        //设置升级规则颜色
        SpannableStringBuilder  builder = new SpannableStringBuilder(upgradeRule.getText().toString());
        // Must run after the tips text is set above; it colors characters 0 to 4 of whichever text
        // was chosen. setSpan throws if that text is shorter than 5 characters.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.orange));
        builder.setSpan(redSpan, 0, 5,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        upgradeRule.setText(builder);
       //网络请求并继续赋值
            GetUpData();
        // Positions can only be 0..23 because the populated list has 24 entries. The listener
        // calls the upgradeAdapter field, so after reassignment it reaches the populated adapter.
        PersonalCenter_UpVipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each group of four positions is one level, e.g. position 9 → "3". Header
                // positions 0, 4, … 20 also map to their level.
                if(3>=position&&position>=0){VIPLevel="1";}
                if(7>=position&&position>=4){VIPLevel="2";}
                if(11>=position&&position>=8){VIPLevel="3";}
                if(15>=position&&position>=12){VIPLevel="4";}
                if(19>=position&&position>=16){VIPLevel="5";}
                if(23>=position&&position>=20){VIPLevel="6";}
                // A tap on a level at or below grade clears VIPLevel, which blocks confirm. With
                // grade 2, position 5 (VIP2) is rejected and position 9 (VIP3) passes.
                if(VIPLevel.equals("")||Integer.valueOf(VIPLevel) > grade) {
                    // Removes grouping commas that NumberFormat may insert, e.g. "1,150元/12个月" →
                    // "1150元/12个月".
                    VipMoney = VipNewArr.get(position).replace(",", "");
                    //金额不大于零时不可选择
                    try {
                        // Strips the period suffix to parse the amount. A header such as "vip3"
                        // fails to parse, so the catch clears VipMoney while VIPLevel stays set.
                        // Confirm still does nothing in that case.
                        if(VipMoney.equals("")||Double.valueOf(VipMoney.replace("元/1个月","").replace("元/6个月","").replace("元/12个月","").replace(",",""))>0){
                            upgradeAdapter.setPosition(position);
                        }else{
                            // Zero or negative amounts (UpMoney at or above the list price) cannot
                            // be chosen, and the previous highlight is left unchanged.
                            VipMoney ="";
                        }
                    } catch (NumberFormatException e) {
                        VipMoney ="";
                    }
                }else{
                   VIPLevel="";
                }
            }
        });

        //升级说明界面跳转的监听
        LeverDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UpgradeActivity.this,LeverDetailActivity.class);
                // The detail screen receives the flag as a String, not an int.
                intent.putExtra("isLeveDiamond",""+isLeveDiamond);
                startActivity(intent);
            }
        });
        //提交升级的监听
        PersonalCenter_UpVipListView_Sure_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. The last tap decides: a rejected level clears
                // VIPLevel, and a header or non-positive entry clears VipMoney.
                if(!StringUtils.isEmpty(VIPLevel)) {
                    if(!StringUtils.isEmpty(VipMoney)) {
                        Intent intent = new Intent(UpgradeActivity.this, UpgradeResultActivity.class);
                        // The "UpMoney" extra carries the whole entry text, suffix included, not a
                        // bare number.
                        intent.putExtra("UpMoney", VipMoney);
                        intent.putExtra("VIPLevel", VIPLevel);
                        startActivity(intent);
                        // Closes this screen so going back from the result does not return to the
                        // upgrade grid.
                        finish();
                    }
                }
            }
        });
    }
    //取消进度条
    private void DismissDialog() {
        // Tolerates a dialog that was never created or is already hidden, so both callbacks can
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }    //初始化用户升级信息
    private void GetUpData() {
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String,Object>();
        // Only memberId and the current millisecond timestamp are sent.
        map.put("memberId",GetLoginData.getLoginMemberId());
        map.put("timestamp", time);
        NetworkUtil.getInstance().Getmembergrademoney(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                DismissDialog();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A non-zero resultCode shows a failure toast. A JSONException is only
                    // printed, leaving the grid empty.
                    if(jsonObject.getInt("resultCode")==0){
                        String data=jsonObject.getString("data");
                        JSONObject jsonObject1=new JSONObject(data);
                        String money=jsonObject1.getString("money");
                       // An empty "money" string skips building the list, so the grid stays empty.
                       if(!money.equals("")){
                          // Double.valueOf requires a numeric string here; its exception is not
                          // caught by the JSONException handler.
                          UpMoney=Double.valueOf(money);
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            nf.setMaximumFractionDigits(2);
                           initVipData();
                        }
                    }else{
                        showToast("升级失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error) {
                DismissDialog();
                showToast("升级失败");
                Log.i(TAG,error.getMessage());
            }
        });
    }
//6种等级，每个等级有三个价格
    private void initVipData() {
        // Up to two fraction digits and locale grouping, e.g. 1200-0.5 → "1,199.5" where commas
        // group; the click handler strips those commas.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        //判断用户是什么类型的账户，类型2和3为钻石账户
        if((AppVariable.loginEntity.getData().getType()).equals("2")||(AppVariable.loginEntity.getData().getType()).equals("3")){
            // Diamond prices: 1 month is 50 per level, 12 months is twice the 6-month price. With
            // UpMoney 30, the vip2 row reads "70元/1个月", "570元/6个月", "1,170元/12个月".
            VipNewArr.add("vip1");
            VipNewArr.add(nf.format(50-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(150-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(300-UpMoney)+"元/12个月");
            VipNewArr.add("vip2");
            VipNewArr.add(nf.format(100-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(600-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(1200-UpMoney)+"元/12个月");
            VipNewArr.add("vip3");
            VipNewArr.add(nf.format(150-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(900-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(1800-UpMoney)+"元/12个月");
            VipNewArr.add("vip4");
            VipNewArr.add(nf.format(200-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(1200-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(2400-UpMoney)+"元/12个月");
            VipNewArr.add("vip5");
            VipNewArr.add(nf.format(250-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(1500-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(3000-UpMoney)+"元/12个月");
            VipNewArr.add("vip6");
            VipNewArr.add(nf.format(300-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(1800-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(3600-UpMoney)+"元/12个月");
            // Replaces the placeholder adapter. The list is appended to without clearing, so this
            // method must run only once per activity.
            upgradeAdapter = new UpgradeAdapter(this,VipNewArr,UpMoney);
            PersonalCenter_UpVipGv.setAdapter(upgradeAdapter);
        }else{
            // Regular prices: 1 month is 100 per level, 12 months is twice the 6-month price. With
            // UpMoney 250, vip1's 1-month entry becomes "-150元/1个月", which the click handler
            // refuses.
            VipNewArr.add("vip1");
            VipNewArr.add(nf.format(100-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(300-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(600-UpMoney)+"元/12个月");
            VipNewArr.add("vip2");
            VipNewArr.add(nf.format(200-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(1200-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(2400-UpMoney)+"元/12个月");
            VipNewArr.add("vip3");
            VipNewArr.add(nf.format(300-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(1800-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(3600-UpMoney)+"元/12个月");
            VipNewArr.add("vip4");
            VipNewArr.add(nf.format(400-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(2400-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(4800-UpMoney)+"元/12个月");
            VipNewArr.add("vip5");
            VipNewArr.add(nf.format(500-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(3000-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(6000-UpMoney)+"元/12个月");
            VipNewArr.add("vip6");
            VipNewArr.add(nf.format(600-UpMoney)+"元/1个月");
            VipNewArr.add(nf.format(3600-UpMoney)+"元/6个月");
            VipNewArr.add(nf.format(7200-UpMoney)+"元/12个月");
            upgradeAdapter = new UpgradeAdapter(this,VipNewArr,UpMoney);
            PersonalCenter_UpVipGv.setAdapter(upgradeAdapter);
        }

    }

    /**
     * Requests the grade details with the token and the same timestamp in both the call and the
     * map. A failure is silently ignored.
     */
    private void getMemberGrade(int memberId, String user_Token) {
        //进行网络请求，获取数据
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("memberId",memberId);
        map.put("timestamp", time);
        NetworkUtil.getInstance().getMemberGrade(user_Token, time, map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                UpGradeDetailEntity upGradeDetailEntity=new Gson().fromJson(response,UpGradeDetailEntity.class);
                // Only a resultCode of 0 replaces dataEntityList; otherwise the earlier list is
                // kept.
                if(upGradeDetailEntity.getResultCode()==0){
                    dataEntityList=upGradeDetailEntity.getData();
                }
            }
            @Override
            public void onFailure(HttpException error) {
            }
        });
    }

    /**
     * Binds VipArr to grid cells. Positions 0, 4, 8, 12, 16 and 20 render as group headers, and
     * every other position renders as a selectable price.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return VipArr.size();
        }

        @Override
        public Object getItem(int position) {
            return VipArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Standard holder reuse: the inflated cell keeps its holder in its tag so findViewById
            // runs once per cell.
            if (convertView==null){
                holder=new Holder();
                convertView=(View) LayoutInflater.from(UpgradeActivity.this).inflate(R.layout.item_pseronal_upvip,null);
                holder.Item_PersonalUPVIPTV=(TextView) convertView.findViewById(R.id.Item_PersonalUPVIPTV);
                holder.Item_PersonalUPVIP_OneMonth=(RadioButton) convertView.findViewById(R.id.Item_PersonalUPVIP_OneMonth);
                convertView.setTag(holder);
            }else{
                holder=(Holder) convertView.getTag();
            }
            holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.select_upgrade_radiobtn);
            holder. Item_PersonalUPVIP_OneMonth.setClickable(true);
            final Holder holder1 = holder;
            // Set again on every bind. Checked cells get white text and unchecked ones dark gray.
            holder.Item_PersonalUPVIP_OneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        holder1.Item_PersonalUPVIP_OneMonth.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        holder1.Item_PersonalUPVIP_OneMonth.setTextColor(Color.parseColor("#333333"));
                    }
                }
            });
            Log.i("VipArr=",VipArr.toString());

            // Header cells hide the radio button and show the level label in the text view.
            if(position==0){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else if(position==4){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else if(position==8){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else if(position==12){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else if(position==16){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else if(position==20){
                holder.Item_PersonalUPVIPTV.setText(VipArr.get(position));
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
                holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            }else {
                // Price cells show the radio button carrying the entry text.
                holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.VISIBLE);
                holder.Item_PersonalUPVIP_OneMonth.setText(VipArr.get(position));
            }
            return convertView;
        }

        private class Holder{
            TextView Item_PersonalUPVIPTV;
            RadioButton Item_PersonalUPVIP_OneMonth;
        }
    }
}
