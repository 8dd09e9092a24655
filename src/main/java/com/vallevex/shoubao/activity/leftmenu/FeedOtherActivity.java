/*
 * Collects an "other problem" report made of a required note, a phone number and photos chosen
 * from the gallery, and uploads it as a multipart request. A horizontal RecyclerView shows the
 * chosen images followed by a placeholder entry (id -1). Tapping the placeholder opens
 * MultiImageSelectorActivity, and onActivityResult merges the returned paths into the list while
 * keeping the placeholder last. On commit, listenClick builds fileMap from the non-placeholder
 * entries and runs CommitFile on a new thread. Its callback posts message 1 or 2 to the handler,
 * which shows a toast and closes the screen on success.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.FeedAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.FeedImgInfo;
import com.vallevex.shoubao.multi_image_selector.MultiImageSelectorActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.ItemClickSupport;
import com.vallevex.shoubao.utils.ItemOnClick;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout and the title view are bound through xUtils annotations, while the other views are
 * looked up in initViews.
 */
@ContentView(value = R.layout.activity_feed_other)
public class FeedOtherActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView titleFeedOther;
    private EditText activity_feed_other, et_fedother_phone;
    private Intent intent;
    /**
     * Keyed by image path, so the same path picked twice becomes a single upload entry; the map is
     * cleared and rebuilt on every commit.
     */
    private Map<String, File> fileMap;
    /**
     * Shared with the adapter, so any change here needs notifyDataSetChanged; the last entry is
     * always the placeholder with id -1.
     */
    private ArrayList<FeedImgInfo> feedImgInfos;
    ImageView photo_feed_other;
    ImageView Feed_UpImage;
    private RecyclerView Feed_RecyclerView;
    private static int IMAGE_CODE = 100;
    private FeedAdapter adapter;
    private String pathImage;
    /**
     * Request code that ties the selector's result back to onActivityResult.
     */
    private static int REQUEST_IMAGE = 101;
    private String TAG = "FeedOtherActivity";

    /**
     * The upload callback does not touch the UI directly; it reports through this handler. If the
     * server returns a non-zero result code, no message is posted and the screen stays unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("问题提交成功");
                    finish();
                    break;
                case 2:
                    showToast("问题提交失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initViews() {
        titleFeedOther.setText("其他异常反馈");
        photo_feed_other = (ImageView) findViewById(R.id.photo_feed_other);
        Feed_UpImage = (ImageView) findViewById(R.id.Feed_UpImage);
        Feed_RecyclerView = (RecyclerView) findViewById(R.id.Feed_RecyclerView);
        activity_feed_other = (EditText) findViewById(R.id.activity_feed_other);
        et_fedother_phone = (EditText) findViewById(R.id.et_fedother_phone);
        // 控件赋值与监听
        Feed_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        fileMap = new HashMap<>();
        feedImgInfos = new ArrayList<FeedImgInfo>();
        // The list starts with only the placeholder, whose path "默认" never reaches fileMap because
        // the commit loop skips id -1.
        FeedImgInfo feedImgInfo = new FeedImgInfo();
        feedImgInfo.setImgUrl("默认");
        feedImgInfo.setId(-1);
        feedImgInfos.add(feedImgInfo);


        adapter = new FeedAdapter(this, feedImgInfos);
        Feed_RecyclerView.setAdapter(adapter);
        ItemClickSupport im = ItemClickSupport.addTo(Feed_RecyclerView);
        im.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Only the last position, the placeholder, opens the selector; taps on images do
                // nothing here, and removal goes through the adapter listener set in
                // onActivityResult.
                if (feedImgInfos.size() - 1 == position) {
                    Intent intent = new Intent(FeedOtherActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", false);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 5 - feedImgInfos.size());
                    // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                    intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.fedother_commit_problem, R.id.photo_feed_other, R.id.fedothercancel_commit_problem,
    })
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            //反馈问题
            case R.id.fedother_commit_problem:
                // Only the note is required; an empty phone is sent as is.
                if (activity_feed_other.getText().toString().equals("")) {
                    new CustomDialog(FeedOtherActivity.this, "问题反馈", "请填写完整的反馈信息！", "确定");
                } else {
                    // Clearing first means images removed since the last attempt are not uploaded
                    // again.
                    fileMap.clear();
                    for (int i = 0; i < feedImgInfos.size(); i++) {
                        if (feedImgInfos.get(i).getId() != -1) {
                            File file = new File(feedImgInfos.get(i).getImgUrl());
                            fileMap.put(feedImgInfos.get(i).getImgUrl(), file);
                        }
                    }

                    // The upload is started on a separate thread, and its outcome comes back
                    // through the handler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            CommitFile(et_fedother_phone.getText().toString(), activity_feed_other.getText().toString());
                        }
                    }).start();
                }
                break;
            case R.id.fedothercancel_commit_problem:
                finish();
                break;

        }
    }

    // 选择图片的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // On the first pick the list holds only the placeholder at index 0, which is
                // dropped here; on later picks the placeholder sits at the end and is left for the
                // loop below.
                if (feedImgInfos.size() > 0) {
                    if (feedImgInfos.get(0).getId() == -1) {
                        feedImgInfos.remove(0);
                    }
                }
                for (int i = 0; i < path.size(); i++) {
                    FeedImgInfo feedImgInfo = new FeedImgInfo();
                    // Ids are indexes within this batch, so they repeat across picks; only the
                    // value -1 matters to the commit loop.
                    feedImgInfo.setId(i);
                    feedImgInfo.setImgUrl(path.get(i));
                    feedImgInfos.add(feedImgInfo);
                }
                FeedImgInfo feedImgInfo = new FeedImgInfo();
                feedImgInfo.setImgUrl("默认");
                feedImgInfo.setId(-1);
                feedImgInfos.add(feedImgInfo);

                // Drops any placeholder that is not last. Example: [A, P] plus a newly picked B
                // becomes [A, P, B, P], and removing index 1 leaves [A, B, P].
                for (int i = 0; i < feedImgInfos.size(); i++) {
                    if (i != feedImgInfos.size() - 1) {
                        if (feedImgInfos.get(i).getId() == -1) {
                            feedImgInfos.remove(i);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Feed_RecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The remove listener is registered only after a successful pick, and it removes
                // the entry at the adapter position it receives.
                adapter.setonClickOn(new ItemOnClick() {
                    @Override
                    public void ItemonClick(int position) {
                        feedImgInfos.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //      反馈问题
    private void OtherQuestionCommit(String phone, String message) {
        // Sends only mobile and note, with no files, token or timestamp; on success it toasts and
        // closes the screen.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phone);
        param.put("note", message);
        NetworkUtil.getInstance().insertfeedbackotherissues(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                showToast("提交问题成功");
                finish();
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i(TAG, error.getMessage());
            }
        });
    }

    /**
     * Runs on the worker thread started in listenClick and posts the fields together with fileMap
     * to Urls.insertfeedbackotherissues, signed with the token and the same timestamp.
     */
    private void CommitFile(String phone, String message) {
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("mobile", phone);
        map.put("note", message);
        NetworkUtil.getInstance().postUpLoadFile(Urls.insertfeedbackotherissues, user_Token, time, map, fileMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // A result code of 0 from JsonHelper maps to message 1, which shows a toast and
                // finishes the activity.
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }


            }

            @Override
            public void onFailure(HttpException error) {
                // A transport failure maps to message 2; the error text is placed in obj, but the
                // handler shows a fixed toast.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = error.getMessage();
                handler.sendMessage(msg);
            }
        });
    }
}
