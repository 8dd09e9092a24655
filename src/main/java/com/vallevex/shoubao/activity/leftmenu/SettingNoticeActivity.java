/*
 * Notification settings with three switches, nearby, discount and user. Each is saved as a boolean
 * in SharePreUtils under its own key, with false as the default. initViews attaches the listeners
 * first and only then restores the saved states. So any restoring setChecked that changes a box
 * fires its listener, which writes back the value just read. The back arrow is wired with a plain
 * click listener rather than the click annotation.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.utils.SharePreUtils;

@ContentView(R.layout.activity_setting_notice)
public class SettingNoticeActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleNotic;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView titleback;

    @ViewInject(R.id.setting_notic_neayby)
    private CheckBox checkNeayby;
    @ViewInject(R.id.setting_notic_discount)
    private CheckBox checkDiscount;
    @ViewInject(R.id.setting_notic_user)
    private CheckBox checkUser;

    SharePreUtils sharePreUtils;

    @Override
    protected void initViews() {
        titleNotic.setText("通知设置");
        listenClick();
        // This must be assigned before the setChecked calls below, because those calls can fire
        // listeners that write through this field.
        sharePreUtils = SharePreUtils.getInstance();

        // Each box is restored from its own key, and a key that was never saved reads as
        // unchecked.
        checkNeayby.setChecked(sharePreUtils.getBoolean("checkNeayby", false));
        checkDiscount.setChecked(sharePreUtils.getBoolean("checkDiscount", false));
        checkUser.setChecked(sharePreUtils.getBoolean("checkUser", false));

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private void listenClick() {
        titleback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three listeners stores isChecked under the same key its box is restored
        // from, so checked writes true and unchecked writes false.
        checkNeayby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharePreUtils.put("checkNeayby", true);
                } else {
                    sharePreUtils.put("checkNeayby", false);
                }
            }
        });
        checkDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharePreUtils.put("checkDiscount", true);
                } else {
                    sharePreUtils.put("checkDiscount", false);
                }
            }
        });
        // The user box follows the same pattern under checkUser. A key spelled differently here
        // would split the saved value from the restored one.
        checkUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    sharePreUtils.put("checkUser", true);
                } else {
                    sharePreUtils.put("checkUser", false);
                }
            }
        });

    }

}
