/*
 * Lets the user request a refund on one purchased order item. The order item comes in through the
 * launching intent, its price is shown, and on submit the chosen reason and a free-text note are
 * posted to the server. initView must run in onCreate before any click, because it fills the
 * fields (orderDetail, id) that the submit path reads. Submit picks the reason from the first
 * checked radio button, shows a progress dialog, then calls ApplyRefund. Both network callbacks
 * close that dialog before showing a toast, and success also raises a shared order flag and closes
 * the screen.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.entity.myorder.OrderDetail;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

/*
* 申请退款*/
public class ApplyForRefundActivity extends BaseActivity implements View.OnClickListener {
    private TextView Apply_RefundTV;
    private EditText Apply_RefundED;
    RadioGroup radioGroup2;
    RadioButton rb_not_want_to_buy,rb_overdue,rb_temporarily_not,rb_buy_the_wrong,rb_other_reasons;
    private Button btn_commit_refund;

    /**
     * Order item passed in through the intent's "bundle" extra under "orderDetails"; only its
     * price is used here.
     */
    OrderDetail.ResultListBean orderDetail;
    private String OrderId;
    /**
     * Purchase-relation id from the "id" extra, sent as buyProductRelateId; the request uses this,
     * not OrderId.
     */
    private String id;
    private String cause;//退款原因
    private ImageView activity_common_title_back;
    private TextView titleTv;
    /**
     * Created anew on each submit, so the callbacks dismiss the dialog of the latest request.
     */
    ProgressDialog progressDialog;
    private String TAG = "ApplyForRefundActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_refund);
        initView();
    }
    /**
     * Left empty; all view setup and intent reading happen in initView, called from onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent data) {

    }

    private void initView(){
        Apply_RefundTV=(TextView)findViewById(R.id.Apply_RefundTV);
        Apply_RefundED=(EditText)findViewById(R.id.Apply_RefundED);
        radioGroup2=(RadioGroup)findViewById(R.id.radioGroup2);
        rb_not_want_to_buy=(RadioButton)findViewById(R.id.rb_not_want_to_buy);
        rb_overdue=(RadioButton)findViewById(R.id.rb_overdue);
        rb_temporarily_not=(RadioButton)findViewById(R.id.rb_temporarily_not);
        rb_buy_the_wrong=(RadioButton)findViewById(R.id.rb_buy_the_wrong);
        rb_other_reasons=(RadioButton)findViewById(R.id.rb_other_reasons);
        btn_commit_refund=(Button)findViewById(R.id.btn_commit_refund);
        titleTv=(TextView)findViewById(R.id.activity_common_title);
        activity_common_title_back=(ImageView)findViewById(R.id.activity_common_title_back);
        activity_common_title_back.setOnClickListener(this);
        btn_commit_refund.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle=intent.getBundleExtra("bundle");
        // The caller must supply this bundle holding a serialized ResultListBean, since the cast
        // and the price line below depend on it.
        orderDetail=(OrderDetail.ResultListBean) bundle.getSerializable("orderDetails");
        OrderId=intent.getStringExtra("OrderId");
        id=intent.getStringExtra("id");
        intent.putExtra("bundle", bundle);

        titleTv.setText("申请退款");
        // The price is followed by the yuan sign, so a price of 12.5 reads "12.5元".
        Apply_RefundTV.setText( orderDetail.getPrice()+"元");
    }
    private void ApplyRefund(String cause){
        Map<String,Object> param = new HashMap<>();
        param.put("memberId", GetLoginData.getLoginMemberId());
        param.put("refundReason", cause);
        // A single space is appended to the note, so an empty box is sent as " ".
        param.put("note",Apply_RefundED.getText().toString()+" ");
        param.put("buyProductRelateId",id);

        NetworkUtil.getInstance().ApplyRefund(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if(progressDialog!=null&& progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A result code of 0 means success; any other code shows the server's message and
                // keeps the screen open so the user can submit again.
                if(JsonHelper.GetResultCode(responseInfo).getResultCode() == 0){
                    showToast("申请退款成功");
                    // Static flag in AppUtils raised before closing, so it stays set after this
                    // screen is gone.
                    AppUtils.isOrder=true;
                    finish();
                }else
                {
                    showToast(JsonHelper.GetResultCode(responseInfo).getResultMsg());
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // The dialog is also closed on network failure, so the screen is not left behind a
                // spinner.
                if(progressDialog!=null&& progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                showToast("退款失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit_refund:
                // Reset on every submit so an earlier reason is not reused. The chain takes the
                // first checked button in this order, and with none checked the submit stops
                // before any dialog or request.
                cause="";
                if(rb_not_want_to_buy.isChecked())
                {
                    cause=rb_not_want_to_buy.getText().toString();
                }
                else if(rb_temporarily_not.isChecked()){
                    cause=rb_temporarily_not.getText().toString();
                }
                else if(rb_buy_the_wrong.isChecked()){
                    cause=rb_buy_the_wrong.getText().toString();
                }
                else if(rb_other_reasons.isChecked()){
                    cause=rb_other_reasons.getText().toString();
                }
                else if(rb_overdue.isChecked()){
                    cause=rb_overdue.getText().toString();
                }
                else {
                    showToast("请选择退款原因");
                    return;
                }
                // The dialog is shown before the request starts, and only the callbacks close it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("提交申请...");
                progressDialog.show();
                ApplyRefund(cause);
                break;
            case R.id.activity_common_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
