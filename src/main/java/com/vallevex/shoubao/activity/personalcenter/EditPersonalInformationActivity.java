/*
 * Shows the signed-in member's profile and lets them edit the nickname, birthday, sex and head
 * photo, then uploads the changes. Loading reads the cached login JSON from SharePreUtils, and the
 * edit button toggles between view mode and saving. Saving runs updateMemberinfo on a worker
 * thread, which reports back through the handler's message codes. On success it merges the reply
 * into the cached login JSON and closes the screen. A picked photo is re-encoded to a local file
 * that becomes the upload's "headUrl" part, and a TextWatcher reverts nickname inserts that hold
 * surrogate chars or fail the pattern.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.personalcenterentity.ModifyMemberInfoEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.ImgUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.imageutils.ImageUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.wheel.widget.views.TimerPicker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.activity_edit_personal_information)
public class EditPersonalInformationActivity extends BaseActivity {

    /**
     * Log tag used by comp.
     */
    private static String TAG = "EditPersonalInformationActivity";
    @ViewInject(R.id.activity_common_title)
    private TextView titleInformation;
    @ViewInject(R.id.upload_photo)
    private TextView uploadPhotoEt;
    /**
     * 边的编辑按钮
     */
    @ViewInject(R.id.edit_button)
    private TextView editBtn;
    @ViewInject(R.id.activity_edit_personal_information_nickname)
    private EditText nickNameEt;
    @ViewInject(R.id.activity_personal_information_birthday)
    private TextView birthdayTv;
    @ViewInject(R.id.activity_edit_personal_information_sex)
    private EditText sexEt;
    private LoginEntity entity;
    private PopupWindow mPopupWindow;
    @ViewInject(R.id.user_photo)
    private ImageView photoIv;
    @ViewInject(R.id.user_account)
    private TextView accountTv;
    @ViewInject(R.id.user_level)
    private TextView levelTv;
    @ViewInject(R.id.user_address)
    private TextView addressTv;
    /**
     * True while the screen is in view mode, so the next edit-button press enters edit mode; false
     * means the next press saves. Handler code 99 sets it back to true.
     */
    private boolean flg = true;
    private TimerPicker datePicker;
    /**
     * Holds the birthday as shown in birthdayTv; on save it is reread from that text, dashes
     * included.
     */
    private String birthdayStr;
    private String nickNameStr;
    private ProgressDialog progressDialog;
    /**
     * Sex code sent to the server: 1 for the nan button, 2 for the nv button, kept in step by the
     * radio group listener.
     */
    private int sexInt = 1;
    @ViewInject(R.id.activity_edit_personal_information_sex_nan)
    private RadioButton nanRB;
    @ViewInject(R.id.activity_edit_personal_information_sex_nv)
    private RadioButton nvRB;
    @ViewInject(R.id.activity_edit_personal_information_sex)
    private RadioGroup sexRG;
    /**
     * Filesystem path of the last picked gallery image, read from the MediaStore DATA column.
     */
    private String pathImage;
    private Intent intent;
    /**
     * Value of the "modify" intent extra; only the exact string "modify" makes a successful save
     * with a new head URL refresh MainActivity's fragments.
     */
    private String modifyStr;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages posted from the upload thread run their UI work here. Codes: 1 shows a saved photo,
     * 0 takes a picked date, 97 opens the progress dialog, 96 and 98 report failure, 99 reports
     * success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ImageLoader.getInstance().displayImage("file://" + msg.obj.toString(), photoIv);
                    break;
                case 0:
                    // Code 0 comes from the TimerPicker built in listenClick, so datePicker must
                    // already exist when it arrives.
                    birthdayStr = datePicker.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sdf.format(System.currentTimeMillis());
                    // The picked date is turned into a timestamp through AppUtils.TimeToString and
                    // compared with the current time. A date after now is refused with a toast and
                    // leaves birthdayTv unchanged.
                    Long timeStamp = Long.valueOf(AppUtils.TimeToString(birthdayStr, "yyyy-MM-dd"));
                    if (timeStamp > System.currentTimeMillis()) {
                        showToast("不能超过当前日期");
                    } else {
                        birthdayTv.setText(birthdayStr);
                        // Compacts yyyy-MM-dd to yyyyMMdd, e.g. "2001-03-09" becomes "20010309";
                        // saving still rereads the dashed text from birthdayTv and strips the
                        // dashes itself.
                        birthdayStr = birthdayStr.substring(0, 4) + birthdayStr.substring(5, 7) + birthdayStr.substring(8, 10);
                    }
                    break;
                case 97:
                    // Created fresh each time, so the failure and success cases only dismiss the
                    // latest dialog.
                    progressDialog = new ProgressDialog(EditPersonalInformationActivity.this);
                    progressDialog.setMessage("正在更新个人资料");
                    progressDialog.show();
                    break;
                case 96:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showToast("修改个人资料失败");
                    }
                    break;
                case 98:
                    // Shows the server's own result message first; the generic failure toast
                    // follows only if the progress dialog was still up.
                    showToast(msg.obj.toString());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showToast("修改个人资料失败");
                    }
                    break;
                case 99:
                    // Only a successful save returns the button to view mode; failures leave flg
                    // false so the next press saves again.
                    flg = true;
                    showToast(msg.obj.toString());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|"
            + "@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|"
            + "[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|"
            + "[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|"
            + "[http://]{7}|[ftp://]{6}$";
    /**
     * Compiled once per activity and reused by the TextWatcher on every insert of three or more
     * chars.
     */
    private Pattern pattern = Pattern.compile(reg);

    @Override
    protected void initViews() {
        // The nickname stays read-only until the edit button turns focus back on.
        nickNameEt.setFocusable(false);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Requires the starting intent to carry a "bundle" extra with a serialized LoginEntity
        // under "entity".
        entity = (LoginEntity) bundle.getSerializable("entity");
        photoIv.setClickable(false);
        nickNameEt.setFocusableInTouchMode(false);
        titleInformation.setText("个人资料");
        utils = SharePreUtils.getInstance();
        String json = utils.getString("login_data", null);
        // A local LoginEntity parsed from the cached "login_data" JSON hides the field; every
        // value shown below comes from this cached copy, not from the bundle.
        LoginEntity entity = new Gson().fromJson(json, LoginEntity.class);
        modifyStr = getIntent().getStringExtra("modify");
        // The stored head path is relative, so it is joined to the image host from
        // Urls.GetImgIp().
        ImageLoader.getInstance().displayImage(Urls.GetImgIp() + entity.getData().getHeadUrl(), photoIv);
        accountTv.setText(entity.getData().getAccount());
        nickNameEt.setText(entity.getData().getNickname());
        birthdayTv.setText(entity.getData().getBirthday());
        levelTv.setText(GetLoginData.getGrade() + "");
        // Sex 1 checks nan; any other value checks nv and sets sexInt to 2, so a value such as 0
        // is saved as 2 unless changed.
        if (entity.getData().getSex() == 1) {
            nanRB.setChecked(true);
        } else {
            nvRB.setChecked(true);
            sexInt = 2;
        }
        // For these three city names the city part is left out of the address, giving province
        // plus area.
        if (entity.getData().getCityName().equals("市辖区") || entity.getData().getCityName().equals("县") || entity.getData().getCityName().equals("市")) {
            addressTv.setText(entity.getData().getProvinceName() + entity.getData().getAreaName());
        } else {
            if (entity.getData().equals("市辖区")) {
                addressTv.setText(entity.getData().getProvinceName() + entity.getData().getCityName());
            } else {
                addressTv.setText(entity.getData().getProvinceName() + entity.getData().getCityName() + entity.getData().getAreaName());
            }
        }

        // Keeps sexInt in step with the radio buttons, so the value sent on save is whichever one
        // was checked last.
        sexRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_edit_personal_information_sex_nan:
                        sexInt = 1;
                        break;
                    case R.id.activity_edit_personal_information_sex_nv:
                        sexInt = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {
        // Attached here, so the emoji and pattern checks see every later change to the nickname
        // field.
        nickNameEt.addTextChangedListener(watcher);
    }

    /**
     * Handles the title back button, the edit/save button, cancel, the photo and the birthday row.
     * The back and cancel buttons close the screen without saving.
     */
    @OnClick({R.id.activity_common_title_back, R.id.edit_button, R.id.btn_cancle, R.id.user_photo, R.id.activity_personal_information_nickname, R.id.activity_personal_information_birthday})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.edit_button:
                if (flg) {
                    editBtn.setText("保存");
                    // Edit mode reveals the upload hint and makes the nickname, birthday, sex
                    // buttons and photo editable.
                    uploadPhotoEt.setVisibility(View.VISIBLE);
                    nickNameEt.setFocusableInTouchMode(true);
                    nickNameEt.setFocusable(true);
                    nickNameEt.requestFocus();
                    birthdayTv.setEnabled(true);

                    nvRB.setClickable(true);
                    nanRB.setClickable(true);
                    photoIv.setClickable(true);
                    flg = false;
                } else {
                    // flg is reset only once the save succeeds, so after a failed check or a
                    // refused update the next press saves again.
                    nickNameStr = nickNameEt.getText().toString();
                    birthdayStr = birthdayTv.getText().toString();
                    // An empty birthday or nickname shows a dialog and stops the save, leaving flg
                    // false so the next press tries again.
                    if (StringUtils.isEmpty(birthdayStr)) {
                        CustomDialog customDialog = new CustomDialog(EditPersonalInformationActivity.this, "修改资料", "请填写完整的信息资料！", "确定");
                        return;
                    } else if (StringUtils.isEmpty(nickNameStr)) {
                        CustomDialog customDialog = new CustomDialog(EditPersonalInformationActivity.this, "修改资料", "请填写完整的信息资料！", "确定");
                        return;
                    } else if (sexInt == 0) {
                        CustomDialog customDialog = new CustomDialog(EditPersonalInformationActivity.this, "修改资料", "请填写完整的信息资料！", "确定");
                        return;
                    }
                    // The photo is sent only when a picked image was saved to disk earlier;
                    // otherwise fileMap is null and the request carries just the text fields.
                    if (touxiangFile != null) {
                        fileMap = new HashMap<String, File>();
                        fileMap.put("headUrl", touxiangFile);
                    } else {
                        fileMap = null;
                    }

                    // The upload runs off the main thread; all UI changes it causes go through the
                    // handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateMemberinfo(Urls.updateMemberinfo, nickNameStr, sexInt, birthdayStr, fileMap,v);
                        }
                    }).start();
                }
                break;
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.user_photo:
                // Opens the gallery picker. Request code 99 here is matched in onActivityResult
                // and is unrelated to handler code 99.
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                startActivityForResult(intent, 99);
                break;
            case R.id.activity_personal_information_birthday:
                // The picker is given the handler and code 0, which ties its result to the
                // handler's birthday case.
                datePicker = new TimerPicker(EditPersonalInformationActivity.this, handler, 0);
                datePicker.timerPickerShow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            // A cancelled pick delivers null data, so nothing changes.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = getContentResolver();
            Cursor cursor =
                    EditPersonalInformationActivity.this.getContentResolver().query(uri, proj, null, null, null);
            int actual_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            pathImage = cursor.getString(actual_index);
            cursor.close();
            try {
                // Decodes the picked image through the resolver; an unreadable URI ends in the
                // IOException catch below.
                Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, uri);
                photo.recycle();
                //save
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/shoubao/image");
                // Passes the screen's pixel count to ImgUtils along with the file; a 1080×1920
                // screen gives 2073600.
                int ji = AppUtils.getDeviceHeight(EditPersonalInformationActivity.this) * AppUtils.getDeviceWidth(EditPersonalInformationActivity.this);
                ImgUtils imgUtils = ImgUtils.newInstance();
                try {
                    // The result is written as headImg.png in /shoubao/image on external storage,
                    // the same file deleted after a successful upload.
                    saveImageFile(fileDir.getPath(), "/headImg.png", imgUtils.getBitmapFromFile(new File(pathImage), ji));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 80 in memory and decodes it back with default
     * options.
     */
    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos
                .toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        Log.i(TAG, "===========头像==" + bitmap.toString());
        return bitmap;
    }

    /**
     * Writes the bitmap into path + file and posts handler code 1 so the photo view shows the
     * saved file.
     */
    public void saveImageFile(String path, String file, Bitmap bitmap) {
        File folder = new File(path);
        // 创建文件夹
        if (folder == null || folder.exists() || folder.mkdirs() || folder.isDirectory()) {
            File myFile = new File(path + file);
            // touxiangFile is set before the write, so from here on the save button attaches this
            // file.
            touxiangFile = myFile;
            FileOutputStream fos;
            try {
                if (!myFile.exists()) {
                    myFile.createNewFile();
                }
                fos = new FileOutputStream(myFile);
                // Writes JPEG data at quality 60, even though the file name ends in .png.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                Message message = new Message();
                message.what = 1;
                message.obj = myFile;
                handler.sendMessage(message);
            } catch (IOException e) {
                // A failed create or open shows a toast and returns before the flush and close
                // below.
                showToast("上传头像失败");
                e.printStackTrace();
                return;
            }

            try {
                // Reached only after a successful compress; it flushes and closes the stream
                // opened above.
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses the bitmap into fileName under /shoubao/image on a new cached pool thread. It
     * logs the in-memory size in KB before and after, for example 1000 rows of 4000 bytes gives
     * 3906 KB. It then sets touxiangFile and posts code 1 with the decoded bitmap.
     */
    private void yasouImage(final Bitmap bitmap, final String fileName) {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Long timeStart = System.currentTimeMillis();
                Bitmap bitmap1;
                File file = new File(Environment.getExternalStorageDirectory() + "/shoubao/image");
                // Creates /shoubao/image on first use so createNewFile has a parent directory.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 = new File(file, fileName);
                try {
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("File1:", file1.getAbsolutePath());
                Log.i("yasuo前：", bitmap.getRowBytes() * bitmap.getHeight() / 1024 + "");
                ImageUtils.compressBmpToFile(bitmap, file1);
                bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath());
                Long timeEnd = System.currentTimeMillis();
                Log.i("所用时间：", (timeEnd - timeStart) + "毫秒");
                Log.i("yasuo后：", bitmap1.getRowBytes() * bitmap1.getHeight() / 1024 + "");

                touxiangFile = file1;
                Message message = Message.obtain();
                message.obj = bitmap1;
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Inflates the information popup, shows it full-screen over sure_edit_information, and then
     * wires its buttons through the overload below.
     */
    private void setPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_popupwindow_information, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        // 设置好参数之后再show
        mPopupWindow.setTouchable(true);

        // 设置外部可点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation((View) findViewById(R.id.sure_edit_information), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
        // Passing the PopupWindow field picks the other overload by argument type, not this method
        // again.
        setPopupWindow(mPopupWindow);
    }

    /**
     * Both popup buttons, cancel and confirm, close the whole activity rather than just the popup.
     */
    private void setPopupWindow(PopupWindow mPopupWindow) {
        ImageView cancle = (ImageView) mPopupWindow.getContentView().findViewById(R.id.cancle_but);
        TextView popu_sure = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPersonalInformationActivity.this.finish();
            }
        });
        popu_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPersonalInformationActivity.this.finish();
            }
        });
    }

    /**
     * Initialized when the activity is built, and assigned the same singleton again in initViews.
     */
    private SharePreUtils utils = SharePreUtils.getInstance();

    /**
     * 更新个人资料
     *
     * @param url
     * @param nickName
     */
    private void updateMemberinfo(String url, final String nickName, final int sex, final String birthday, Map<String, File> fileMap, View v) {
        // Posts code 97 so the progress dialog opens on the main thread, because this method runs
        // on the upload thread.
        Message message = new Message();
        message.what = 97;
        handler.sendMessage(message);
        // The same timestamp goes both into the form fields and into postUpLoadFile beside the
        // token.
        final Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        final int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("nickName", nickName);
        map.put("sex", sex);
        // Removes any dashes, so "1990-01-02" is sent as "19900102" and an already compact value
        // passes through unchanged.
        map.put("birthday", birthday.replace("-", ""));

        NetworkUtil.getInstance().postUpLoadFile(url, user_Token, time, map, fileMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Result code 0 means success; any other code takes the branch that shows the
                // server's message.
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                    Message msg = new Message();
                    msg.what = 99;
                    msg.obj = "修改信息成功";
                    handler.sendMessage(msg);
                    Gson gson = new Gson();
                    ModifyMemberInfoEntity entity = gson.fromJson(response, ModifyMemberInfoEntity.class);
                    String json2 = utils.getString("login_data", null);
                    Log.i("json2:修改前:", json2);
                    // Rebuilds the cached login entity: the nickname comes from the local input,
                    // while birthday and sex come from the first item of the server reply.
                    LoginEntity loginEntity = new Gson().fromJson(json2, LoginEntity.class);
                    entity.getData().get(0).getNickname();
                    loginEntity.getData().setNickname(nickName);
                    loginEntity.getData().setBirthday(entity.getData().get(0).getBirthday());
                    loginEntity.getData().setSex(entity.getData().get(0).getSex());
                    // Only a non-empty head URL in the reply replaces the cached one and the copy
                    // in AppVariable, so a text-only save keeps the old photo.
                    if (entity.getData().get(0).getHeadUrl() != null && entity.getData().get(0).getHeadUrl().length() != 0) {
                        loginEntity.getData().setHeadUrl(entity.getData().get(0).getHeadUrl());
                        if (AppVariable.loginEntity.getData() != null) {
                            AppVariable.loginEntity.getData().setHeadUrl(entity.getData().get(0).getHeadUrl());
                        }
                        if (modifyStr != null && modifyStr.equals("modify")) {
                            // Assumes the activity just below this one on AppManager's stack is a
                            // MainActivity, and pushes the new head URL and nickname into its me
                            // and ad fragments.
                            int size = AppManager.getAppManager().activityStack.size();
                            ((MainActivity) AppManager.getAppManager().activityStack.get(size - 2)).meFragment.upDataTouXiang(entity.getData().get(0).getHeadUrl(), nickName);
                            //更新广告那边的头像昵称
                            ((MainActivity) AppManager.getAppManager().activityStack.get(size - 2)).adFragment.upDataTouxiang(entity.getData().get(0).getHeadUrl(), nickName);
                        }

                    }
                    // Writes the merged entity back as "login_data" and also stores the nickname
                    // on its own under "nickName".
                    String json = gson.toJson(loginEntity);
                    utils.put("login_data", json);
                    utils.put("nickName", nickName);
                    // Deletes the temporary head image written by saveImageFile once the upload
                    // has succeeded.
                    File file = new File(Environment.getExternalStorageDirectory() + "/shoubao/image/headImg.png");
                    if (file.exists()) {
                        file.delete();
                    }
                    EditPersonalInformationActivity.this.finish();
                } else {
                    // The server answered but refused; code 98 shows its message and dismisses the
                    // dialog, and flg stays false.
                    Message message = new Message();
                    message.what = 98;
                    message.obj = JsonHelper.GetResultCode(response).getResultMsg();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A transport failure posts code 96, which dismisses the dialog with a generic
                // failure toast.
                Message msg = new Message();
                msg.what = 96;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Selection end recorded before each accepted change.
     */
    private int cursorPos;
    /**
     * Nickname text before the current change, restored when an insert is rejected.
     */
    private String lastAcceptedText;
    /**
     * Set just before the watcher's own setText, so the nested callbacks it fires can be told
     * apart from user input.
     */
    private boolean resetText;
    /**
     * Multipart files for the upload, keyed by form field name; rebuilt or set to null on every
     * save.
     */
    private Map<String, File> fileMap = new HashMap<String, File>();
    /**
     * Null until a picked photo has been saved, which is the test deciding whether the upload
     * carries a photo.
     */
    private File touxiangFile = null;

    /**
     * Guards the nickname field. Every insert is first recorded as the last good text, and inserts
     * of two or more chars are then checked for surrogate chars and against the pattern.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // resetText is true only while the watcher's own setText(lastAcceptedText) is running. Skipping
            // here keeps lastAcceptedText instead of overwriting it with the rejected
            // one.
            if (!resetText) {
                cursorPos = nickNameEt.getSelectionEnd();
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，lastAcceptedText和s在内存中指向的是同一个地址，s改变了，lastAcceptedText也改变了，
                // 那么表情输入成功后nickNameEt.setText(lastAcceptedText)也就是同样的结果了...
                lastAcceptedText = s.toString();// 这里重置lastAcceptedText到前一个有效的状态
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The nested onTextChanged fired by setText(lastAcceptedText) lands here. It clears the flag and
            // skips both checks, which stops setText from re-entering the watcher in a loop.
            if (resetText) {
                resetText = false;
            } else {
                // 这里的s表示改变之后的整个字符串。
                // 这里主要是为了控制EditText监听器的死循环，其他情况不要去理它
                if (count >= 2) {
                    // Checks begin at two inserted chars because one emoji is a surrogate pair of
                    // length 2, so one-char inputs are never examined. The slice starts at the
                    // change start, where the new text was inserted: with start 3 and count 2 it
                    // reads s[3..5).
                    CharSequence input = s.subSequence(start, start + count);
                    if (containsEmoji(input.toString())) {
                        resetText = true;
                        Toast.makeText(EditPersonalInformationActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // 是表情，不能输入
                        nickNameEt.setText(lastAcceptedText);
                        CharSequence text = nickNameEt.getText();
                        // EditText text is normally Spannable, which lets the cursor be moved to
                        // the end of the restored text.
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
                // Inserts of three or more chars, such as a paste or a committed word, must match
                // the whole pattern or the field reverts to lastAcceptedText. This runs even when the emoji
                // check above has already reverted.
                if (count >= 3) {
                    CharSequence input = s.subSequence(start, start + count);
                    Matcher matcher = pattern.matcher(input.toString());
                    if (!matcher.matches()) {
                        resetText = true;
                        nickNameEt.setText(lastAcceptedText);
                        // Repaints the field after the restored text is set.
                        nickNameEt.invalidate();
                        Toast.makeText(EditPersonalInformationActivity.this, "不支持表情输入",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Returns true at the first char that isNotEmojiCharacter refuses. For "a😀" that happens at index
     * 1, the high surrogate. An empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNotEmojiCharacter(codePoint)) {
                // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, LF, CR, U+0020–U+D7FF and U+E000–U+FFFD. Surrogate halves U+D800–U+DFFF
     * fall outside every accepted range, so 😀, stored as the pair D83D DE00, is refused at its
     * first half. Control chars such as 0x1B and the values 0xFFFE and 0xFFFF are refused too.
     */
    private static boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
