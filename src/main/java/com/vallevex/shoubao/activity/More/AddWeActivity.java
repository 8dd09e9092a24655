/*
 * Shows the "加入我们" screen. onCreate inflates the layout, then init binds the title bar, fills two
 * local string lists and asks the server for the logged-in member's applications. When the reply
 * carries result code 0, JsonHelper parses it into addWeInfos and a new MyAdapter is attached, so
 * the list only shows rows after a successful reply. The adapter reads addWeInfos directly: each
 * row takes its position text from the parsed entry's name and shows a fixed city as its address.
 */
package com.vallevex.shoubao.activity.More;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.adview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入我们
 */
public class AddWeActivity extends BaseActivity {
    /**
     * Log tag used when the applications request fails.
     */
    private String TAG = "AddWeActivity";

    protected MyListView AddWeListView;
    protected ImageView BackImg;
    protected TextView TitleTV;
    ArrayList<String> PositionArr;
    ArrayList<String> AddressPosition;
    /**
     * Set only in the success callback and null until then; MyAdapter is only created after it is
     * assigned, so getCount never reads it while null.
     */
    private List<AddWeInfo> addWeInfos;//集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_we);
        initViews();
        // init has to run after setContentView because it looks up views in that layout; initViews
        // is empty here.
        init();
    }

    private void init() {
        AddWeListView = (MyListView) findViewById(R.id.AddWeListView);//加入我们
        BackImg = (ImageView) findViewById(R.id.activity_common_title_back);//返回
        TitleTV = (TextView) findViewById(R.id.activity_common_title);//标题
        TitleTV.setText("加入我们");//加入我们
        BackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });
        initData();
        AddWeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * item点击事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        // The request is sent last, after the list view is bound, so the callback can attach its
        // adapter to a view that already exists.
        Getmemberapplications();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Builds two five-entry lists in matching order: index i of AddressPosition holds a job title
     * and index i of PositionArr holds its city.
     */
    private void initData() {
        PositionArr = new ArrayList<>();
        AddressPosition = new ArrayList<String>();

        AddressPosition.add("高级Android工程师");
        AddressPosition.add("UI设计师");
        AddressPosition.add("网页设计师");
        AddressPosition.add("UE/UX设计师");
        AddressPosition.add("高级iOS工程师");

        PositionArr.add("深圳");
        PositionArr.add("深圳");
        PositionArr.add("深圳");
        PositionArr.add("深圳");
        PositionArr.add("深圳");
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 加入我们
     */
    private void Getmemberapplications() {
        // The member id from stored login data is the only request parameter.
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", memberId);
        NetworkUtil.getInstance().Getmemberapplications(map, new RequestDataCallback() {
            @Override
            public void onSuccess(String DataString) {
                // Only result code 0 replaces the data; any other code leaves the list as it was,
                // with no adapter at all if this is the first reply.
                if (JsonHelper.GetResultCode(DataString).getResultCode() == 0) {
                    addWeInfos = JsonHelper.GetAddWeInfo(DataString);
                    // Each successful reply attaches a fresh adapter, which reads addWeInfos
                    // whenever a row is bound.
                    MyAdapter adapter = new MyAdapter();
                    AddWeListView.setAdapter(adapter);
                }
            }
            @Override
            public void onFailure(HttpException error) {
                // A failure is only logged, and the list keeps whatever it showed before.
                Log.i(TAG, error.getMessage());
            }
        });
    }

    /**
     * 自定义适配器类
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes straight from the parsed list, so an empty reply shows no rows.
            return addWeInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return addWeInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because entries carry no separate key here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            HolderView holderView;
            // View-holder reuse: a new row inflates the layout once and stores its two TextViews
            // in the tag, and a recycled row reads them back, so findViewById only runs for new
            // rows.
            if (view == null) {
                holderView = new HolderView();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addwe_listview, null);
                holderView.Item_AddWe_Position = (TextView) view.findViewById(R.id.Item_AddWe_Position);
                holderView.Item_AddWe_Address = (TextView) view.findViewById(R.id.Item_AddWe_Address);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }
            holderView.Item_AddWe_Position.setText(addWeInfos.get(position).getName());

            // The address text is fixed rather than taken from the parsed entry.
            holderView.Item_AddWe_Address.setText("深圳");
            return view;
        }

        private class HolderView {
            TextView Item_AddWe_Position;
            TextView Item_AddWe_Address;
        }
    }
}
