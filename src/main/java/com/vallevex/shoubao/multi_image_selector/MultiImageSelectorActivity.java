/*
 * Builds the picker from two lists that the activity and its adapter share. initDatas fills
 * imageList once from a MediaStore query, and MyAdapter draws one cell per imageList entry, ticked
 * when resultList holds that path. The item-click handler edits resultList, refreshes the button
 * label through updateCommit and redraws the grid. returnResult packs resultList into the reply
 * Intent and finishes; it runs after a single-mode tap or from the commit button.
 */
package com.vallevex.shoubao.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: shows the device's pictures (MediaStore), newest first. In single mode a tap returns
 * that picture; in multi mode up to "max_select_count" are ticked and returned with 完成. The
 * paths go back under "select_result" with RESULT_OK.
 */
@ContentView(R.layout.activity_multi_image_selector)
public class MultiImageSelectorActivity extends BaseActivity {

    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.multi_image_selector_gv)
    private GridView imageGv;
    @ViewInject(R.id.multi_image_selector_commit)
    private Button commitBtn;

    /**
     * Read from "select_count_mode" and defaults to MODE_MULTI when the extra is absent.
     */
    private int mode;
    /**
     * Defaults to 9. It is checked only in multi mode, and only when a picture is being added.
     */
    private int maxCount;
    private List<String> imageList = new ArrayList<>();
    /**
     * An ArrayList because putStringArrayListExtra needs one; it keeps the paths in the order they
     * were ticked.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void initViews() {
        titleTv.setText("选择图片");
    }

    @Override
    protected void initDatas(Intent intent) {
        mode = intent.getIntExtra("select_count_mode", MODE_MULTI);
        maxCount = intent.getIntExtra("max_select_count", 9);
        commitBtn.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Called before anything is selected, so with the defaults the label starts as 完成(0/9).
        updateCommit();

        // Only the DATA column is requested, so index 0 below is the file path; DATE_ADDED DESC
        // puts the newest pictures first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path or with a missing file are dropped, so every grid position
                // indexes a file that existed at load time.
                if (path != null && new File(path).exists()) {
                    imageList.add(path);
                }
            }
            cursor.close();
        }
        adapter = new MyAdapter();
        imageGv.setAdapter(adapter);
        imageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imageList.get(position);
                // A single-mode tap adds the path and finishes at once. The label and grid updates
                // after it still run, but the screen is already closing.
                if (mode == MODE_SINGLE) {
                    resultList.add(path);
                    returnResult();
                } else if (resultList.contains(path)) {
                    // remove(Object) with a String argument drops the matching path, not an index.
                    resultList.remove(path);
                } else if (resultList.size() >= maxCount) {
                    showToast("最多只能选择" + maxCount + "张图片哦！");
                } else {
                    resultList.add(path);
                }
                updateCommit();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateCommit() {
        commitBtn.setText("完成(" + resultList.size() + "/" + maxCount + ")");
    }

    private void returnResult() {
        Intent data = new Intent();
        // Pressing the button with nothing ticked still returns RESULT_OK, with an empty list.
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.activity_common_title_back, R.id.multi_image_selector_commit})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.multi_image_selector_commit:
                returnResult();
                break;
        }
    }

    /**
     * One cell per picture, ticked while it is selected.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHandler viewHandler;
            // Cells are recycled. A new cell is inflated, and its children cached in the tag, only
            // when there is no old view to reuse.
            if (convertView == null) {
                viewHandler = new ViewHandler();
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this).inflate(R.layout.item_multi_image_selector, null);
                viewHandler.imageIv = (ImageView) convertView.findViewById(R.id.item_multi_image_selector_iv);
                viewHandler.checkCb = (CheckBox) convertView.findViewById(R.id.item_multi_image_selector_cb);
                convertView.setTag(viewHandler);
            } else {
                viewHandler = (ViewHandler) convertView.getTag();
            }
            String path = imageList.get(position);
            // Each picture is scaled and cropped to 200 by 200, with the placeholder shown until
            // it loads. Loading into a reused ImageView replaces Picasso's earlier request for
            // that view.
            Picasso.with(MultiImageSelectorActivity.this).load(new File(path))
                    .resize(200, 200).centerCrop()
                    .placeholder(R.mipmap.app_img_default_load)
                    .into(viewHandler.imageIv);
            viewHandler.checkCb.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
            // Set on every bind, because a recycled cell still carries the previous picture's tick
            // state.
            viewHandler.checkCb.setChecked(resultList.contains(path));
            return convertView;
        }

        private class ViewHandler {
            private ImageView imageIv;
            private CheckBox checkCb;
        }
    }
}
