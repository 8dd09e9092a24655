/*
 * Shows a list of ads from the server in two linked views: a Gallery strip and a full-size
 * ViewPager over the same list. onCreate calls initViews, which ends with getData. The network
 * callback fills adList and passes it to initRes, which builds both adapters and ties their
 * selections together. MyAdapter builds each page's image from ImageFileCache, or loads it with
 * Picasso and then caches it. adId is the shared state: the gallery listeners write it, and a tap
 * on any page reads it to open DianZanActivity.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.adadapter.GalleryAdapter;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.imageutils.ImageFileCache;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：平面广告功能界面
 */
public class PlaneAdActivity extends Activity {
    private ImageView planeAdBack;//返回按钮
    private Gallery gallery;
    private TextView titlePlaneAd;//标题

    private GalleryAdapter adapter;
    /**
     * Set from the gallery adapter's count at the end of initRes; stays 0 until a non-empty list
     * has arrived.
     */
    private int count_drawble = 0;//轮播图数量
    private MyAdapter vpAdapter;
    private ViewPager switcher;
    private static int MSG_UPDATE = 1;
    private int cur_index = 0;
    /**
     * Filled only by a successful response, and cleared before each refill. The gallery listeners
     * index into this list, and initRes receives this same instance.
     */
    private List<PlaneAdListEntity.DataEntity.ResultListEntity> adList =new ArrayList<PlaneAdListEntity.DataEntity.ResultListEntity>();
    /**
     * Written by the gallery's click and selection listeners and read by page taps. While it is
     * null or empty, a tap on a page opens nothing.
     */
    private String adId;
    private Intent intent;
    private TextView photos;
    private TextView emptyTv;//空视图

