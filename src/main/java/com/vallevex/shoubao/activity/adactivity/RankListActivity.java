/*
 * Shows one of two ad rankings, chosen by the "ranktype" extra: 1 for the money ranking, 3 for the
 * click-count ranking. initViews runs after xUtils has injected the annotated views. It sets the
 * title, prepares the ListView and starts the matching request. The callback fills that type's
 * list, installs a new MyAdapter and loads the first entry's image into the header ivTopOne. Rows
 * are MatrixView items. A scroll listener moves the frame holding the list relative to the header,
 * using the offset from getScrollY. Tapping a row opens TestIntegralActivity for money entries or
 * DianZanActivity for click entries.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.IntegralRankEntity;
import com.vallevex.shoubao.entity.adentity.RankListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.adview.MatrixView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告榜单列表界面
 */
@ContentView(R.layout.activity_rank_list)
public class RankListActivity extends BaseActivity {
    /**
     * Header image that shows the first entry of whichever list was loaded.
     */
    @ViewInject(R.id.rank_top1)
    private ImageView ivTopOne;

    /**
     * Frame whose position or scroll the scroll listener adjusts against the header.
     */
    @ViewInject(R.id.RankList_Frame)
    private FrameLayout RankList_Frame;

    private MatrixView matrixRow;

    /**
     * Screen height in pixels, read in initViews and used to size every inflated row.
     */
    private int height;

    private static int GaPosition;

    private String TAG = "RankListActivity";

    /**
     * True until the list is first touched. It selects which of the two positioning rules onScroll
     * applies.
     */
    private boolean isFirst = true;

    int type;

    @ViewInject(R.id.lv_rank_listview)
    private ListView rangListView;//点赞数广告榜单列表控件

    @ViewInject(R.id.activity_common_title)
    private TextView titleRank;

    /**
     * Reused across responses: cleared and refilled on each successful click-count reply.
     */
    private List<RankListEntity.DataEntity.ResultListEntity> listEntities3 = new ArrayList<>();//点击数广告列表实体类
    /**
     * Reused across responses for the money ranking, and also passed whole to
     * TestIntegralActivity.
     */
    private List<IntegralRankEntity.DataEntity.ResultListEntity> listEntities1 = new ArrayList<>();//金额榜列表实体类


