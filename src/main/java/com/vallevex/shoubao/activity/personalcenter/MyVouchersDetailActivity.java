/*
 * Shows one voucher passed in the "bundle" extra under the key "voucher". initDatas fills the text
 * views with its product name, title, creation date, consume code, price and usage date and time,
 * and draws a QR code from its QR URL. initViews does nothing. Tapping back finishes the screen;
 * tapping the QR image opens TwoDimensionCodeActivity with the consume code.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.entity.personalcenterentity.MyVoucherListEntity;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivity;
import com.vallevex.shoubao.utils.imageutils.Qr_CodeUtils;

/**
 * 我的代金券
 */
@ContentView(R.layout.activity_myvouchers_detail)
public class MyVouchersDetailActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.myvoucher_title)
    private TextView voucherTitleTv;
    @ViewInject(R.id.voucher_detail_money)
    private TextView priceMoneyTv;
    @ViewInject(R.id.vouchers_detail_money_integral)
    private TextView priceIntegralTv;
    @ViewInject(R.id.voucher_use_date)
    private TextView useDateTv;
    @ViewInject(R.id.voucher_use_date_hour)
    private TextView useTimeTv;
    @ViewInject(R.id.voucher_qr_code)
    private ImageView qr_codeIv;
    @ViewInject(R.id.tv_chuanma)
    private TextView cmTv;
    @ViewInject(R.id.myvoucher_detail_cdate)
    private TextView cdateTv;


    private Intent intent;
    private MyVoucherListEntity.DataEntity.ResultListEntity dataEntity;
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {
        // The caller must supply a Bundle extra named "bundle" containing a Parcelable under
        // "voucher"; without the extra, bundle is null and the next line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        dataEntity = bundle.getParcelable("voucher");
        // Only the log call is guarded; the lines below assume dataEntity is set.
        if(dataEntity!=null) {
            Log.i("name:", dataEntity.getName());
        }
        titleTv.setText(dataEntity.getProductName());
        cdateTv.setText(dataEntity.getCdate());
        cmTv.setText(dataEntity.getConsumeCode());
        voucherTitleTv.setText(dataEntity.getProductTitle());
        // The price is wrapped between ¥ and 元; for example, a price of 25 shows as "¥25元".
        priceMoneyTv.setText("¥"+ dataEntity.getPrice() +"元");
        useDateTv.setText(dataEntity.getUsedate());
        useTimeTv.setText(dataEntity.getUsetime());
        // The QR image is drawn only when the URL is non-null. An encoding WriterException is
        // printed and leaves the image view unchanged.
        if(dataEntity.getQrCodeurl()!=null) {
            try {
                Bitmap bitmapQRCode = Qr_CodeUtils.Create2DCode(dataEntity.getQrCodeurl());
                qr_codeIv.setImageBitmap(bitmapQRCode);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
    @OnClick({R.id.activity_common_title_back,R.id.voucher_qr_code})
    private void listenClick(View v){
        switch (v.getId()){
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.voucher_qr_code:
                // The intent field is reassigned on each tap of the QR image.
                intent = new Intent(this,TwoDimensionCodeActivity.class);
                // Sends the same consume code shown in cmTv, under the key "ConsumeCode".
                intent.putExtra("ConsumeCode",dataEntity.getConsumeCode());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
