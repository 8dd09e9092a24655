/*
 * Collects a shop review for an order and uploads it with up to five photos. Store and order ids
 * come from the launching intent, and the store's review words are fetched into a text grid.
 * Photos come either from the gallery or from the camera followed by a crop. Each photo is
 * rescaled, written as a file, registered in FileMap, and posted to the handler, which adds a
 * thumbnail to the image grid. Submitting runs submitComment on a worker thread, and the upload
 * callbacks report back to the UI thread through the handler.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.ActivityEvaluationImgGridviewAdapter;
import com.vallevex.shoubao.adapter.personaladapter.ActivityEvaluationTextGridviewAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.EvaluationWordInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.ImgUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.imageutils.ImageUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ContentView(R.layout.activity_published_evaluation)
public class CommitEvaluationActivity extends BaseActivity {
    private String TAG = "CommitEvaluationActivity";
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.evaluation_text_gridview)
    private GridView textGv;
    @ViewInject(R.id.evaluation_img_gridview)
    private GridView imgGv;
    @ViewInject(R.id.EvaluationED)
    private EditText EvaluationED;
    @ViewInject(R.id.add_evaluation_img)
    private ImageView addImageView;
    @ViewInject(R.id.radioGroup_praise_img)
    private ImageView praiseImg;
    @ViewInject(R.id.radioGroup_praise)
    private RadioButton praiseRb;
    @ViewInject(R.id.radioGroup_medium_review_img)
    private ImageView mediumImg;
    @ViewInject(R.id.radioGroup_medium_review)
    private RadioButton mediumReviewRb;
    @ViewInject(R.id.radioGroup_bad_review_img)
    private ImageView badImg;
    @ViewInject(R.id.radioGroup_bad_review)
    private RadioButton badReviewRb;
    /**
     * Each new screen starts at 1, and the grade last tapped on this screen is what
     * submitComment sends.
     */
    private int gradeId = 1;
    /**
     * Thumbnails shown by the image grid. Only handler codes 0 to 4 add to it, so its size is the
     * number of saved photos that the five-photo cap checks.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private ActivityEvaluationImgGridviewAdapter adapterImg;
    private ActivityEvaluationTextGridviewAdapter adapterText;
    private Intent mIntent;
    /**
     * Fixed file shared by camera capture and crop. Capture writes into it, and crop reads and
     * overwrites it through the same imageUri.
     */
    private File outputImage = new File(Environment
            .getExternalStorageDirectory(), "output_image.jpg");

    //图片路径。
    Map<String, File> FileMap;
    private PopupWindow mPopupWindow;
    private Uri imageUri; // 拍照时在内存卡中的地址。

    private TextView caeraBt, albumsBt;
    private ImageView cancleIm;

    /**
     * Request codes that onActivityResult switches on. Crop is started only after a capture
     * returns RESULT_OK.
     */
    private final int REQUEST_PICK_IMAGE = 1;
    private final int REQUEST_TAKE_PHOTO = 2;
    private final int REQUEST_CROP_PHOTO = 3;
    /**
     * One entry for each of the five allowed photos. A gallery result picks its entry using
     * imageCount as the index.
     */
    private String[] imageName = {"image1", "image2", "image3", "image4", "imag5"};
    /**
     * Number of photos saved so far. Each save posts a message whose what is the value before
     * incrementing, so the first photo posts 0 and the fifth posts 4, matching the handler's
     * per-image cases.
     */
    private int imageCount = 0;
    /**
     * File paths of gallery picks, used to refuse the same photo twice. A path is removed again
     * when its photo fails to save.
     */
    private List<String> pickedImagePaths = new ArrayList<>();
    private String businessStoreId;
    private String orderId;
    private List<File> files2 = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Read from the EditText on the UI thread before the worker thread starts, because
     * submitComment runs off the main thread and only reads this field.
     */
    String content;
    /**
     * Set only when the word request succeeds with result code 0.
     */
    List<EvaluationWordInfo> evaluationWordInfos;

    /**
     * Read from the intent with 0 as the default when the extra is absent.
     */
    private int productId;

    /**
     * The image adapter is attached while bitmapList is still empty, so later handler additions
     * only need notifyDataSetChanged. businessStoreId is read before GetWordbyTradeid because that
     * request sends it.
     */
    @Override
    protected void initViews() {

        titleTv.setText("发表评价");
        Intent intent = getIntent();
        FileMap = new HashMap<>();
        businessStoreId = intent.getStringExtra("businessStoreId");
        orderId = intent.getStringExtra("orderId");
        adapterImg = new ActivityEvaluationImgGridviewAdapter(this, bitmapList);
        imgGv.setAdapter(adapterImg);
        productId = getIntent().getIntExtra("productId", 0);
        GetWordbyTradeid();
    }

    @Override
    protected void initDatas(Intent intent) {
    }

    /**
     * Dispatches every annotated click by view id. Grade buttons only change gradeId and
     * highlighting, and the commit button starts the upload.
     */
    @OnClick({R.id.activity_common_title_back, R.id.add_evaluation_img_camera, R.id.add_evaluation_img,
            R.id.radioGroup_praise, R.id.radioGroup_medium_review, R.id.radioGroup_bad_review,
            R.id.commit_evaluation
    })
    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            // bitmapList holds one bitmap per saved photo, so once it reaches five, both photo
            // buttons show a dialog instead of opening a picker.
            case R.id.add_evaluation_img_camera:
                // 拍照
                if (bitmapList.size() == 5) {
                    new CustomDialog(this, "", "最多只能上传5张照片哦！", "");
                } else {
                    setPopupWindow(view);
                }

                break;
            case R.id.add_evaluation_img:
                // 相册
                if (bitmapList.size() == 5) {
                    new CustomDialog(this, "", "最多只能上传5张照片哦！", "");
                } else {
                    // Opens the gallery directly, the same way the popup's album button does. The
                    // result arrives as REQUEST_PICK_IMAGE.
                    mIntent = new Intent();
                    /* 开启Pictures画面Type设定为image */
                    mIntent.setType("image/*");
                    mIntent.setAction(Intent.ACTION_PICK);
                    /* 取得相片后返回本画面 */
                    startActivityForResult(mIntent, REQUEST_PICK_IMAGE);
                }

                break;
            case R.id.radioGroup_praise:
                // 好评
                gradeId = 1;
                // Each grade button colours its own label orange and shows the pl_h icon for its
                // grade, resetting the other two to black text and pl_n icons.
                praiseRb.setTextColor(getResources().getColor(R.color.orange));
                mediumReviewRb.setTextColor(getResources().getColor(R.color.colorBlack));
                badReviewRb.setTextColor(getResources().getColor(R.color.colorBlack));
                praiseImg.setImageResource(R.drawable.pl_h_03);
                mediumImg.setImageResource(R.drawable.pl_n_05);
                badImg.setImageResource(R.drawable.pl_n_07);
                break;
            case R.id.radioGroup_medium_review:
                // 中评
                gradeId = 2;
                mediumReviewRb.setTextColor(getResources().getColor(R.color.orange));
                badReviewRb.setTextColor(getResources().getColor(R.color.colorBlack));
                praiseRb.setTextColor(getResources().getColor(R.color.colorBlack));
                praiseImg.setImageResource(R.drawable.pl_n_03);
                mediumImg.setImageResource(R.drawable.pl_h_05);
                badImg.setImageResource(R.drawable.pl_n_07);
                break;
            case R.id.radioGroup_bad_review:
                // 差评
                gradeId = 3;
                badReviewRb.setTextColor(getResources().getColor(R.color.orange));
                mediumReviewRb.setTextColor(getResources().getColor(R.color.colorBlack));
                praiseRb.setTextColor(getResources().getColor(R.color.colorBlack));
                praiseImg.setImageResource(R.drawable.pl_n_03);
                mediumImg.setImageResource(R.drawable.pl_n_05);
                badImg.setImageResource(R.drawable.pl_h_07);
                break;
            case R.id.commit_evaluation:
                // 提交评论
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("提交评论中");
                progressDialog.show();
                content = EvaluationED.getText().toString();
                // The upload runs on a new thread, so submitComment must not touch views directly;
                // results come back as handler messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitComment();
                    }
                }).start();


                break;
            default:
                break;
        }
    }

    // 设置弹出框
    private void setPopupWindow(View view) {

        // 获取LayoutInflater实例 
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // 这个方法是获取自定义布局视图 
        View convertView = mLayoutInflater.inflate(R.layout.activity_popupwindow_evaluation, null);

        // Full-screen popup. The final true makes it focusable, and outside touches are allowed so
        // it can be dismissed by tapping away.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 显示
        mPopupWindow.showAtLocation((View) findViewById(R.id.commit_evaluation), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);

        // Wires the camera, album and cancel buttons of the popup that was just shown.
        setPopupWindow(mPopupWindow);
    }

    /**
     * Each button dismisses the popup after acting. Camera and album both return through
     * onActivityResult.
     */
    private void setPopupWindow(final PopupWindow mPopupWindow) {
        caeraBt = (TextView) mPopupWindow.getContentView().findViewById(R.id.popup_evaluation_camera);
        albumsBt = (TextView) mPopupWindow.getContentView().findViewById(R.id.popup_evaluation_albums);
        cancleIm = (ImageView) mPopupWindow.getContentView().findViewById(R.id.popup_evaluation_cancle);

        caeraBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture target is deleted and recreated so the camera app writes into an
                // empty file at the fixed path.
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                try {
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Kept in a field because the crop step later uses the same URI as both input and
                // output.
                imageUri = Uri.fromFile(outputImage);
                /* 开启拍照 */
                mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(mIntent, REQUEST_TAKE_PHOTO);
                mPopupWindow.dismiss();
            }
        });

        albumsBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent();
                /* 开启Pictures画面Type设定为image */
                mIntent.setType("image/*");
                mIntent.setAction(Intent.ACTION_PICK);
                /* 取得相片后返回本画面 */
                startActivityForResult(mIntent, REQUEST_PICK_IMAGE);

                mPopupWindow.dismiss();
            }
        });
        cancleIm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Routes picker, camera and crop results. Gallery picks go straight to selectImage, while
     * camera photos go through crop before being saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // resultCode is not checked here; selectImage returns at once when data is null.
                // imageCount stays within imageName's five entries only while the cap in
                // listenClick holds.
                selectImage(data, imageName[imageCount]);

                break;
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Crop reads imageUri and writes back to it, so the cropped image replaces
                    // outputImage, which the REQUEST_CROP_PHOTO branch then loads.
                    mIntent = new Intent("com.android.camera.action.CROP");
                    mIntent.setDataAndType(imageUri, "image/*");
                    mIntent.putExtra("scale", true);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(mIntent, REQUEST_CROP_PHOTO);
                }
                break;
            case REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    File cropDir = new File(Environment.getExternalStorageDirectory() + "/shoubao/image/");
                    // Screen pixel count passed to ImgUtils, for example 1080 × 1920 gives
                    // 2,073,600.
                    int cropArea = AppUtils.getDeviceHeight(this) * AppUtils.getDeviceWidth(this);
                    try {
                        Bitmap cropped = ImgUtils.newInstance().getBitmapFromFile(cropArea, outputImage);
                        if (cropped != null) {
                            // The name is the current time in milliseconds. saveImageFile writes
                            // the file, registers it for upload and posts the thumbnail.
                            saveImageFile(cropDir.getPath(), System.currentTimeMillis() + ".png", cropped);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Turns a gallery result into a saved, registered photo. Duplicates by file path are refused
     * with a toast, and imageCount shows whether saveImageFile actually ran.
     */
    private void selectImage(Intent data, String imageStr) {
        if (data != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            Log.i("URI::", uri.toString());
            String[] proj = {MediaStore.Images.Media.DATA};

            // Resolves the content URI to a file path through the MediaStore DATA column. That
            // path is both the duplicate key and the source reloaded below.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String pathImage = cursor.getString(column_index);
            cursor.close();
            // 将要上传的图片路径存储list中
            if (pickedImagePaths.contains(pathImage)) {
                showToast("不能上传相同图片！");
            } else {
                // Snapshot compared after the save attempt. saveImageFile increments imageCount
                // synchronously only when it writes a file.
                int countBefore = imageCount;
                pickedImagePaths.add(pathImage);
                Log.i("pathImage::", "" + pathImage);
                ContentResolver cr = this.getContentResolver();
                try {
                    InputStream inputStream = cr.openInputStream(uri);

                /*  此处还可以加入BitmapFactory的Options进行相关参数的压缩*/
                    bitmap = BitmapFactory.decodeStream(inputStream);


                    inputStream.close();


                    if (bitmap != null) {

                        File file = new File(Environment.getExternalStorageDirectory() + "/shoubao/image/");
                        ImgUtils imgUtils = ImgUtils.newInstance();
                        int screenArea = AppUtils.getDeviceHeight(this) * AppUtils.getDeviceWidth(this);
                        try {
                            // Reloads from the file path through ImgUtils with the screen area,
                            // then saves under a millisecond-based name.
                            saveImageFile(file.getPath(), System.currentTimeMillis() + ".png", imgUtils.getBitmapFromFile(screenArea, new File(pathImage)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (FileNotFoundException e) {
                    Log.e("Exception", e.getMessage(), e);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // No save happened, for example countBefore 2 and imageCount still 2 after a
                // failed decode. The path is dropped so the same photo can be picked again.
                if (imageCount == countBefore) {
                    pickedImagePaths.remove(pathImage);
                }

            }
        }
    }

    /**
     * On a pool thread, writes the bitmap into the shoubao/imag folder through
     * ImageUtils.compressBmpToFile, decodes that file back, logs the elapsed milliseconds and
     * posts the result.
     */
    private void yasouImage(final Bitmap bitmap, final String fileName) {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Long time_start = System.currentTimeMillis();
                File file = new File(Environment.getExternalStorageDirectory() + "/shoubao/imag");
                //创建文件夹
                if (!file.exists()) {
                    file.mkdirs();
                }
                //输出文件路径
                File file1 = new File(file, fileName);
                //创建文件
                try {
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("File1:", file1.getAbsolutePath());
                //处理图片
                ImageUtils.compressBmpToFile(bitmap, file1);
                //输出
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                Bitmap bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), newOpts);

                Long time_end = System.currentTimeMillis();
                Long time = time_end - time_start;
                Log.i("所用时间：", time + "毫秒");

                Message message = Message.obtain();
                message.obj = bitmap1;
                // Uses the same numbering as saveImageFile: the message carries the count before
                // incrementing.
                message.what = imageCount;
                imageCount = imageCount + 1;
                handler.sendMessage(message);


            }
        });
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there, and
     * adapter, dialog and finish calls happen on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes 0 to 4 each add one thumbnail. Any other code below 50 reaches default, and
            // its bitmap is not shown.
            switch (msg.what) {
                case 0:
                    bitmapList.add((Bitmap) msg.obj);
                    adapterImg.notifyDataSetChanged();
                    break;
                case 1:
                    bitmapList.add((Bitmap) msg.obj);
                    adapterImg.notifyDataSetChanged();
                    break;
                case 2:
                    bitmapList.add((Bitmap) msg.obj);
                    adapterImg.notifyDataSetChanged();
                    break;
                case 3:
                    bitmapList.add((Bitmap) msg.obj);
                    adapterImg.notifyDataSetChanged();
                    break;
                case 4:
                    bitmapList.add((Bitmap) msg.obj);
                    adapterImg.notifyDataSetChanged();
                    break;
                // For 50 to 52, the toast appears only if the dialog was still showing, so a
                // dismissed dialog means no message.
                case 50:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showToast("提交评论失败");
                    }
                    break;
                case 51:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showToast("提交评论失败");
                    }
                    break;
                case 52:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        showToast("提交评论失败");
                    }
                    break;
                // For 97 and 98, the failure toast shows whether or not the dialog was still up.
                case 97:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast("提交评论失败");
                    break;
                case 98:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast("提交评论失败");
                    break;
                // Upload succeeded: the dialog is closed, the activity finishes, and a success
                // toast is shown.
                case 99:
                    // 停止进度条
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    finish();
                    showToast("提交评论成功");
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Writes the bitmap to path/file, posts it for display, and records the file in FileMap for
     * upload. Nothing is posted if the folder cannot be created or the write throws.
     */
    public void saveImageFile(String path, String file, Bitmap bitmap) {
        File folder = new File(path);
        // Continues when the folder already exists or mkdirs creates it.
        if (folder == null || folder.exists() || (!folder.exists() && folder.mkdirs()) || (folder.isDirectory())) {
            File newFile = null;
            newFile = new File(path, file);

            try {
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                // Always encodes JPEG at quality 60, whatever extension the name carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                Message message = new Message();
                message.what = imageCount;
                imageCount = imageCount + 1;
                message.obj = bitmap;
                // The key is the file path followed by the new count, such as "<path>.png1" for
                // the first photo. FileMap is the set of files submitComment uploads.
                FileMap.put(newFile.toString() + imageCount, newFile);
                // Callers run on the UI thread, so this queued message is handled only after this
                // method returns and the stream below has been closed.
                handler.sendMessage(message);
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Round-trips the bitmap through an in-memory JPEG at quality 50 and returns the decoded copy.
     */
    private Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }

    /**
     * Fetches the store's review words using businessStoreId and fills the text grid when the
     * result code is 0. A failure is only logged.
     */
    private void GetWordbyTradeid() {


        GetLoginData.getLoginMemberId();

        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessStoreId);

        NetworkUtil.getInstance().Getgetbusinesswordbytradeid(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                int code = JsonHelper.GetResultCode(t).getResultCode();
                if (code == 0) {
                    evaluationWordInfos = JsonHelper.GetEvaluationWordInfo(t);
                    // The adapter also receives businessStoreId along with the word list.
                    adapterText = new ActivityEvaluationTextGridviewAdapter(CommitEvaluationActivity.this, evaluationWordInfos, businessStoreId);
                    textGv.setAdapter(adapterText);

                }

            }

            @Override
            public void onFailure(HttpException e) {
                Log.i(TAG, e.getMessage());
            }
        });


    }

    /**
     * Runs on the worker thread started by listenClick. It builds the form fields, uploads them
     * with FileMap, and reports the outcome as handler code 99 (success), 98 (non-zero result
     * code) or 97 (request failure).
     */
    private void submitComment() {
        if (gradeId == 0) {
            showToast("请选择一个评价");
        } else {
            // The same time value is sent both as the timestamp field and as a separate argument
            // to postUpLoadFile.
            Long time = System.currentTimeMillis();
            int memberId = GetLoginData.getLoginMemberId();
            String user_Token = GetLoginData.getLoginUser_Token();

            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", time);
            map.put("memberId", memberId);
            map.put("businessStoreId", businessStoreId);
            map.put("orderId", orderId);
            map.put("gradeId", gradeId);
            map.put("comment", content);
            // The progress dialog and handler are passed along with the files, so the upload call
            // works with the same dialog and message handler as this screen.
            NetworkUtil.getInstance().postUpLoadFile(this, Urls.insertBusinessStoreCommentAndImage, user_Token, time, map, FileMap, progressDialog, handler, new RequestDataCallback() {
                @Override
                public void onSuccess(String t) {
                    if (JsonHelper.GetResultCode(t).getResultCode() == 0) {
                        // Records the outcome in the static AppUtils.isComment flag before posting
                        // the result code.
                        AppUtils.isComment = true;
                        Message msg = new Message();
                        msg.what = 99;
                        handler.sendMessage(msg);

                    } else {
                        AppUtils.isComment = false;
                        Message msg = new Message();
                        msg.what = 98;
                        handler.sendMessage(msg);

                    }

                }

                @Override
                public void onFailure(HttpException e) {
                    AppUtils.isComment = false;
                    Message msg = new Message();
                    msg.what = 97;
                    handler.sendMessage(msg);
                }
            });


        }


    }

    /**
     * Sends the store id and a word id, and only logs the response or error message.
     */
    private void GetCountWrodByStoreId(String wordId) {
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", businessStoreId);
        param.put("wordId", wordId);

        NetworkUtil.getInstance().getCountWrodByStoreId(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String t) {
                Log.i(TAG, t);
            }

            @Override
            public void onFailure(HttpException e) {
                Log.i(TAG, e.getMessage());
            }
        });


    }
}
