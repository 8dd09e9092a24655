/*
 * Shows the house list header with the current location text and lets the user locate again. On
 * open it reads the "descride" entry from the static location map held by AdFragment, falling back
 * to a fixed Shenzhen address when that entry is null. Tapping the address builds a new
 * LocationClient and MyLocationListener, wraps them in a MyLocation, and reads its map straight
 * away. When that map is non-null, its "descride" entry replaces the text. A toast then shows the
 * "addr" entry, or the word null when there is no map. The back button closes the screen.
 */
package com.vallevex.shoubao.activity.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.fragment.AdFragment;
import com.vallevex.shoubao.listener.locationlistener.MyLocation;
import com.vallevex.shoubao.listener.locationlistener.MyLocationListener;

import java.util.Map;

@ContentView(R.layout.activity_houselist)
public class HouseListActivity extends BaseActivity {

    /**
     * 定位坐标
     */
    @ViewInject(R.id.activity_houselist_location_address)
    private TextView locationTv;
    /**
     * 百度定位
     */
    private LocationClient locationClient;
    private BDLocationListener mLocationListener;
    private MyLocation myLocation;

    @Override
    protected void initViews() {

        //静态变量中的定位信息，没有时显示默认地址
        if (AdFragment.location.getMap().get("descride")!=null){

            locationTv.setText(AdFragment.location.getMap().get("descride"));

        }else{
            locationTv.setText("深圳市南山区宝能太古城附近");
        }



    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_houselist_title_back,R.id.activity_houselist_location_address})
    private void viewClick(View view){
        switch (view.getId()){
            case R.id.activity_houselist_title_back://返回
                this.finish();
                break;
            case R.id.activity_houselist_location_address://重新定位

                // Each tap creates a fresh client and listener, replacing the ones from an earlier
                // tap.
                locationClient = new LocationClient(this);
                mLocationListener = new MyLocationListener();
                //后去返回值坐标

                myLocation = new MyLocation(locationClient, mLocationListener);

                // The map is read right after the MyLocation is constructed, with no wait for a
                // later location callback.
                Map<String, String> map = myLocation.getMap();
                if (map!=null){
                    Log.i("MAP::", map.size() + "");
                    Log.i("Location::",map.get("addr"));


                    // A missing "descride" key sets null as the text.
                    locationTv.setText(map.get("descride"));

                }

                // The null check lets the toast still appear when there is no map, showing
                // "HouseListActivity...null".
                Toast.makeText(this,"HouseListActivity..."+(map != null ? map.get("addr") : null),Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's reference to the MyLocation wrapper when the activity is destroyed.
        myLocation = null;
    }
}
