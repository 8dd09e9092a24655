/*
 * Builds the order form for one product and hands it on to SureOrderActivity. The launching intent
 * supplies the price, title, image and ids. The user can change the quantity, pick points or one
 * of three money providers, ask for an invoice and add a note. At start the screen asks the server
 * for the member's available points and shows the answer in a label when it arrives. At submit it
 * may first cancel an earlier order, then pack the item list, invoice flag, note and price into
 * the next screen's intent. paySelect is the state shared by the radio listener, the provider
 * buttons and the submit check.
 */
package com.vallevex.shoubao.activity.form;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.EditTextDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView backIv;

    @ViewInject(R.id.activity_order_count)
    private TextView countTv;
    @ViewInject(R.id.activity_order_pay_rmb)
    private TextView rmbTv;
    @ViewInject(R.id.activity_order_pay_method)
    private RadioGroup group;
    @ViewInject(R.id.activity_order_pay_method_rmb)
    private RadioButton payMethodRB;
    @ViewInject(R.id.activity_order_fapiao_yesorno)
    private CheckBox isInvoiceCB;
    @ViewInject(R.id.activity_order_fapiao_detail)
    private LinearLayout fapiaoDetail;
    @ViewInject(R.id.activity_order_dingdanheji_rmb)
    private TextView rmbTotalTv;
    @ViewInject(R.id.activity_order_dingdanheji_jifen)
    private TextView jifenTotalTv;
    @ViewInject(R.id.activity_order_pay_jf)
    private TextView jifenTv;
    @ViewInject(R.id.activity_order_isinvoice_title)
    private EditText isinvoiceET;
    @ViewInject(R.id.activity_order_customer_number)
    private TextView numberTv;
    @ViewInject(R.id.activity_order_taocanname)
    private TextView titleNameTv;
    @ViewInject(R.id.activity_order_3pay3)
    private LinearLayout pay3LinearLayout;
    @ViewInject(R.id.activity_order_beizhu_addbeizhu)
    private TextView beizhuTv;
    @ViewInject(R.id.activity_arder_keyongjifen_count)
    private TextView keyongjifenTv;

    private EditTextDialog beiZhuDialog;

    /**
     * Both values are parsed from the "rmb" intent extra and hold the unit price. Quantity changes
     * multiply them, but the fields themselves are never scaled.
     */
    private double rmb, jifen;
    /**
     * -1 marks a missing product id and blocks submit. The quantity starts at 1 and the reduce
     * button never lets it fall below 1.
     */
    private int productId = -1, goumaiCount = 1;
    private String titleName, ImgUrl, NameBody,areaName;
    private Intent mOrderIntent;

    /**
     * Payment code: -1 means nothing chosen, 0 points, 1 WeChat Pay, 2 Alipay, 3 UnionPay. Submit
     * is refused while it is -1.
     */
    private int paySelect = -1;
    private int ordersid;

    private String ordersNumber;
    /**
     * Set only from the server reply in submitToServer. Until then it stays 0, and that 0 is what
     * submit forwards.
     */
    private int ordersId;

    /**
     * 1 when the invoice checkbox is ticked, otherwise 0. It is only written by the checkbox
     * listener, so it stays 0 if the box is never touched.
     */
    private int isinvoice;
    private String invoice_title;
    private String fk;
    private String currentIntegrarlStr;
    /**
     * The list and map are reused between submits and cleared each time, so the list always
     * carries exactly one {id, count} entry.
     */
    private ArrayList<Map<String, Object>> list = new ArrayList<>();
    Map<String, Object> map = new HashMap<>();
    private String beizhuStr;
    private String total;
    private String totalIntegral;

    @Override
    protected void initViews() {
        titleTv.setText("提交订单");
        countTv.setText("1");

        // Fires an asynchronous request. The points label and currentIntegrarlStr are filled only
        // when the reply arrives, so a quick submit can forward null.
        getCurrentLyavailableTotalScore();
        pay3LinearLayout.setVisibility(View.GONE);

        fapiaoDetail.setVisibility(View.GONE);
        group.setOnCheckedChangeListener(this);
        // Ticking the box reveals the invoice-title fields and records the flag that submit sends
        // in the bundle.
        isInvoiceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fapiaoDetail.setVisibility(View.VISIBLE);
                    isinvoice = 1;
                } else {
                    fapiaoDetail.setVisibility(View.GONE);
                    isinvoice = 0;
                }
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {
        // The "fukuang" extra equal to "fk", together with a valid "ordersid", marks a re-pay of
        // an existing order. Submit then cancels that order first.
        fk = intent.getStringExtra("fukuang");
        ordersid = intent.getIntExtra("ordersid", -1);
        productId = intent.getIntExtra("productId", -1);
        ImgUrl = intent.getStringExtra("ImgUrl");
        intent.getStringExtra("jifen");
        String rmbStr = intent.getStringExtra("rmb");
        NameBody = intent.getStringExtra("NameBody");
        // Double.valueOf throws if the "rmb" extra is missing or not numeric, so the launching
        // screen must always supply it.
        jifen = Double.valueOf(rmbStr);
        rmb = Double.valueOf(rmbStr);
        titleName = intent.getStringExtra("titlename");
        areaName = intent.getStringExtra("areaName");
        // The unit price is shown unformatted, for example "¥12.5元". Quantity changes later pass a
        // NumberFormat string instead.
        setPrice("" + rmb, jifen);
        numberTv.setText(GetLoginData.getAccount());
        titleNameTv.setText(titleName);
    }

    /**
     * Writes the money and points labels first, then copies their text into the order-total
     * labels. Setting the totals before the unit labels would show stale text.
     */
    private void setPrice(String rmb, double jifen) {
        rmbTv.setText("¥" + rmb + "元");
        jifenTv.setText(jifen + "元");
        rmbTotalTv.setText(rmbTv.getText());
        jifenTotalTv.setText(jifenTv.getText());
    }

    @OnClick({R.id.activity_order_plus, R.id.activity_common_title_back, R.id.activity_order_reduce,
            R.id.activity_pay_paymethod_other_unionpay, R.id.activity_pay_paymethod_other_wxpay,
            R.id.activity_pay_paymethod_other_alipay, R.id.activity_order_paybar_submitorder,
            R.id.activity_order_beizhu_addbeizhu,
            R.id.activity_order_customer_number, R.id.activity_order_pay_method_jifen, R.id.activity_order_pay_method_rmb})
    private void viewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_order_paybar_submitorder:
                // Choosing the money radio button alone resets paySelect to -1, so the user must
                // also tap a provider before submit passes this check.
                if (productId == -1 || paySelect == -1) {
                    showToast("请选择付款方式");
                } else {

                    if ((fk != null && fk.equals("fk")) && (ordersid != -1)) {
                        // Fire-and-forget: the cancel request is not awaited. The next screen
                        // opens right away, whatever the cancel returns.
                        personAgeCancelOrders(ordersid);
                    }

                    // Clearing stops an earlier submit's entry from repeating. The same map object
                    // is added again, so the list never grows past one element.
                    list.clear();
                    map.clear();

                    map.put("id", productId);
                    map.put("count", goumaiCount);
                    list.add(map);
                    invoice_title = isinvoiceET.getText().toString();
                    // The note label's text goes into the bundle, while the "beizhu" extra below
                    // is read from the dialog. The two can differ when no dialog was opened.
                    beizhuStr = beizhuTv.getText() + "";

                    Intent intent = new Intent(this, SureOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list);
                    bundle.putInt("isinvoice", isinvoice);
                    bundle.putString("invoice_title", invoice_title);
                    bundle.putString("beizhuStr", beizhuStr);
                    intent.putExtra("bundle", bundle);

                    intent.putExtra("paySelect", paySelect);
                    intent.putExtra("count", goumaiCount);
                    intent.putExtra("name", titleName);
                    intent.putExtra("Price", "" + rmb);
                    // The total is the raw double product, not the formatted display. For example,
                    // 2 × 12.5 gives "25.0".
                    intent.putExtra("total", ""+(goumaiCount*rmb));
                    intent.putExtra("ImgUrl", ImgUrl);
                    intent.putExtra("ordersId", ordersId);
                    intent.putExtra("currentIntegrarlStr", currentIntegrarlStr);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("NameBody", NameBody);
                    // Uses the dialog's text only if a note dialog was created and returned text;
                    // otherwise the note is "无".
                    if (beiZhuDialog != null && beiZhuDialog.getEditText() != null) {
                        beizhuStr = beiZhuDialog.getEditText();
                        intent.putExtra("beizhu", beizhuStr);
                    } else {
                        intent.putExtra("beizhu", "无");
                    }

                    startActivity(intent);
                    // Finishing removes this form, so going back from the confirmation screen
                    // skips it.
                    finish();
                }
                break;
            case R.id.activity_order_reduce:
                // Decrement, then clamp. From 2 the count drops to 1 and the labels update. From 1
                // it becomes 0, is reset to 1, and the labels stay as they were.
                goumaiCount--;
                if (goumaiCount < 1) {
                    goumaiCount = 1;
                } else {
                    countTv.setText("" + goumaiCount);
                    // NumberFormat follows the device locale, caps the output at two decimals and
                    // may add grouping. For example, 12.345 × 2 shows "24.69" and 1234.5 shows
                    // "1,234.5" in an English locale.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(2);
                    // The points figure is multiplied without formatting, so it can show more
                    // decimals than the money label.
                    setPrice(nf.format(rmb * goumaiCount), jifen * goumaiCount);
                }
                break;
            case R.id.activity_order_plus:
                goumaiCount++;
                countTv.setText("" + goumaiCount);
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                setPrice(nf.format(rmb * goumaiCount), jifen * goumaiCount);
                break;
            case R.id.activity_pay_paymethod_other_wxpay:
                // Each provider button sets its code, writes the provider name onto the money
                // radio button and hides the provider panel again.
                paySelect = 1;
                payMethodRB.setText("   微信支付");
                pay3LinearLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_pay_paymethod_other_alipay:
                paySelect = 2;
                payMethodRB.setText("   支付宝支付");
                pay3LinearLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_order_beizhu_addbeizhu:
                // A new dialog is built on each tap, seeded with the last saved note and the label
                // to write into. It is kept so that submit can read its text.
                beiZhuDialog = new EditTextDialog(this, "备注详情", beizhuStr, beizhuTv);
                break;
            case R.id.activity_order_customer_number:
                // This dialog writes straight into the phone-number label, which initDatas fills
                // with the logged-in account.
                new EditTextDialog(this, 1, "请输入你的手机号码：", "填写手机号码", numberTv);
                break;
            case R.id.activity_pay_paymethod_other_unionpay:
                paySelect = 3;
                payMethodRB.setText("   银联支付");
                pay3LinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registered in initViews. The click handler also receives these two radio ids but has no case
     * for them, so payment-type changes take effect only here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_order_pay_method_jifen:
                // The points option sets paySelect directly. The money option reveals the panel
                // and clears paySelect until a provider is tapped.
                paySelect = 0;
                pay3LinearLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_order_pay_method_rmb:
                paySelect = -1;
                pay3LinearLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取订单信息
     */
    public void submitToServer(ArrayList<Map<String, Object>> item, int pay_way, int isinvoice, String invoice_title, String noteString) {

        // The same timestamp goes into the request body and is passed beside the token to the
        // network call.
        Long time = System.currentTimeMillis();
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();


        // This local map hides the field of the same name, so a server request never disturbs the
        // item entry built at submit.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pay_way", pay_way);
        map.put("itemIds", item);
        map.put("isinvoice", isinvoice);
        map.put("note", noteString);//注
        map.put("invoice_title", invoice_title);//票标题

        // On resultCode 0 the first entry of data.resultList fills the total, points, order number
        // and order id fields. An empty list makes getJSONObject(0) throw JSONException, which is
        // caught and only printed.
        NetworkUtil.getInstance().getOrdersInfo(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("resultCode");
                    if (resultCode == 0) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray resultList = data.getJSONArray("resultList");
                        total = resultList.getJSONObject(0).getString("total");
                        totalIntegral = resultList.getJSONObject(0).getString("totalIntegral");
                        ordersNumber = resultList.getJSONObject(0).getString("ordersNumber");
                        ordersId = resultList.getJSONObject(0).getInt("id");
                        // The fields are stored even when several orders come back, but navigation
                        // happens only for exactly one.
                        if (resultList.length() == 1) {
                            goToSureOrder(total, totalIntegral, ordersNumber);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, so the user stays on this screen with no message.
            @Override
            public void onFailure(HttpException error) {

            }
        });

    }

    /**
     * 关闭掉之前存入的的订单信息
     */
    private void personAgeCancelOrders(int ordersId) {

        // Sends the member id, token, timestamp and earlier order id. resultCode is parsed but
        // never acted on, so a failed cancel goes unnoticed.
        Long timestamp = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String token = GetLoginData.getLoginUser_Token();

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("memberId", memberId);
        params.put("ordersId", ordersId);
        NetworkUtil.getInstance().personAgeCancelOrders(token, timestamp, params, new RequestDataCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("resultCode");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * 跳转到订单确认页面
     */
    private void goToSureOrder(String total, String totalIntegral, String ordersNumber) {

        // Builds an intent like the one at submit but adds the server's order number and omits the
        // bundle, image and description. The total is again the local count × unit price.
        mOrderIntent = new Intent(OrderActivity.this, SureOrderActivity.class);
        mOrderIntent.putExtra("paySelect", paySelect);
        mOrderIntent.putExtra("count", goumaiCount);
        mOrderIntent.putExtra("name", titleName);
        mOrderIntent.putExtra("Price", "" + rmb);
        mOrderIntent.putExtra("total", ""+(goumaiCount*rmb));
        mOrderIntent.putExtra("ordersNumber", ordersNumber);
        mOrderIntent.putExtra("ordersId", ordersId);
        mOrderIntent.putExtra("currentIntegrarlStr", currentIntegrarlStr);
        mOrderIntent.putExtra("areaName", areaName);
        if (beiZhuDialog != null && beiZhuDialog.getEditText() != null) {
            beizhuStr = beiZhuDialog.getEditText();
            mOrderIntent.putExtra("beizhu", beizhuStr);
        } else {
            mOrderIntent.putExtra("beizhu", "无");
        }
        startActivity(mOrderIntent);
        finish();
    }

    /**
     * 目前可用总积分
     */
    public void getCurrentLyavailableTotalScore() {

        // Asks only for the member's points. The reply's data.integral string is shown with the
        // "元" suffix and later forwarded to the confirmation screen.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("memberId", memberId);
        map.put("timestamp", time);

        NetworkUtil.getInstance().getCurrentLyavailableTotalScore(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    // Any non-zero resultCode leaves the label and currentIntegrarlStr unchanged.
                    if (resultCode == 0) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        currentIntegrarlStr = data.getString("integral");

                        keyongjifenTv.setText(currentIntegrarlStr + "元");
                        Log.i("allExchange:", currentIntegrarlStr);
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
}
