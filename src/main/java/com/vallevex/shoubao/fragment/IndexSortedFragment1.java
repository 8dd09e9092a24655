/*
 * Renders one page of a trade grid with up to ten cells, in two horizontal rows of five, each cell
 * showing an icon above a trade name. newInstance stores a page index and a last-page flag as
 * arguments; onCreate reads them, builds the icon map and loads the shared trade list;
 * onCreateView injects the root layout and calls initViews. initViews takes the full-page path,
 * which slices ten entries into top and bottom arrays, or the last-page path, which takes the
 * remaining entries and pads the rows with blank cells. Icons come from local drawables keyed by
 * the image file name in each trade's URL. Tapping a cell calls isSub_Industry, which starts one
 * of two activities depending on the trade's count.
 */
package com.vallevex.shoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.SecondaryActivity;
import com.vallevex.shoubao.activity.list.MerchantListActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexSortedFragment1 extends Fragment {

    /**
     * Argument keys: the first holds the zero-based page index, the second whether this fragment
     * shows the final, possibly partial, page.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared by every page; each page reads only its own ten-entry slice, starting at index page *
     * 10.
     */
    public List<TradeEntity.DataEntity> tradeList;
    /**
     * Null until ViewUtils.inject runs in onCreateView; both row layouts are later added to it.
     */
    @ViewInject(R.id.fragment_index_sorted_fragment1_linearlayout)
    private LinearLayout linearLayout;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Recreated by setViewParams on each render, so every render starts with empty rows.
     */
    private LinearLayout linearLayoutTop, linearLayoutBottom;
    private ViewGroup.LayoutParams imageViewParams;
    private LinearLayout.LayoutParams paramsParent;
    private LinearLayout.LayoutParams paramsSon;
    /**
     * Stays 0 when no arguments were set or the trade list was null.
     */
    private int mParam1;
    private boolean mParam2;
    /**
     * Filled only on the full-page path: topTrades holds slice entries 0–4 and bottomTrades holds
     * entries 5–9.
     */
    private TradeEntity.DataEntity[] topTrades, bottomTrades;
    /**
     * The current page's slice, cleared in initViews before it is refilled; the last-page click
     * listeners read it when tapped, so its contents must stay in place after rendering.
     */
    private List<TradeEntity.DataEntity> tempTrade = new ArrayList<>();
    /**
     * Label size in scaled pixels, applied to each cell by setTvAndLl.
     */
    private int textSize = 13;
    /**
     * Replaced by MainActivity's current city on every tap, before it is put into the intent.
     */
    private int cityId = 199;
    private Intent mIntent;
    /**
     * Filled by initMap in onCreate; maps an icon name to a drawable resource id.
     */
    Map<String, Integer> ImgMap;

    public IndexSortedFragment1() {
        // Required empty public constructor
    }

    /**
     * For example, newInstance(2, false) gives a fragment that renders trades 20–29 as a full
     * page.
     */
    public static IndexSortedFragment1 newInstance(int param1, boolean param2) {
        IndexSortedFragment1 fragment = new IndexSortedFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because rendering in onCreateView looks up ImgMap for every cell.
        initMap();
        // If this is null, initViews shows a dialog instead of building the grid.
        tradeList = GetLoginData.getTradeList11();
        // Arguments are read only for a non-null list; otherwise mParam1 and mParam2 keep 0 and
        // false, and initViews takes the dialog branch anyway.
        if (tradeList != null && tradeList.size() >= 0) {

            if (getArguments() != null) {
                mParam1 = getArguments().getInt(ARG_PARAM1);
                mParam2 = getArguments().getBoolean(ARG_PARAM2);
            }
        }
    }

    /**
     * Keys are image file names without their extension, taken from each trade's imageurl. Lookup
     * is case-sensitive, so "DIY", "KTV" and "4S" must match exactly. A name with no key leaves
     * the icon without a background.
     */
    private void initMap() {
        ImgMap = new HashMap<>();
        ImgMap.put("aiche", R.mipmap.aiche);
        ImgMap.put("bangongyongpin", R.mipmap.bangongyongpin);
        ImgMap.put("caizhuangzaoxing", R.mipmap.caizhuangzaoxing);
        ImgMap.put("chacanting", R.mipmap.chacanting);
        ImgMap.put("chaguan", R.mipmap.chaguan);
        ImgMap.put("cheshipeijian", R.mipmap.cheshipeijian);
        ImgMap.put("chike", R.mipmap.chike);
        ImgMap.put("chongwufuwu", R.mipmap.chongwufuwu);
        ImgMap.put("chuancai", R.mipmap.chuancai);
        ImgMap.put("chuangyicai", R.mipmap.chuangyicai);
        ImgMap.put("dianzichanpin", R.mipmap.dianzichanpin);
        ImgMap.put("DIY", R.mipmap.diy);
        ImgMap.put("chexian", R.mipmap.chexian);//保险
        ImgMap.put("dongbeicai", R.mipmap.dongbeicai);
        ImgMap.put("dongnanyacai", R.mipmap.dongnanyacai);
        ImgMap.put("ertongquwei", R.mipmap.ertongquwei);
        ImgMap.put("4S", R.mipmap.fours);
        ImgMap.put("gangqin", R.mipmap.gangqin);
        ImgMap.put("guzheng", R.mipmap.guzheng);
        ImgMap.put("haixian", R.mipmap.haixian);
        ImgMap.put("hanguoliaoli", R.mipmap.hanguoliaoli);
        ImgMap.put("hanshidingzhuang", R.mipmap.hanshidingzhuang);
        ImgMap.put("hanyu", R.mipmap.hanyu);
        ImgMap.put("huazhuang", R.mipmap.huazhuangpin);
        ImgMap.put("huiyi", R.mipmap.huiyi);
        ImgMap.put("hunjieshoushi", R.mipmap.hunjieshoushi);
        ImgMap.put("hunqinggongsi", R.mipmap.hunqinggongsi);
        ImgMap.put("hunshalifu", R.mipmap.hunshalifu);
        ImgMap.put("hunshasheying", R.mipmap.hunshasheying);
        ImgMap.put("jiangzhecai", R.mipmap.jiangzhecai);
        ImgMap.put("jiajujiancai", R.mipmap.jiajujiancai);
        ImgMap.put("jiaoyupeixun", R.mipmap.jiaoyupeixun);
        ImgMap.put("jiaxiao", R.mipmap.jiaxiao);
        ImgMap.put("jiazheng", R.mipmap.jiazheng);
        ImgMap.put("huoguo", R.mipmap.huoguo);//火锅
        ImgMap.put("jiehun", R.mipmap.jiehun);//结婚
        ImgMap.put("jinrongfuwu", R.mipmap.jinrongfuwu);
        ImgMap.put("jita", R.mipmap.jita);
        ImgMap.put("jiudian", R.mipmap.jiudian);
        ImgMap.put("dichan", R.mipmap.dichan);
        ImgMap.put("kafeiting", R.mipmap.kafeiting);
        ImgMap.put("KTV", R.mipmap.ktv);
        ImgMap.put("kuaizhaochongyin", R.mipmap.kuaizhaochongyin);
        ImgMap.put("liren", R.mipmap.liren);
        ImgMap.put("liuxue", R.mipmap.liuxue);
        ImgMap.put("lvyou", R.mipmap.lvyou);
        ImgMap.put("meifa", R.mipmap.meifa);
        ImgMap.put("meijia", R.mipmap.meijia);
        ImgMap.put("meirong", R.mipmap.meirong);
        ImgMap.put("meishi", R.mipmap.meishi);
        ImgMap.put("meishu", R.mipmap.meishu);
        ImgMap.put("mianbaotiandian", R.mipmap.mianbaotiandian);
        ImgMap.put("mishitaotuo", R.mipmap.mishitaotuo);
        ImgMap.put("nianshenguohu", R.mipmap.nianshenguohu);
        ImgMap.put("peiyanjing", R.mipmap.peiyanjing);
        ImgMap.put("pijuhuli", R.mipmap.pijuhuli);
        ImgMap.put("qinziyoule", R.mipmap.qinziyoule);
        ImgMap.put("qichemeirong", R.mipmap.qichemeirong);
        ImgMap.put("qichezhizao", R.mipmap.qichezhizao);
        ImgMap.put("qingzhencai", R.mipmap.qingzhencai);
        ImgMap.put("qinzi", R.mipmap.qinzi);
        ImgMap.put("qinzisheying", R.mipmap.qinzisheying);
        ImgMap.put("qitameishi", R.mipmap.qitameishi);
        ImgMap.put("qudou", R.mipmap.qudou);
        ImgMap.put("ribenliaoli", R.mipmap.ribenliaoli);
        ImgMap.put("riyu", R.mipmap.riyu);
        ImgMap.put("shaokao", R.mipmap.shaokao);
        ImgMap.put("shenghuofuwu", R.mipmap.shenghuofuwu);
        ImgMap.put("shengxuefudao", R.mipmap.shengxuefudao);
        ImgMap.put("shengyue", R.mipmap.shengyue);
        ImgMap.put("shipin", R.mipmap.shipin);
        ImgMap.put("shufa", R.mipmap.shufa);
        ImgMap.put("sucai", R.mipmap.sucai);
        ImgMap.put("techan", R.mipmap.techan);
        ImgMap.put("tijianzhongxin", R.mipmap.tijianzhongxin);
        ImgMap.put("tiyujianshen", R.mipmap.tiyujianshen);
        ImgMap.put("tongxinweixiu", R.mipmap.tongxinweixiu);
        ImgMap.put("wanjulipin", R.mipmap.wanjulipin);
        ImgMap.put("weixiubaoyang", R.mipmap.weixiubaoyang);
        ImgMap.put("wenquan", R.mipmap.wenquan);
        ImgMap.put("wenshen", R.mipmap.wenshen);
        ImgMap.put("wudao", R.mipmap.wudao);
        ImgMap.put("wuliu", R.mipmap.wuliu);
        ImgMap.put("xiangcai", R.mipmap.xiangcai);
        ImgMap.put("xiantishoushen", R.mipmap.xiantishoushen);
        ImgMap.put("xiaochikuaican", R.mipmap.xiaochikuaican);
        ImgMap.put("xiaotiqin", R.mipmap.xiaotiqin);
        ImgMap.put("xibeicai", R.mipmap.xibeicai);
        ImgMap.put("xican", R.mipmap.xican);
        ImgMap.put("xinjiangcai", R.mipmap.xinjiangcai);
        ImgMap.put("xiuxianyule", R.mipmap.xiuxianyule);
        ImgMap.put("xiyidian", R.mipmap.xiyidian);
        ImgMap.put("yifuxiemaobao", R.mipmap.yifuxiemaobao);
        ImgMap.put("yiliaojiankang", R.mipmap.yiliaojiankang);
        ImgMap.put("yiyaoweisheng", R.mipmap.yiyaoweisheng);
        ImgMap.put("yingyu", R.mipmap.yingyu);
        ImgMap.put("youleyouyi", R.mipmap.youleyouyi);
        ImgMap.put("youxixiuxian", R.mipmap.youxixiuxian);
        ImgMap.put("yuecai", R.mipmap.yuecai);
        ImgMap.put("youerjiaoyu", R.mipmap.youerjiaoyu);
        ImgMap.put("yufa", R.mipmap.yufa);
        ImgMap.put("yujia", R.mipmap.yujia);
        ImgMap.put("yunchanhuli", R.mipmap.yunchanhuli);
        ImgMap.put("yunfuxiezhen", R.mipmap.yunfuxiezhen);
        ImgMap.put("zhaopin", R.mipmap.zhaopin);
        ImgMap.put("zhengxing", R.mipmap.zhengxing);
        ImgMap.put("zhongyi", R.mipmap.zhongyi);
        ImgMap.put("zizhucan", R.mipmap.zizhucan);
        ImgMap.put("zuche", R.mipmap.zuche);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_index_sorted_fragment1, container, false);
        // Must come before initViews, since rendering adds rows to linearLayout, which is null
        // until injection.
        ViewUtils.inject(this, view);
        initViews(mParam1, mParam2);
        return view;
    }

    /**
     * Full-page precondition: tradeList has at least page * 10 + 10 entries; for page 1 that means
     * 20 entries, and indices 10–19 are copied.
     */
    private void initViews(int page, boolean isLast) {
        if (tradeList == null) {
            new CustomDialog(getActivity(), "", "暂时没有行业数据", "");
        } else {
            imageLoader = BaseApplication.getApplication().getImageLoader();
            options = BaseApplication.getApplication().getDisplayOptions();
            // Clearing here keeps a second onCreateView on the same fragment from appending
            // another slice onto the old one.
            tempTrade.clear();

            if (!isLast) {
                // Copies this page's ten entries; with page 3 the loop covers indices 30 through
                // 39.
                for (int i = page * 10; i < page * 10 + 10; i++) {
                    tempTrade.add(tradeList.get(i));
                }

                topTrades = new TradeEntity.DataEntity[5];
                bottomTrades = new TradeEntity.DataEntity[5];
                // Index i goes to the top row and i + 5 to the bottom row in the same column, so
                // column 2 shows slice entries 2 and 7.
                for (int i = 0; i < 5; i++) {
                    topTrades[i] = tempTrade.get(i);
                    bottomTrades[i] = tempTrade.get(i + 5);
                }
                showFullPage();
            } else {
                // showLastPage fills tempTrade itself, from page * 10 to the end of the list.
                showLastPage(page);
            }
        }
    }

    /**
     * 设置相应的view布局参数
     */
    public void setViewParams() {

        // Zero width with weight 1 gives each of the five cells in a row an equal share of its
        // width.
        paramsSon = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Zero height with weight 1 makes the two rows split the container's height evenly.
        paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // getDimension returns pixels as a float; the cast truncates it to an int.
        imageViewParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.consumption_trade_icon_width),
                (int) getResources().getDimension(R.dimen.consumption_trade_icon_height));

        // New rows on each call, so this method must run before any cell is added; a LinearLayout
        // defaults to horizontal orientation, which places the cells side by side.
        linearLayoutTop = new LinearLayout(getActivity());
        linearLayoutBottom = new LinearLayout(getActivity());

        // Padding values are raw pixels, not density-scaled.
        linearLayout.setPadding(10, 20, 10, 0);
    }

    /**
     * 设置TextView和LinearLayout
     *
     * @param tv
     * @param ll
     */
    public void setTvAndLl(TextView tv, LinearLayout ll) {
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.colorBlack));
        tv.setTextSize(textSize);
        // This replaces the CENTER gravity set above, so the label ends up bottom-aligned and
        // horizontally centred.
        tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tv.setPadding(0, 5, 0, 0);

        // Vertical, so the icon sits above the label in the order the two are added.
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setLayoutParams(paramsSon);

    }

    /*非最后一页数据加载*/
    private void showFullPage() {
        // Builds the layout params and empty rows that each cell below relies on.
        setViewParams();

        for (int i = 0; i < 5; i++) {
            final TextView textView1 = new TextView(getActivity());
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(imageViewParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Keeps the text after the last slash, e.g. ".../icons/meishi.png" gives "meishi.png";
            // with no slash, lastIndexOf returns -1 and the whole URL is kept.
            final String fileName = topTrades[i].getImageurl().substring(topTrades[i].getImageurl().lastIndexOf("/") + 1, topTrades[i].getImageurl().length());
            if (fileName.lastIndexOf(".") < 0) return;

            //使用图片
            String iconName = fileName.substring(0, fileName.lastIndexOf("."));
            // Drops the extension, so "meishi.png" becomes "meishi"; a missing key passes resource
            // id 0, which clears the background.
            imageView.setBackgroundResource(ImgMap.containsKey(iconName) ? ImgMap.get(iconName) : 0);

            final LinearLayout linear1 = new LinearLayout(getActivity());
            setTvAndLl(textView1, linear1);

            textView1.setText(topTrades[i].getTradeName());
            // Each listener captures its own copy of the loop index; tapping column 3 reads
            // topTrades[3] when the tap happens.
            final int index1 = i;
            linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSub_Industry(topTrades[index1].getTradeId(), topTrades[index1].getCnt(), topTrades[index1].getParentId(), topTrades[index1].getTradeName());
                }
            });
            linear1.addView(imageView);
            linear1.addView(textView1);
            linearLayoutTop.addView(linear1);

            // The bottom cell of the same column, built the same way from bottomTrades[i].
            TextView textView2 = new TextView(getActivity());
            ImageView imageView2 = new ImageView(getActivity());
            imageView2.setLayoutParams(imageViewParams);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            String bottomFileName = bottomTrades[i].getImageurl().substring(bottomTrades[i].getImageurl().lastIndexOf("/") + 1, bottomTrades[i].getImageurl().length());
            if (bottomFileName.lastIndexOf(".") < 0) return;
            String bottomIconName = bottomFileName.substring(0, bottomFileName.lastIndexOf("."));
            imageView2.setBackgroundResource(ImgMap.containsKey(bottomIconName) ? ImgMap.get(bottomIconName) : 0);

            final LinearLayout linear2 = new LinearLayout(getActivity());
            setTvAndLl(textView2, linear2);

            textView2.setText(bottomTrades[i].getTradeName());
            final int index2 = i;
            linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSub_Industry(bottomTrades[index2].getTradeId(), bottomTrades[index2].getCnt(), bottomTrades[index2].getParentId(), bottomTrades[index2].getTradeName());
                }
            });
            linear2.addView(imageView2);
            linear2.addView(textView2);
            linearLayoutBottom.addView(linear2);
        }
        // Rows are attached only after all ten cells exist; both share paramsParent and so get
        // half the height each.
        linearLayout.addView(linearLayoutTop, paramsParent);
        linearLayout.addView(linearLayoutBottom, paramsParent);
    }

    //最后一页的数据
    private void showLastPage(int page) {

        setViewParams();
        // tempTrade was cleared in initViews, so it ends up holding only the tail; with 23 trades
        // and page 2 it gets indices 20–22.
        for (int i = page * 10; i < tradeList.size(); i++) {
            tempTrade.add(tradeList.get(i));
        }

        // With fewer than five entries, every entry goes into the top row and the bottom row stays
        // empty.
        if (tempTrade.size() < 5) {
            for (int i = 0; i < tempTrade.size(); i++) {
                TextView textView1 = new TextView(getActivity());
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(imageViewParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String fileName = tempTrade.get(i).getImageurl().substring(tempTrade.get(i).getImageurl().lastIndexOf("/") + 1, tempTrade.get(i).getImageurl().length());
                if (fileName.lastIndexOf(".") < 0) return;
                String iconName = fileName.substring(0, fileName.lastIndexOf("."));
                imageView.setBackgroundResource(ImgMap.containsKey(iconName) ? ImgMap.get(iconName) : 0);

                final LinearLayout linear1 = new LinearLayout(getActivity());
                setTvAndLl(textView1, linear1);

                textView1.setText(tempTrade.get(i).getTradeName());
                final int index = i;
                linear1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSub_Industry(tempTrade.get(index).getTradeId(), tempTrade.get(index).getCnt(), tempTrade.get(index).getParentId(), tempTrade.get(index).getTradeName());
                    }
                });
                linear1.addView(imageView);
                linear1.addView(textView1);
                linearLayoutTop.addView(linear1);
            }
            // Pad the top row with empty cells up to five
            int count = linearLayoutTop.getChildCount();
            int i = 0;
            // For example, three real cells give count 3, so two blank cells are added and each
            // real cell keeps one fifth of the width.
            while (i < (5 - count)) {
                LinearLayout linear2 = new LinearLayout(getActivity());
                TextView tv = new TextView(getActivity());
                setTvAndLl(tv, linear2);
                linear2.addView(tv);
                linearLayoutTop.addView(linear2);
                i++;
            }

            linearLayout.addView(linearLayoutTop, paramsParent);
            // The empty bottom row is still attached so the top row takes half the height, as it
            // does on a full page.
            linearLayout.addView(linearLayoutBottom, paramsParent);

        } else {
            // Indices 0–4 fill the top row and the rest fill the bottom; with eight entries the
            // bottom row gets entries 5, 6 and 7.
            for (int i = 0; i < tempTrade.size(); i++) {
                if (i < 5) {
                    TextView textView1 = new TextView(getActivity());
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(imageViewParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String fileName = tempTrade.get(i).getImageurl().substring(tempTrade.get(i).getImageurl().lastIndexOf("/") + 1, tempTrade.get(i).getImageurl().length());
                    if (fileName.lastIndexOf(".") < 0) return;
                    String iconName = fileName.substring(0, fileName.lastIndexOf("."));
                    imageView.setBackgroundResource(ImgMap.containsKey(iconName) ? ImgMap.get(iconName) : 0);

                    final LinearLayout linear1 = new LinearLayout(getActivity());
                    setTvAndLl(textView1, linear1);

                    textView1.setText(tempTrade.get(i).getTradeName());
                    final int index1 = i;
                    linear1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads tempTrade when tapped, so the list must still hold this page's
                            // entries at that time.
                            isSub_Industry(tempTrade.get(index1).getTradeId(), tempTrade.get(index1).getCnt(), tempTrade.get(index1).getParentId(), tempTrade.get(index1).getTradeName());
                        }
                    });
                    linear1.addView(imageView);
                    linear1.addView(textView1);
                    linearLayoutTop.addView(linear1);
                } else {
                    TextView textView2 = new TextView(getActivity());
                    ImageView imageView2 = new ImageView(getActivity());
                    imageView2.setLayoutParams(imageViewParams);
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    String fileName = tempTrade.get(i).getImageurl().substring(tempTrade.get(i).getImageurl().lastIndexOf("/") + 1, tempTrade.get(i).getImageurl().length());
                    if (fileName.lastIndexOf(".") < 0) return;
                    String iconName = fileName.substring(0, fileName.lastIndexOf("."));
                    imageView2.setBackgroundResource(ImgMap.containsKey(iconName) ? ImgMap.get(iconName) : 0);

                    final LinearLayout linear2 = new LinearLayout(getActivity());
                    setTvAndLl(textView2, linear2);

                    textView2.setText(tempTrade.get(i).getTradeName());
                    final int index2 = i;
                    linear2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSub_Industry(tempTrade.get(index2).getTradeId(), tempTrade.get(index2).getCnt(), tempTrade.get(index2).getParentId(), tempTrade.get(index2).getTradeName());
                        }
                    });
                    linear2.addView(imageView2);
                    linear2.addView(textView2);
                    linearLayoutBottom.addView(linear2);
                }
            }
            // Eight entries leave three bottom cells, so two blanks follow; exactly five entries
            // leave the bottom row empty, and five blanks are added.
            int count = linearLayoutBottom.getChildCount();
            int i = 0;
            while (i < (5 - count)) {
                LinearLayout linear2 = new LinearLayout(getActivity());
                TextView tv = new TextView(getActivity());
                setTvAndLl(tv, linear2);
                linear2.addView(tv);
                linearLayoutBottom.addView(linear2);
                i++;
            }

            linearLayout.addView(linearLayoutTop, paramsParent);
            linearLayout.addView(linearLayoutBottom, paramsParent);
        }
    }

    /**
     * A cntId of 0 opens the merchant list directly; any other value, negative included, opens the
     * secondary screen. Both intents carry parentId, titleName, cityId and tradeid under the same
     * keys, and only the secondary screen also gets cnt.
     */
    private void isSub_Industry(int tradeid, int cntId, int parentId, String name) {
        // The cast requires the host activity to be MainActivity; reading the city on each tap
        // picks up a city change made after the grid was drawn.
        cityId = ((MainActivity) getActivity()).xiaofeiFragment.getCityid();
        Log.i("IndexSortedFragment:", "CityId：" + cityId);
        /*0,没有子行业 跳转MerchantListActivity*/
        if (cntId == 0) {
            mIntent = new Intent(getActivity(), MerchantListActivity.class);
            mIntent.putExtra("parentId", parentId);
            mIntent.putExtra("titleName", name);
            mIntent.putExtra("cityId", cityId);
            mIntent.putExtra("tradeid", tradeid);
            getActivity().startActivity(mIntent);
        }
        /*>0，有子行业，跳转SecondaryActivity*/
        else {
            mIntent = new Intent(getActivity(), SecondaryActivity.class);
            mIntent.putExtra("parentId", parentId);
            mIntent.putExtra("titleName", name);
            // Only this branch passes the count, under the key "cnt".
            mIntent.putExtra("cnt", cntId);
            mIntent.putExtra("cityId", cityId);
            mIntent.putExtra("tradeid", tradeid);
            getActivity().startActivity(mIntent);
        }
    }

}
