/*
 * Shows one value as a QR image. initViews sets the title, and initDatas takes the "ConsumeCode"
 * extra from the launching Intent and puts the bitmap from Qr_CodeUtils.Create2DCode into the
 * image view. The back button finishes the screen.
 */
package com.vallevex.shoubao.fragment.myOrderFragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.utils.imageutils.Qr_CodeUtils;

/**
 * 二维码: shows the "ConsumeCode" extra (a consume code or a link) as a QR code.
 */
@ContentView(R.layout.activity_two_dimension_code)
public class TwoDimensionCodeActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.two_dimension_code_iv)
    private ImageView codeIv;

    @Override
    protected void initViews() {
        titleTv.setText("二维码");
    }

    @Override
    protected void initDatas(Intent intent) {
        // getStringExtra gives null when the extra was never put, and the check below treats that
        // the same as an empty code.
        String consumeCode = intent.getStringExtra("ConsumeCode");
        // Without a code, or if encoding fails, the image stays empty.
        if (consumeCode != null && !consumeCode.equals("")) {
            try {
                codeIv.setImageBitmap(Qr_CodeUtils.Create2DCode(consumeCode));
            } catch (WriterException e) {
                // The WriterException comes from the encoder and is only logged.
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.activity_common_title_back})
    private void listenClick(View v) {
        // Only the back button is bound to this method, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
}
