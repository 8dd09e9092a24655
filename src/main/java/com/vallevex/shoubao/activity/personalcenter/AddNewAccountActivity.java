/*
 * Collects the details of a new bank account and submits them to the server. On start it loads
 * address data into the static addressData and requests the supported bank list, whose names fill
 * the spinner; each selection stores its index in position. The region dialog fills the province,
 * city and area names and ids, which stay 0 or null until it is used. The confirm button checks
 * the bank index and the required fields, then insertNewAccount posts the account and, on
 * resultCode 0, returns result code 1 and closes.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.entity.personalcenterentity.BankOfSupportEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.ChangeAddressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加新的银行账号界面
 */

@ContentView(R.layout.activity_add_account)
public class AddNewAccountActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Static, so it is shared by every instance of this activity; initViews replaces it and each
     * region dialog reads it.
     */
    public static GetAddressData addressData;
    @ViewInject(R.id.activity_common_title)
    private TextView title;
    @ViewInject(R.id.user_name)
    private TextView useName;
    @ViewInject(R.id.activity_add_account_address)
    private TextView addressTv;
    @ViewInject(R.id.activity_add_account_number)
    private EditText accountEt;
    @ViewInject(R.id.et_bank_account)
    private Spinner spinner;
    @ViewInject(R.id.et_bank_name)
    private EditText bankName;
    private ArrayAdapter bankAdapter;

    /**
     * bankList holds the entities whose ids are sent, and bankNameList holds their names in the
     * same order, so a spinner index picks the matching id.
     */
    private List<BankOfSupportEntity.DataEntity> bankList = new ArrayList<>();
    private List<String> bankNameList = new ArrayList<>();
    //用户名
    private String userNameStr;
    //选择地址时 省份 城市 地区的id
    private int provinceId, cityId, areaId;

    //选择地址时 省份 城市 地区的名称
    private String provinceStr, cityStr, areaStr;
    // spinner当前选择条目位置
    private int position;

    @Override
    protected void initViews() {
        addressData = new GetAddressData();
        addressData.getData();

        title.setText("添加新账户");
        userNameStr = GetLoginData.getName();
        useName.setText(userNameStr);
        // Until the reply arrives, the spinner has no adapter and no selection listener.
        getBankListData();
    }

    //查询银行名称
    private void getBankListData() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().getBankList(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                // The reply is parsed with Gson straight into BankOfSupportEntity, and only
                // resultCode 0 updates the lists.
                BankOfSupportEntity bankListEntity = new Gson().fromJson(response, BankOfSupportEntity.class);
                if (bankListEntity.getResultCode() == 0) {
                    // bankList is cleared and refilled. With an empty list the adapter and
                    // listener are never set, so position keeps its default 0.
                    bankList.clear();
                    bankList.addAll(bankListEntity.getData());
                    if (bankList == null || bankList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < bankList.size(); i++) {
                        bankNameList.add(bankList.get(i).getName());
                    }
                    bankAdapter = new ArrayAdapter<String>(AddNewAccountActivity.this, R.layout.item_spinner_bank_list, R.id.item_spinner_bank_list_tv, bankNameList);
                    spinner.setAdapter(bankAdapter);
                    spinner.setOnItemSelectedListener(AddNewAccountActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                showToast("银行列表加载失败");
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_add_account_address, R.id.btn_sure_add})
    private void listenClick(View v) {
        switch (v.getId()) {
            //点击标题栏返回键
            case R.id.activity_common_title_back:
                finish();
                break;
            //点击选择所属地区
            case R.id.activity_add_account_address:
                //1.创建选择地址的对话框
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this, addressData);
                //2.设置默认地址
                mChangeAddressDialog.setAddress("广东省", "深圳市", "罗湖区");
                //3.显示对话框
                mChangeAddressDialog.show();
                //4.设置地址被选择的监听
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(Province.DataEntity province, CityData.DataEntity city, TownData.DataEntity town) {
                        provinceStr = province.getProvinceName();
                        cityStr = city.getCityName();
                        areaStr = town.getAreaName();
                        provinceId = province.getProvinceId();
                        cityId = city.getCityId();
                        areaId = town.getAreaId();
                        //展示结果
                        addressTv.setText("  "+province.getProvinceName() + "-" + city.getCityName() + "-" + town.getAreaName());
                    }
                });
                break;
            //点击确认添加按钮进行网络请求添加新的银行卡账号
            case R.id.btn_sure_add:
                // This covers the empty list: with no banks loaded, size 0 and the default
                // position 0 give this toast instead of an index error.
                if (position >= bankList.size()) {
                    showToast("请选择银行");
                    break;
                }
                int bankId = bankList.get(position).getId();
                String accountNumber = accountEt.getText().toString();
                String branchBankName = bankName.getText().toString();
                // Requires text in the branch name, the shown user name and the account number,
                // non-zero values for all three region ids, and a non-null cityStr. Any failed
                // check shows the same toast.
                if (TextUtils.isEmpty(bankName.getText().toString()) || TextUtils.isEmpty(useName.getText().toString()) || TextUtils.isEmpty(accountEt.getText().toString())
                        || provinceId == 0 || cityId == 0 || areaId == 0 || cityStr == null) {
                    showToast("请把信息填写完整");
                } else {
                    // The region names are joined with no separator; for example 广东省, 深圳市 and 罗湖区
                    // become 广东省深圳市罗湖区.
                    insertNewAccount(bankId, accountNumber, provinceStr + cityStr + areaStr, branchBankName);
                }
                break;
        }
    }

    /**
     * Sends timestamp, memberId, account number, the name from GetLoginData.getName(), bankId and
     * a fixed note with the login token.
     */
    private void insertNewAccount(int bankId, String accountNumber, String cityName, String branchBankName) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);

        map.put("memberId", memberId);

        map.put("bankAccountNumber", accountNumber);
        map.put("accountName", userNameStr);
        // subBranchName is the joined region names followed directly by the typed branch name,
        // again with no separator.
        map.put("subBranchName", cityName + branchBankName);
        Log.i("subBranchName:", cityName + branchBankName);
        map.put("bankId", bankId);
        map.put("note", "android_insert_account");
        NetworkUtil.getInstance().inserBankAccount(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int resultCode = object.getInt("resultCode");
                    if (resultCode == 0) {
                        // Returns result code 1 to the starting activity, then closes.
                        setResult(1);
                        finish();
                    } else {
                        // On a non-zero resultCode the server's data field is shown as the
                        // message; a reply without that field lands in the catch and is only
                        // printed.
                        showToast(object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                showToast("添加失败，请检查网络");
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored for the confirm button, which reads bankList at this index.
        this.position = position;
        Log.i("Position:", position + "");

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