    @Override
    protected void initViews() {
        //得到屏幕高度
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        // A missing extra gives 0, which closes the screen. A value other than 0, 1 or 3 leaves
        // the screen with no title and no request.
        type = getIntent().getIntExtra("ranktype", 0);
        Log.i("type=", type + "");
        switch (type) {
            case 0://默认
                finish();
                break;
            case 1://金额榜
                titleRank.setText("最佳排行");
                initList();
                getIntegralRankData();
                break;
            case 3://点赞数榜
                titleRank.setText("榜上有名");
                initList();
                getData();
                break;
        }
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter {
        private List<RankListEntity.DataEntity.ResultListEntity> list3;//点赞数广告实体列表
        private List<IntegralRankEntity.DataEntity.ResultListEntity> list1;//最佳排行实体列表
        private int type;

        /**
         * 构造方法
         *
         * @param list
         * @param type 点赞数或金额
         */
        public MyAdapter(List list, int type) {
            // The list is stored in the field that matches type. For any other type both fields
            // stay null and getCount returns 0. The raw List must hold entities of the matching
            // class.
            this.type = type;
            switch (type) {
                case 1:
                    this.list1 = list;
                    break;
                case 3:
                    this.list3 = list;
                    break;
            }
        }

        @Override
        public int getCount() {
            // Counts only the list selected by type. A null list counts as 0.
            int count = 0;
            switch (type) {
                case 1:
                    if (list1 != null) {
                        count = list1.size();
                    }
                    break;
                case 3:
                    if (list3 != null) {
                        count = list3.size();
                    }
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            switch (type) {
                case 1:
                    if (list1 != null) {
                        object = list1.get(position);
                    }
                    break;
                case 3:
                    if (list3 != null) {
                        object = list3.get(position);
                    }
                    break;
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHandler vHandler = null;
            if (convertView == null) {
                //实例化自定义的ViewHandler
                vHandler = new ViewHandler();
                // matrixRow always refers to the most recently inflated row. Recycled rows reuse their
                // ViewHandler tag and are not inflated again.
                matrixRow = (MatrixView) LayoutInflater.from(RankListActivity.this).inflate(R.layout.item_activity_rank_listview, null);
                convertView = matrixRow;
                Log.i("屏幕高度==", height + "listview高度==" + (height / 2 + height / 6));
                // For a 1920-pixel screen this passes 960 + 2 + 480 = 1442 to the row, and the
                // angle factor is set to 30.
                matrixRow.setParentHeight(height / 2 + 2 + height / 4);
                matrixRow.setFullAngelFactor(30f);
                //分别获得对应的控件
                vHandler.rank = (ImageView) convertView.findViewById(R.id.image_rank);
                vHandler.rankTop = (TextView) convertView.findViewById(R.id.rank_top);
                vHandler.rankNum = (TextView) convertView.findViewById(R.id.rank_click_num);
                vHandler.llRan = (LinearLayout) convertView.findViewById(R.id.ll_ran);
                convertView.setTag(vHandler);
            } else {
                //convertView已经保存着上次滑动过程中的vHandler
                vHandler = (ViewHandler) convertView.getTag();
            }
            switch (type) {
                case 1://金额榜
                    // Money entries come from list1 and click entries from list3. Using the wrong
                    // type for a list would make get return the wrong class.
                    final IntegralRankEntity.DataEntity.ResultListEntity integralRankEntity = list1.get(position);
                    if (integralRankEntity != null) {
                        Picasso.with(RankListActivity.this).load(Urls.GetImgIp() + integralRankEntity.getUrl()).placeholder(R.mipmap.app_print_default).into(vHandler.rank);
                        // The label is 1-based, so position 0 shows "TOP1".
                        vHandler.rankTop.setText("TOP" + (position + 1));
                        vHandler.rankNum.setText("金额：" + integralRankEntity.getMyMoney());
                        // The listener is replaced on every bind, because a recycled row may now
                        // show a different entry.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adid = integralRankEntity.getAdId();
                                String adidStr = adid + "";
                                Intent mIntent = new Intent(RankListActivity.this, TestIntegralActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole money list is sent serialized, together with the
                                // tapped position, so the next screen can page through the
                                // ranking. The cast works because listEntities1 is an ArrayList.
                                bundle.putSerializable("list1", (Serializable) list1);
                                mIntent.putExtra("GaPosition", position);
                                mIntent.putExtra("adId", adidStr);
                                mIntent.putExtra("bundle", bundle);
                                mIntent.putExtra("businessId", integralRankEntity.getBusinessId() + "");
                                startActivity(mIntent);
                            }
                        });
                    } else {
                        // A null entry hides the image and the text block of this row.
                        vHandler.rank.setVisibility(View.INVISIBLE);
                        vHandler.llRan.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3://点赞数榜
                    final RankListEntity.DataEntity.ResultListEntity resultListEntity = list3.get(position);
                    if (resultListEntity != null) {
                        Picasso.with(RankListActivity.this).load(Urls.GetImgIp() + resultListEntity.getUrl()).into(vHandler.rank);
                        vHandler.rankTop.setText("TOP" + (position + 1));
                        vHandler.rankNum.setText("点击数：" + resultListEntity.getCnt());
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The numeric ad id and business id are sent as strings.
                                int adid = resultListEntity.getAdId();
                                String adidStr = adid + "";
                                Intent mIntent = new Intent(RankListActivity.this, DianZanActivity.class);
                                mIntent.putExtra("adId", adidStr);
                                mIntent.putExtra("businessId", resultListEntity.getBusiness_id() + "");
                                startActivity(mIntent);
                            }
                        });
                    } else {
                        vHandler.rank.setVisibility(View.INVISIBLE);
                        vHandler.llRan.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * 自定义视图
         */
        private class ViewHandler {
            private ImageView rank;
            private TextView rankTop;
            private TextView rankNum;
            private LinearLayout llRan;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //设置ListView
    private void initList() {
        try {
            // Reflection failures are caught and printed, so the list still works without the flag
            // change.
            changeGroupFlag(rangListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rangListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch switches onScroll to offset-based positioning. Returning false
                // leaves the touch for the ListView to handle.
                isFirst = false;
                return false;
            }
        });
        rangListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i(TAG, "=========onScrollStateChanged");

            }

            @TargetApi(21)
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every visible row is invalidated on each scroll callback so the MatrixView rows
                // redraw for their new position.
                for (int i = 0; i < rangListView.getChildCount(); i++) {
                    rangListView.getChildAt(i).invalidate();
                }


                int y = getScrollY();
                // Before any touch the frame is placed at the header's y. After a touch it is
                // scrolled by the list offset plus the header height / 1.1, e.g. y = 650 and a
                // 550-pixel header give 650 + 500 = 1150.
                if (isFirst) {
                    int imageHeight = (int) (ivTopOne.getY());
                    RankList_Frame.setY(imageHeight);
                } else {
                    Log.i(TAG, "y=======onScroll" + y);
                    int imageHeight = (int) (ivTopOne.getHeight() / 1.1f);
                    RankList_Frame.setScrollY(y + imageHeight);
                }


            }
        });
        // Initial placement of the frame at the header's current y, which can still be 0 before
        // the first layout pass.
        int imageHeight = (int) (ivTopOne.getY());
        RankList_Frame.setY(imageHeight);
    }

    /**
     * listView 滚动距离
     * @return
     */
    public int getScrollY() {
        // Estimates the pixel offset as rows above times the first row's height, plus how far the
        // first row is hidden. For example, position 3, height 200 and top -50 give 600 + 50 =
        // 650. This assumes rows of equal height.
        int y = 0;
        View firstRow = rangListView.getChildAt(0); //this is the first visible row
        if (firstRow != null) {
            int firstVisiblePosition = rangListView.getFirstVisiblePosition();
            int itemHeight = firstRow.getHeight();
            int firstRowTop = firstRow.getTop();
            y = -firstRowTop + firstVisiblePosition * itemHeight;
        }
        return y;
    }

    /**
     * 获取在从服务器获取点击数榜单列表数据
     */
    private void getData() {
        // The request carries the login token, the member id and a millisecond timestamp, also
        // sent as a separate argument.
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        NetworkUtil.getInstance().getAdBySevenClickCount(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Gson gson = new Gson();
                Log.i("onSuccess::", responseInfo);
                RankListEntity entity = gson.fromJson(responseInfo, RankListEntity.class);
                // Only resultCode 0 updates the screen, and each success installs a fresh adapter.
                // Any other code leaves the list as it was.
                if (entity.getResultCode() == 0) {
                    listEntities3.clear();
                    listEntities3.addAll(entity.getData().getResultList());
                    MyAdapter adapter = new MyAdapter(listEntities3, type);
                    rangListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (!listEntities3.isEmpty()) {
                        // The header shows the top entry, with a placeholder and error image if
                        // the load does not succeed.
                        Picasso.with(RankListActivity.this).load(Urls.GetImgIp() + listEntities3.get(0).getUrl())
                                .placeholder(R.mipmap.app_img_750x500).error(R.mipmap.app_img_750x500)
                                .into(ivTopOne);
                    }

                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A failure is only logged; the list stays empty.
                Log.i("onFailure::", error + "");
            }
        });
    }

    /**
     * 获取最佳排行数据
     */
    private void getIntegralRankData() {
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);

        NetworkUtil.getInstance().getAdUnitranKing(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Gson gson = new Gson();
                Log.i("onSuccess::", responseInfo);
                IntegralRankEntity entity = gson.fromJson(responseInfo, IntegralRankEntity.class);
                if (entity.getResultCode() == 0) {
                    listEntities1.clear();
                    listEntities1.addAll(entity.getData().getResultList());
                    // Type 1 here makes the adapter read list1.
                    MyAdapter adapter = new MyAdapter(listEntities1, type);
                    rangListView.setAdapter(adapter);
                    if (!listEntities1.isEmpty()) {
                        Picasso.with(RankListActivity.this).load(Urls.GetImgIp() + listEntities1.get(0).getUrl())
                                .placeholder(R.mipmap.app_img_750x500).error(R.mipmap.app_img_750x500)
                                .into(ivTopOne);
                    }
                }
            }

            // A failure is ignored; the list and header stay as they were.
            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * Clears the two lowest bits of the ViewGroup field mGroupFlags on the given view. In the
     * Android framework these are the clip-children and clip-to-padding flags, so rows can draw
     * outside their bounds.
     */
    public void changeGroupFlag(Object obj) throws Exception {
        // For a plain ListView, three superclass steps (AbsListView, AdapterView, ViewGroup) reach
        // the class that declares mGroupFlags. For a deeper subclass no field matches, and the
        // loop changes nothing.
        Class cls = obj.getClass().getSuperclass().getSuperclass().getSuperclass();
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            if (f.getName().equals("mGroupFlags")) {
                f.setAccessible(true);
                // The int field is read boxed, then written back boxed after masking.
                Integer value = (Integer) f.get(obj);
                // The AND keeps only the bits that are set in the mask. For example, a value of
                // 0x2F becomes 0x2C.
                value = value & 0xfffffffc;
                f.set(obj, value);
            }
        }
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 事件监听器
     *
     * @param view
     */
    @OnClick(R.id.activity_common_title_back)
    private void listernClick(View view) {
        // Bound by the xUtils @OnClick annotation to the back button of the shared title layout.
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
}
