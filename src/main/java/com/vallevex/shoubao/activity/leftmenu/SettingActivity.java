/*
 * Settings screen with a video-play switch saved under 2o3o4Video, a link to notification
 * settings, a clear-cache action and an automatic-download popup. The download choice is stored as
 * the boolean wifiUpdataApk, true for wifi only and false for never, and is shown as text in
 * downType. Each popup opening sets its ticks from downType's text, so that label carries the
 * choice between the stored preference and the popup. Clear cache shows a progress dialog, which a
 * background thread closes through the handler after three seconds.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.utils.SharePreUtils;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleSetting;

    @ViewInject(R.id.tv_setting_automatically_download)
    private TextView downType;
    @ViewInject(R.id.setting_video_play)
    private CheckBox setVideo;

    private SharePreUtils utlis;
    private Intent intent;
    private PopupWindow mPopupWindow;
    private ImageView popuWifi, popuNever;
    private TextView popuCancel;
    /**
     * wifiUnselected and neverUnselected track the popup's wifi and never choices. The click handlers always set them
     * opposite to each other. They start true whatever downType shows.
     */
    private boolean wifiUnselected = true;
    private boolean neverUnselected = true;

    /**
     * The dialog is kept in a field so the handler can dismiss the one opened by the latest
     * clear-cache click.
     */
    ProgressDialog dialog;

    /**
     * Bound to the main thread when the activity is built, so the worker thread's message is
     * handled where the dialog and toast can be touched. The message's what value is not checked.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // The check skips the dismiss when the dialog is already closed, for example by the
            // back key.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast("清除缓存成功");
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initViews() {
        titleSetting.setText("设置");
        utlis = SharePreUtils.getInstance();
        // The label (and so the popup's tick) shows the saved choice; wifi only until one is made.
        if (!utlis.getBoolean("wifiUpdataApk", true)) {
            downType.setText("从不");
        }
        setListener();
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private void setListener() {
        // The saved state is restored before the listener is attached, so this setChecked does not
        // write the value back. A missing key reads as false.
        setVideo.setChecked(utlis.getBoolean("2o3o4Video", false));
        setVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change is written at once, so the stored value always follows the switch.
                if (isChecked) {
                    utlis.put("2o3o4Video", true);
                } else {
                    utlis.put("2o3o4Video", false);
                }

            }
        });
    }

    @OnClick({R.id.activity_common_title_back, R.id.setting_notice,
            R.id.setting_clear_cache, R.id.setting_automatically_download})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.setting_notice:
                intent = new Intent(this, SettingNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_clear_cache:
                // A new dialog is made on each click, and the field keeps only the latest one for
                // the handler to dismiss.
                dialog = new ProgressDialog(SettingActivity.this);
                dialog.setMessage("清除缓存中");
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //等待3秒后通知清除完成
                        try {
                            // The wait runs off the main thread so the screen keeps responding. If
                            // the thread is interrupted, no message is sent and the handler does
                            // not run.
                            Thread.sleep(3 * 1000);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

                break;

            case R.id.setting_automatically_download:
                setPopupWindow(v);
                break;
        }
    }

    private void setPopupWindow(final View v) {
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.activity_popupwindow_setting, null);
        // The popup fills the screen and is focusable (last argument true), so it takes input
        // while open.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation((View) findViewById(R.id.setting_clear_cache), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(v);
        // The PopupWindow overload finds the popup's views and attaches their listeners once it is
        // shown.
        setPopupWindow(mPopupWindow);
    }

    private void setPopupWindow(final PopupWindow mPopupWindow) {
        // The views are looked up in the popup's own inflated content, not in the activity layout.
        popuWifi = (ImageView) mPopupWindow.getContentView().findViewById(R.id.iv_popu_wifi);
        popuNever = (ImageView) mPopupWindow.getContentView().findViewById(R.id.iv_popu_never);
        popuCancel = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel);

        // The ticks mirror the label: 从不 ticks never, and any other text ticks wifi.
        if (downType.getText().equals("从不")) {
            popuWifi.setImageResource(R.drawable.cbl_xx_06);  //cbl_xx_06
            popuNever.setImageResource(R.drawable.cbl_xx_03);//cbl_xx_03
        } else {
            popuWifi.setImageResource(R.drawable.cbl_xx_03);
            popuNever.setImageResource(R.drawable.cbl_xx_06);
        }
        // Each opening lets each tap choose its own option, whatever was chosen before.
        wifiUnselected = true;
        neverUnselected = true;

        popuWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing wifi stores true under wifiUpdataApk. wifiUnselected is set true on each opening,
                // so a tap here chooses wifi. Both paths close the popup.
                if (wifiUnselected) {
                    popuWifi.setImageResource(R.drawable.cbl_xx_03);
                    wifiUnselected = false;
                    popuNever.setImageResource(R.drawable.cbl_xx_06);
                    neverUnselected = true;
                    downType.setText("仅WIFI网络");
                    utlis.put("wifiUpdataApk", true);
                    mPopupWindow.dismiss();
                } else {
                    popuWifi.setImageResource(R.drawable.cbl_xx_06);
                    wifiUnselected = true;
                    popuNever.setImageResource(R.drawable.cbl_xx_03);
                    neverUnselected = false;
                    downType.setText("从不");
                    utlis.put("wifiUpdataApk", false);
                    mPopupWindow.dismiss();
                }
            }
        });
        popuNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the wifi handler: neverUnselected is set true on each opening, so a tap here
                // chooses never.
                if (neverUnselected) {
                    popuWifi.setImageResource(R.drawable.cbl_xx_06);
                    wifiUnselected = true;
                    popuNever.setImageResource(R.drawable.cbl_xx_03);
                    neverUnselected = false;
                    downType.setText("从不");
                    utlis.put("wifiUpdataApk", false);
                    mPopupWindow.dismiss();
                } else {
                    popuWifi.setImageResource(R.drawable.cbl_xx_03);
                    wifiUnselected = false;
                    popuNever.setImageResource(R.drawable.cbl_xx_06);
                    neverUnselected = true;
                    downType.setText("仅WIFI网络");
                    utlis.put("wifiUpdataApk", true);
                    mPopupWindow.dismiss();
                }
            }
        });
        // Cancel closes the popup without changing the preference or the label.
        popuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }


}