    /**
     * 页面创建方法
     *
     * @param savedInstanceState 页面状态保存
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planead);
        // Data arrives asynchronously after onCreate returns, because initViews starts the network
        // request.
        initViews();
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        // The title text and back button sit inside an included title layout, so the lookup finds
        // the container first and then the child.
        titlePlaneAd = (TextView) findViewById(R.id.activity_planead_title).findViewById(R.id.activity_common_title);//标题名称
        titlePlaneAd.setText("平面广告");
        emptyTv = (TextView) findViewById(R.id.activity_planead_plane_emptyview);

        planeAdBack = (ImageView) findViewById(R.id.activity_planead_title).findViewById(R.id.activity_common_title_back);//返回按钮
        gallery = (Gallery) findViewById(R.id.mygallery);
        switcher = (ViewPager) findViewById(R.id.switcher_ad);
        photos = (TextView) findViewById(R.id.tv_planead_photos);

        planeAdBack.setOnClickListener(new View.OnClickListener() {//返回按钮点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so that switcher, gallery and emptyTv are already bound when the callback
        // touches them.
        getData();//获取数据
    }

    /**
     * 给图片控件添加图片
     *
     * @param urlImageList 轮播图url列表
     */
    private void initRes(final List<PlaneAdListEntity.DataEntity.ResultListEntity> urlImageList) {
        // getData only calls this with a non-empty list, so the empty branch only logs.
        if (urlImageList.size() == 0) {
            Log.i("图片数据：", "图片数据为空");
        } else {
            gallery = (Gallery) findViewById(R.id.mygallery);
            switcher = (ViewPager) findViewById(R.id.switcher_ad);
            vpAdapter = new MyAdapter(urlImageList, this);
            // A limit equal to the list size keeps every page alive, e.g. with 5 ads no page is
            // destroyed, so instantiateItem and the image load run once per page.
            switcher.setOffscreenPageLimit(urlImageList.size());
            switcher.setAdapter(vpAdapter);
            switcher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Swiping the pager moves the gallery selection. The gallery's onItemSelected then
                // sets the pager to the position it already shows.
                public void onPageSelected(int position) {
                    gallery.setSelection(position);
                }

                public void onPageScrollStateChanged(int state) {

                }
            });

            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The index is reduced modulo the list size. urlImageList and adList are the
                    // same list here, so the sizes agree.
                    adId = adList.get(position%adList.size()).getAdId();
                    if (urlImageList.size() != 0) {
                        switcher.setCurrentItem(position);
                    }
                    if (adId != null && adId == "");
                }
            });
            adapter = new GalleryAdapter(PlaneAdActivity.this, urlImageList);
            gallery.setAdapter(adapter);
            // Start on the second item when there are more than two ads, e.g. 3 ads give index 1
            // and 2 ads give index 0.
            if (urlImageList.size() > 2) {//轮播起始图片位置
                gallery.setSelection(1);
            } else {
                gallery.setSelection(0);
            }

            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting an item in the strip records its adId for page taps and moves the
                    // pager to the same index.
                    adId = adList.get(position).getAdId();
                    if (urlImageList.size() != 0) {
                        switcher.setCurrentItem(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            count_drawble = adapter.getCount();
        }

    }

    /**
     * 适配器，将图片放入ViewPager切换
     */
    class MyAdapter extends PagerAdapter {
        /**
         * Holds the same list reference passed in, so it reflects later changes to adList.
         */
        private List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist;
        private Context mContext;
        private Picasso picasso;
        /**
         * Comes from the application object; the same cache is read before loading and written
         * after loading.
         */
        private ImageFileCache imageFileCache;

        /**
         * 构造方法
         *
         * @param adlist   轮播图资源链接
         * @param mContext 上下文
         */
        public MyAdapter(List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist, Context mContext) {
            this.adlist = adlist;
            this.mContext = mContext;
            picasso = Picasso.with(mContext);
            imageFileCache = BaseApplication.getApplication().getImageFileCache();
        }

        /**
         * 获取图片数量
         *
         * @return 数量
         */
        @Override
        public int getCount() {
            // A null list yields zero pages.
            return adlist == null ? 0 : adlist.size();
        }

        /**
         * 判断item和object是不是同一个
         *
         * @param view   view对象
         * @param object object对象
         * @return 判断的bool值
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        /**
         * 实例化一张图片的item
         *
         * @param container container
         * @param position  item的位置
         * @return 当前要实例化的object对象 就是当前position对应的view对象
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            // The cache key is the image host prefix plus the entry's relative URL. saveBitmap
            // below uses the same string, so a later instantiation of this page finds it.
            if (imageFileCache.getImage(Urls.GetImgIp()+adlist.get(position).getUrl())!= null) {
                imageView.setImageBitmap(imageFileCache.getImage(Urls.GetImgIp()+adlist.get(position).getUrl()));
                Log.i("Plane::","从缓存中读取图片！");
            } else {
                // Picasso's get() may not run on the main thread: the picture is fetched on a
                // thread of its own and shown on the page once it is there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // get() blocks until the image is decoded. On IOException the trace is
                            // printed and the page stays blank.
                            final Bitmap bitmap = picasso.load(Urls.GetImgIp() + adlist.get(position).getUrl()).get();
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                            // Saved after the display is posted, so the next time this page is
                            // built it takes the cache branch.
                            imageFileCache.saveBitmap(bitmap, Urls.GetImgIp()+adlist.get(position).getUrl());
                            Log.i("url::", Urls.GetImgIp()+adlist.get(position).getUrl());
                            Log.i("Plane::","从缓存中读取图片！");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // The tap sends the adId current at click time, i.e. the last gallery selection, not a
            // value bound to this page. Nothing opens while adId is null or empty.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adId != null && !adId.equals("")) {
                        intent = new Intent(PlaneAdActivity.this, DianZanActivity.class);
                        intent.putExtra("adId", adId);
                        startActivity(intent);
                    }

                }
            });
            // The view must be attached to the container before it is returned as the page key.
            container.addView(imageView);
            return imageView;
        }

        /**
         * 删除一条item
         *
         * @param container container 容器
         * @param position  当前需要删除item的位置
         * @param object    当前需要删除item的Object对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }



    }

    /**
     * 从服务器获取广告列表数据
     */
    private void getData() {
        // The request carries the login location, member id and a millisecond timestamp. The
        // timestamp is passed both inside the map and as a separate argument.
        double latitude = GetLoginData.getLatitude();
        double longitude = GetLoginData.getLongitude();
        Log.i("平面广告，j，w：", longitude + ":" + latitude);
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        NetworkUtil.getInstance().getCanClickPrintAd(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.i("onSuccess:", responseInfo);
                Gson gson = new Gson();
                PlaneAdListEntity planeAdListEntity = gson.fromJson(responseInfo, PlaneAdListEntity.class);
                // Only resultCode 0 takes the data path. Any other code shows a toast and hides
                // both image views.
                if (planeAdListEntity.getResultCode() == 0) {
                    // Clearing first means a repeated response replaces the list instead of
                    // appending duplicates.
                    adList.clear();
                    List<PlaneAdListEntity.DataEntity.ResultListEntity> list = planeAdListEntity.getData().getResultList();
                    adList.addAll(list);
                    if (adList.size() != 0) {
                        initRes(adList);
                    } else {
                        // For an empty result only the pager is hidden here; the gallery keeps its
                        // visibility.
                        switcher.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(PlaneAdActivity.this, "没有可点击的广告！", Toast.LENGTH_LONG).show();
                    switcher.setVisibility(View.GONE);
                    gallery.setVisibility(View.GONE);
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("onFailure",error+"");
                // On a network failure both views are hidden and the empty view is shown.
                switcher.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

}
