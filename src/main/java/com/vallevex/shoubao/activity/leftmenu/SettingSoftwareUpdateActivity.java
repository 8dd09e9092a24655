/*
 * Shows the software-update screen and asks the server for the latest version number. initViews
 * titles the screen, hands LeftMenuUpdateAdapter the four local drawable ids in photo, attaches it
 * to the list and then starts the version request. The request sends the current time and the
 * logged-in member id in a map, with the user token and the same time as separate arguments. Its
 * callback parses the JSON reply with Gson and writes the first result's number into newVersion.
 * The back button closes the screen; the update-now button only writes a log line.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.LeftMenuUpdateAdapter;
import com.vallevex.shoubao.entity.leftmenu.VersionUpdataEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.adview.MyListView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_setting_software_update)
public class SettingSoftwareUpdateActivity extends BaseActivity{

    private Intent intent;
    /**
     * 更新标题tv
     */
    @ViewInject(R.id.activity_common_title)
    private TextView titleUpdater;
    /**
     * 更新显示内容的LV
     */
    @ViewInject(R.id.setting_update_lv)
    private MyListView updateContent;
    /**
     * 最新版本
     */
    @ViewInject(R.id.new_version)
    private TextView newVersion;
    /**
     * 更新ADAPTER
     */
    private LeftMenuUpdateAdapter updaterAdapter;
    /**
     * 图片（此处为测试数据所以现在写死本地图片）
     */
    private int [] photo = {R.drawable.sp_4,R.drawable.sp_4,R.drawable.sp_4,R.drawable.sp_4};

    @Override
    protected void initViews() {
        titleUpdater.setText("软件更新");
        // Keeps the list from taking focus itself.
        updateContent.setFocusable(false);
        updaterAdapter = new LeftMenuUpdateAdapter(this,photo);
        updateContent.setAdapter(updaterAdapter);
        // Runs last, after the adapter is set, and returns before the reply arrives; newVersion is
        // only written later, in onSuccess.
        getTheLatestVersions();
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back,R.id.now_updater})
    private void listenClick(View view){
        switch (view.getId()){
            case R.id.activity_common_title_back:
                this.finish();
                break;
            case R.id.now_updater://此处为马上更新 可能需要提示 更新程序
                Log.i("6666","马上更新按钮");
                break;
        }
    }

    /**
     * 获取最新版本号
     */
    private void getTheLatestVersions(){
        // One timestamp is read once, so the map entry and the separate time argument always carry
        // the same value.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String , Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        NetworkUtil.getInstance().getTheLatestVersions(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                // Gson throws if t is not valid JSON for VersionUpdataEntity, so a malformed reply
                // never reaches the checks below.
                VersionUpdataEntity entity = new Gson().fromJson(t,VersionUpdataEntity.class);
                // A result code of 0 is the only case that updates the screen; any other code is
                // just logged.
                if(entity.getResultCode() == 0){
                    // With an empty result list the version text stays as the layout set it.
                    if(entity.getData().getResultList().size() != 0){
                        // Only the first entry is shown; with three results, the number of element
                        // 0 is displayed and the other two are ignored.
                        newVersion.setText(entity.getData().getResultList().get(0).getNumber());
                    }
                }else {
                    Log.i("Version:","失败！！");
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }
}
