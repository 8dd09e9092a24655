/*
 * Runs the withdrawal screen: it loads the member's available balance and bank accounts, lets the
 * user pick an account and enter an amount, and submits the withdrawal. initViews starts both
 * loads and colours the rule text. Each NetworkUtil callback writes into views or fields on
 * success and does nothing on HTTP failure. Accounts live in bankAccountList and are shown through
 * AddNewAccountAdapter, whose states map records the chosen row. Returning from
 * AddNewAccountActivity posts message 1, which reloads the accounts, and a submit leads either to
 * ExchangeSuccessActivity, which closes this screen, or to ExchangeFailActivity, which leaves it
 * open.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.AddNewAccountAdapter;
import com.vallevex.shoubao.entity.personalcenterentity.BankAccountInfoListEntity;
import com.vallevex.shoubao.entity.personalcenterentity.ExchangeSuccessEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.adview.MyListView;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_contiue_exchange)
public class ExchangeActivity extends BaseActivity {

    @ViewInject(R.id.exchange_ll)
    private RelativeLayout exchangeLl;

    @ViewInject(R.id.exchange_rule)
    private TextView exchangeRule;

    @ViewInject(R.id.fail_exchange_reason)
    private TextView failMessageTv;

    @ViewInject(R.id.activity_common_title)
    private TextView title;

    @ViewInject(R.id.activity_contiue_exchange_shengyuintegral)
    private TextView shengyuIntegralTv;

    @ViewInject(R.id.activity_contiue_exchange_exchangecount)
    private EditText exchangeCountEt;

    @ViewInject(R.id.all_exchange)
    private TextView currentIntegralTv;

    private int itemPosition;

    /**
     * Shared by every navigation in this class; each use overwrites it before starting the next
     * activity.
     */
    private Intent intent;

    /**
     * Null until the first account load with resultCode 0; each such load replaces it.
     */
    private AddNewAccountAdapter adapter;
    @ViewInject(R.id.listview_contiue_exchange)
    private MyListView listView;
    @ViewInject(R.id.exchange_residual_integral)
    private TextView exchange_IntegralTv;
    @ViewInject(R.id.exchange_money)
    private TextView exchange_MoneyTv;
    @ViewInject(R.id.Contiue_WX)
    private TextView Contiue_WX;
    private SharePreUtils utils;
    /**
     * Created while the activity is constructed, so it runs on the main looper; message 1 reloads
     * the accounts, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getBankAccountNumberByMemberId();
                    break;
            }
        }
    };


    @Override
    protected void initViews() {
        title.setText("提现");
        // The balance and account requests are issued one after the other without waiting, so
        // either may answer first.
        getCurrentLyavailableTotalScore();

        SpannableStringBuilder builder = new SpannableStringBuilder(exchangeRule.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
        // Colours characters 0 to 6 of the rule text orange; the text needs at least seven
        // characters, or setSpan throws.
        builder.setSpan(redSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exchangeRule.setText(builder);

        getBankAccountNumberByMemberId();


    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.add_new_accunt,
            R.id.sure_contiue_exchange, R.id.cancle_contiue_exchange, R.id.re_exchange_btn, R.id.exchange_fail_cancel_btn, R.id.exchange_sure_btn, R.id.Contiue_WX})
    private void listenClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.add_new_accunt:
                intent = new Intent(this, AddNewAccountActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is the value onActivityResult keys the reload on.
                startActivityForResult(intent, 1);
                break;
            case R.id.sure_contiue_exchange:
                // 查找选中的提现账户
                int itemPosition = -1;
                Log.i("sure:", listView.getCount() + "");
                // adapter is set only after the first successful account load; until then no
                // account rows exist and none can be selected.
                Log.i("status:", (adapter == null ? 0 : adapter.states.size()) + "");
                // Picks the first row whose states entry, keyed by the row index as a string, is
                // Boolean true; with three rows and states {"1": true} the choice is 1. Rows with
                // no entry or with false are skipped.
                for (int i = 0; i < listView.getCount(); i++) {

                    Log.i("ada:", adapter.states.get(String.valueOf(i)) + "");
                    if (adapter.states.get(String.valueOf(i)) != null) {
                        if ((Boolean) adapter.states.get(String.valueOf(i))) {
                            itemPosition = i;
                            break;
                        }
                    }
                }

                // With no row selected, a dialog is shown and the amount is never read.
                if (itemPosition == -1) {
                    new CustomDialog(this, "提现账户",
                            "请选择提现账户！", "确定");
                    break;
                }
                // Empty input does nothing and shows no message. Text that is not a plain int,
                // e.g. "3000000000", is rejected with a message.
                if (!exchangeCountEt.getText().toString().equals("")) {

                    int integralCount;
                    try {
                        integralCount = Integer.parseInt(exchangeCountEt.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的金额！");
                        break;
                    }
                    // Zero or a negative amount shows the balance toast; only a positive amount is
                    // sent, together with the account id of the selected row.
                    if (integralCount > 0) {
                        Log.i("integralCount:", integralCount + "");
                        withDrawMemberCash(
                                bankAccountList.get(itemPosition).getMemberBankAccountId(),
                                "Android_cash,",
                                integralCount
                        );

                    } else {
                        showToast("当前余额不够！");
                    }


                }
                break;

            case R.id.cancle_contiue_exchange:
                finish();
                break;
            case R.id.re_exchange_btn:
                exchangeLl.setVisibility(View.VISIBLE);
                break;
            case R.id.exchange_fail_cancel_btn:
                finish();
                break;
            case R.id.exchange_sure_btn:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode==" + requestCode);
        System.out.println("data==" + data);
        // Request 1 reloads the accounts whatever the result code, so cancelling the add screen
        // also triggers a reload; the reload goes through the handler.
        switch (requestCode) {
            case 1:
                handler.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * Sizes the list so that every row shows: each row is built and measured unconstrained, the
     * heights are summed, and one divider is added per gap. Three 100 px rows with a 2 px divider
     * give 300 + 2*2 = 304. It returns early if the list or its adapter is null.
     */
    public void setListViewHeightBasedOnChildren(MyListView listView) {
        if (listView == null) {
            return;
        }
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {  //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so row indexes line
     * up with the adapter's states keys.
     */
    private List<BankAccountInfoListEntity.DataEntity> bankAccountList = new ArrayList<>();

    /**
     * Requests the member's bank accounts with the timestamp, member id and token. On resultCode 0
     * the list is refilled and a new adapter is set, which also drops any earlier selection; other
     * codes and HTTP failures leave the shown list unchanged.
     */
    private void getBankAccountNumberByMemberId() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().getBankAccountNumberByMemberId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String data) {
                BankAccountInfoListEntity bankAccountInfoListEntity = new Gson().fromJson(data, BankAccountInfoListEntity.class);
                if (bankAccountInfoListEntity.getResultCode() == 0) {
                    bankAccountList.clear();
                    bankAccountList.addAll(bankAccountInfoListEntity.getData());

                    adapter = new AddNewAccountAdapter(bankAccountList, ExchangeActivity.this);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * The same timestamp goes both in the map and to NetworkUtil. On resultCode 0 it shows a
     * toast, opens ExchangeSuccessActivity with the carried amount and remaining balance as string
     * extras, and finishes. Any other code opens ExchangeFailActivity with the server's resultMsg,
     * and an HTTP failure opens it with a fixed message.
     */
    private void withDrawMemberCash(int bankAccountId, String note, float integral) {

        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("memberBankAccountId", bankAccountId);
        map.put("note", note);
        map.put("integral", integral);

        NetworkUtil.getInstance().withDrawMemberCash(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("onSuccess:", data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // A missing resultCode or resultMsg throws JSONException, which is caught
                    // below and only printed, so the user sees nothing.
                    if (jsonObject.getInt("resultCode") == 0) {
                        showToast("兑换成功！");
                        ExchangeSuccessEntity eActivityEntity = new Gson().fromJson(data, ExchangeSuccessEntity.class);
                        intent = new Intent(ExchangeActivity.this, ExchangeSuccessActivity.class);
                        intent.putExtra("ExchangeMoney", "" + eActivityEntity.getData().getCarryMoney());
                        intent.putExtra("TotalBalance", "" + eActivityEntity.getData().getSurplusIntegral());
                        startActivity(intent);
                        finish();

                        // Still runs after finish(), because finish only schedules the activity's
                        // teardown.
                        Log.i("兑换率：", eActivityEntity.getData().getCurrentScale());

                    } else {
                        intent = new Intent(ExchangeActivity.this, ExchangeFailActivity.class);
                        intent.putExtra("FailMessage", jsonObject.getString("resultMsg"));
                        // This activity stays on the stack, so closing the fail screen returns to
                        // the filled-in form.
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error) {
                intent = new Intent(ExchangeActivity.this, ExchangeFailActivity.class);
                intent.putExtra("FailMessage", "提现失败");
                startActivity(intent);
            }
        });
    }


    /**
     * 获取当前会员可用积分总数
     */
    public void getCurrentLyavailableTotalScore() {
        // On resultCode 0, data.integral is shown with a ¥ prefix in both balance views, for
        // example "120.5" becomes "¥120.5"; other codes, parse errors and HTTP failures leave the
        // views as they are.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", memberId);
        map.put("timestamp", time);
        NetworkUtil.getInstance().getCurrentLyavailableTotalScore(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("onSuccess:", data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("resultCode") == 0) {
                        String currentIntegrarlStr = jsonObject.getJSONObject("data").getString("integral");
                        currentIntegralTv.setText("¥" + currentIntegrarlStr);
                        shengyuIntegralTv.setText("¥" + currentIntegrarlStr);

                        Log.i("allExchange:", currentIntegrarlStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e) {

            }
        });

    }

}
