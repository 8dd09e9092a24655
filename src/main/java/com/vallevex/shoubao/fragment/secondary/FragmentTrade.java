/*
 * Shows one page of a grid of sub-trade icons and opens the next screen when an icon is tapped.
 * newInstance stores a page index and a last-page flag. onCreate reads them and loads the full
 * sub-trade list; onCreateView builds the name-to-icon map, binds mLinearLayout, then slices the
 * list for this page and builds the rows in code. A full page takes eight entries as two arrays of
 * four, while the last page takes whatever is left and pads empty cells so its columns line up
 * with full pages. Each icon is chosen by the file name of the entry's image URL, and every tap
 * goes through isSub_Industry, which launches either a merchant list or another SecondaryActivity
 * depending on the entry's count.
 */
package com.vallevex.shoubao.fragment.secondary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.vallevex.shoubao.activity.SecondaryActivity;
import com.vallevex.shoubao.activity.list.MerchantListActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.utils.loginutils.GetTradeData;
import com.vallevex.shoubao.view.adview.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Create instances through newInstance so the page index and last-page flag survive recreation;
 * without arguments the page stays 0 and isLast stays false, so the first eight entries are shown
 * as a full page.
 */
public class FragmentTrade extends Fragment {

    // the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	/**
	 * Bundle keys for the page index and the last-page flag; onCreate reads them back with the
	 * same keys.
	 */
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Every sub-trade for the current parent, in display order; replaced in onCreate, and page p
	 * reads indices from p*8 onward.
	 */
	private List<TradeEntity.DataEntity> sonTradeList=new ArrayList<TradeEntity.DataEntity>();
	/**
	 * Rows of a full page: aTop holds slice entries 0 to 3 and aBottom entries 4 to 7; the click
	 * listeners read these fields when tapped, not at build time.
	 */
	private TradeEntity.DataEntity[] aTop;
	private TradeEntity.DataEntity[] aBottom;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Container for both rows; it is bound by ViewUtils.inject, so it is null until onCreateView
	 * injects it.
	 */
	@ViewInject(R.id.fragment_fragment_trade_linearlayout)
	private LinearLayout mLinearLayout;
	/**
	 * Rebuilt by setParams on every page build; the icon size comes from dimension resources, rows
	 * share parentParams and cells share sonParams.
	 */
	private android.view.ViewGroup.LayoutParams imageViewParams;
	private android.widget.LinearLayout.LayoutParams parentParams;
	private android.widget.LinearLayout.LayoutParams sonParams;
	/**
	 * Fresh rows from setParams; they are attached to mLinearLayout only at the end of a build
	 * that reaches its last step.
	 */
	private LinearLayout topLinearLayout;
	private LinearLayout bottomLinearLayout;
	/**
	 * Page index and last-page flag copied from the arguments; they stay 0 and false when no
	 * arguments are set.
	 */
	private int mParam1;
	private boolean mParam2;
	/**
	 * Maps an image file's base name to a drawable id; filled by initMap, and lookups are
	 * case-sensitive.
	 */
	private Map<String, Integer> ImgMap;
	/**
	 * This page's slice of sonTradeList; the last-page listeners index into it when tapped.
	 */
	private List<TradeEntity.DataEntity> tempSonTradeList;
	/**
	 * Stores both values in the argument Bundle so onCreate can read them; for example
	 * newInstance(2, false) shows entries 16 to 23 as a full page.
	 */
	public static FragmentTrade newInstance(int param1, boolean param2) {
		FragmentTrade fragment = new FragmentTrade();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, param1);
		args.putBoolean(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}


    public FragmentTrade() {
        // Required empty public constructor
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getInt(ARG_PARAM1);
			mParam2 = getArguments().getBoolean(ARG_PARAM2);
		}
		// Loaded once per fragment instance; initViews indexes into this list, so a page that is
		// not the last needs at least page*8+8 entries here.
		sonTradeList = GetTradeData.getSonTreadeListByParentId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view= inflater.inflate(R.layout.fragment_fragment_trade, container, false);
		// initMap has to run before initViews, since the icon lookups in both show methods read
		// ImgMap.
		initMap();
		// Binds mLinearLayout from the inflated view; initViews adds rows to it, so injection has
		// to come first.
		ViewUtils.inject(this,view);
		initViews(mParam1,mParam2);
		return view;

	}

	/**
	 * Default city id, overwritten from the host activity on each tap in isSub_Industry.
	 */
	private int cityId=199;
	/**
	 * Reused for every launch; it holds only the last intent built.
	 */
	private Intent mIntent;
	/**
	 * 从本地解析出来，子industry
	 * @param page  myViewPager的current
	 * @param isLast 是否是最后一个myViewPager
	 *
	 */
	private void initViews(int page,boolean isLast) {
		//获取图片加载实例
		imageLoader=BaseApplication.getApplication().getImageLoader();
		//获取图片加载配置
		options=BaseApplication.getApplication().getDisplayOptions();

		// Collects this page's entries before they are split into rows and laid out.
		tempSonTradeList=new ArrayList<TradeEntity.DataEntity>();
		tempSonTradeList.clear();
		if (!isLast) {
			// Not the last page: exactly eight entries are copied, page*8 to page*8+7; for page 1
			// that is 8 to 15, with 8 to 11 on top and 12 to 15 below.
			aTop=new TradeEntity.DataEntity[4];
			aBottom=new TradeEntity.DataEntity[4];
			//不是最后一个
			for (int i = page*8; i <page*8+8 ; i++) {
				//将分类的trade放在临时容器中
				tempSonTradeList.add(sonTradeList.get(i));
			}
			//将临时容器中的数据，放到对应的aTop、aBotton中
			for (int i = 0; i < 4; i++) {
				aTop[i]=tempSonTradeList.get(i);
				aBottom[i]=tempSonTradeList.get(i+4);
			}
			showFullPage();
		}else {
			//是最后一个
			for (int i = page*8; i < sonTradeList.size(); i++) {
				// Last page: everything from page*8 to the end, so with 13 entries on page 1 the
				// slice is 8 to 12, five entries.
				tempSonTradeList.add(sonTradeList.get(i));
			}
			showLastPage();
		}
	}

	/**
	 * 设置拖动条显示的icon各个参数，layoutparams
	 */
	private void setParams() {
		// Icon size in pixels, truncated from the dimension resources by the int cast.
		imageViewParams=new ViewGroup.LayoutParams((int)getResources().getDimension(R.dimen.trade_icon_width),
				(int)getResources().getDimension(R.dimen.trade_icon_height));
		// Rows get zero height and weight 1, so in a vertical container they share its height
		// equally, and an empty bottom row still takes its share.
		parentParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1.0f);
		// Cells get zero width and weight 1, so the cells in a row split its width equally;
		// padding cells use the same params to hold a slot.
		sonParams=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
		// New rows on every call, since a view already attached to one parent cannot be added to
		// another.
		topLinearLayout=new LinearLayout(getActivity());
		bottomLinearLayout=new LinearLayout(getActivity());
		topLinearLayout.setLayoutParams(parentParams);
		bottomLinearLayout.setLayoutParams(parentParams);
	}

	/**
	 * 根据上面设置的各个参数，设置view的各个参数
	 * @param iv industry对应的imageview
	 * @param tv industry对应的textview
	 * @param linearLayout
	 */
	private void setSonView(ImageView iv,MarqueeTextView tv,LinearLayout linearLayout) {
		//设置图标的参数
		iv.setLayoutParams(imageViewParams);
		// The cell takes sonParams so it claims an equal share of its row, with the icon and text
		// stacked vertically and centred.
		linearLayout.setLayoutParams(sonParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		//设置文本的参数
		tv.setTextColor(this.getResources().getColor(R.color.colorBlack));
		// Size 13 is in scaled pixels, the default unit of setTextSize(float); the top padding is
		// 5 raw pixels.
		tv.setTextSize(13);
		tv.setSingleLine(true);
		// valueOf("MARQUEE") yields TruncateAt.MARQUEE; on a single line long names scroll instead
		// of wrapping, and a repeat limit of -1 keeps scrolling without end.
		tv.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		tv.setMarqueeRepeatLimit(-1);
		tv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		tv.setPadding(0, 5, 0, 0);
	}

	/**
	 * 不是最后一个ViewPager
	 */
	private void showFullPage() {
		//先设置各个组件的参数
		setParams();
		//动态生成控件
		for (int i = 0; i < 4; i++) {
			// Column i builds the top cell from aTop[i], then the bottom cell from aBottom[i], so
			// both rows grow one column at a time.
			final LinearLayout linearLayout1=new LinearLayout(getActivity());
			MarqueeTextView textView1=new MarqueeTextView(getActivity());
			ImageView imageView1=new ImageView(getActivity());
			setSonView(imageView1, textView1, linearLayout1);
			textView1.setText(aTop[i].getTradeName());
			//根据网页返回的连接自定义更换图片资源
			String str =aTop[i].getImageurl().substring(aTop[i].getImageurl().
					lastIndexOf("/")+1, aTop[i].getImageurl().length());
			// The name is the text after the last '/', or the whole string when there is none. A
			// name with no '.', an empty one too, ends the method at once, before either row is added
			// to mLinearLayout.
			if (str.lastIndexOf(".") < 0) {
				return;
			}
			// Drops the extension: for a URL ending in "/meishi.png" the name becomes
			// "meishi.png", then "meishi", which ImgMap maps to R.mipmap.meishi.
			str =str.substring(0, str.lastIndexOf("."));
			// A name missing from ImgMap passes 0, which sets no background, so the cell shows
			// only its text.
			imageView1.setBackgroundResource(ImgMap.containsKey(str) ? ImgMap.get(str) : 0);
			linearLayout1.addView(imageView1);
			linearLayout1.addView(textView1);
			topLinearLayout.addView(linearLayout1);
			// Copies i into a final local so the listener keeps this column; the entry itself is
			// read from aTop at tap time.
			final int position1=i;
			linearLayout1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//判断该业务是否有子业务
					isSub_Industry(aTop[position1].getTradeId(),aTop[position1].getCnt(),
							aTop[position1].getParentId(),aTop[position1].getTradeName());
				}
			});
			final LinearLayout linearLayout2=new LinearLayout(getActivity());
			MarqueeTextView textView2=new MarqueeTextView(getActivity());
			ImageView imageView2=new ImageView(getActivity());
			setSonView(imageView2, textView2, linearLayout2);
			textView2.setText(aBottom[i].getTradeName());
			textView1.setText(aTop[i].getTradeName());
			String str2 =aBottom[i].getImageurl().substring(aBottom[i].getImageurl().
					lastIndexOf("/")+1, aBottom[i].getImageurl().length());
			// Same check for the bottom entry's name; a return here leaves this column's top cell
			// already in topLinearLayout, but neither row reaches mLinearLayout.
			if (str2.lastIndexOf(".") < 0) {
				return;
			}
			str2 =str2.substring(0, str2.lastIndexOf("."));
			//根据网页返回的连接自定义更换图片资源
			imageView2.setBackgroundResource(ImgMap.containsKey(str2) ? ImgMap.get(str2) : 0);
			linearLayout2.addView(imageView2);
			linearLayout2.addView(textView2);
			bottomLinearLayout.addView(linearLayout2);

			// Kept per column so each bottom listener reads its own aBottom slot.
			final int position2=i;
			linearLayout2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//判断该业务是否有子业务--，没有跳转到merchantlistactivity，否则跳转到下一层子业务
					isSub_Industry(aBottom[position2].getTradeId(),aBottom[position2].getCnt(),
							aBottom[position2].getParentId(),aBottom[position2].getTradeName());

				}
			});
		}
		//将各个控件添加到根view中显示
		mLinearLayout.addView(topLinearLayout);
		// Rows are attached only after all four columns are built, top row first so it shows
		// above.
		mLinearLayout.addView(bottomLinearLayout);
	}

	/**
	 * 是最后一个ViewPager
	 */
	private void showLastPage() {
		// Fresh rows and params for the last page, built the same way as for a full page.
		setParams();
		//如果最后一页的数据小于4，直属行业只需要显示一排图标
		if (tempSonTradeList.size()<=4) {
			// One row only: the n entries, then 4-n blank cells; with 3 entries that gives 3 icons
			// and 1 blank, and with 0 entries 4 blanks.
			for (int i = 0; i < tempSonTradeList.size(); i++) {
				final LinearLayout linearLayout1=new LinearLayout(getActivity());
				MarqueeTextView textView1=new MarqueeTextView(getActivity());
				ImageView imageView1=new ImageView(getActivity());

				setSonView(imageView1, textView1, linearLayout1);
				textView1.setText(tempSonTradeList.get(i).getTradeName());
				//根据网页返回的连接自定义更换图片资源
				String str =tempSonTradeList.get(i).getImageurl().substring(tempSonTradeList.get(i).getImageurl().
						lastIndexOf("/")+1, tempSonTradeList.get(i).getImageurl().length());
				if (str.lastIndexOf(".") < 0) {
					return;
				}
				str =str.substring(0, str.lastIndexOf("."));
				imageView1.setBackgroundResource(ImgMap.containsKey(str) ? ImgMap.get(str) : 0);
				linearLayout1.addView(imageView1);
				linearLayout1.addView(textView1);
				topLinearLayout.addView(linearLayout1);
				// Indexes tempSonTradeList when tapped, so the listener sees whatever list the
				// field holds at that moment.
				final int position1=i;
				linearLayout1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//判断该业务是否有子业务
						isSub_Industry(tempSonTradeList.get(position1).getTradeId(),tempSonTradeList.get(position1).getCnt(),
								tempSonTradeList.get(position1).getParentId(),tempSonTradeList.get(position1).getTradeName());
					}
				});


			}
			//后面显示的是没有数据的， 为了使得firstviewpager布局一致，需要将不足的部分补充
			for (int i = 0; i < 4-tempSonTradeList.size(); i++) {
				//一行显示4个
				TextView tView=new TextView(getActivity());
				// A blank TextView with sonParams takes the same width share as an icon cell, so
				// the columns line up with full pages.
				tView.setLayoutParams(sonParams);
				topLinearLayout.addView(tView);
			}
			//将各个控件添加到根view中显示
			mLinearLayout.addView(topLinearLayout);
			// The empty bottom row is still added, so the filled row keeps the same height as on a
			// full page.
			mLinearLayout.addView(bottomLinearLayout);
		}else {
			//如果大于四个，则显示两行
			for (int i = 0; i < 4; i++) {
				// Two rows: the top row always takes the first four entries of the slice.
				final LinearLayout linearLayout1=new LinearLayout(getActivity());
				MarqueeTextView textView1=new MarqueeTextView(getActivity());
				ImageView imageView1=new ImageView(getActivity());
				setSonView(imageView1, textView1, linearLayout1);
				textView1.setText(tempSonTradeList.get(i).getTradeName());
				//根据网页返回的连接自定义更换图片资源
				String str =tempSonTradeList.get(i).getImageurl().substring(tempSonTradeList.get(i).getImageurl().
						lastIndexOf("/")+1, tempSonTradeList.get(i).getImageurl().length());
				if (str.lastIndexOf(".") < 0) {
					return;
				}
				str =str.substring(0, str.lastIndexOf("."));
				ImgMap.get(str);
				imageView1.setBackgroundResource(ImgMap.containsKey(str) ? ImgMap.get(str) : 0);
				linearLayout1.addView(imageView1);
				linearLayout1.addView(textView1);
				topLinearLayout.addView(linearLayout1);
				final int position1=i;
				linearLayout1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//判断该业务是否有子业务
						isSub_Industry(tempSonTradeList.get(position1).getTradeId(),tempSonTradeList.get(position1).getCnt(),
								tempSonTradeList.get(position1).getParentId(),tempSonTradeList.get(position1).getTradeName());
					}
				});
			}
			// The bottom row takes entries 4 to n-1; with 6 entries that is entries 4 and 5.
			for (int i = 0; i < tempSonTradeList.size()-4; i++) {
				final LinearLayout linearLayout2=new LinearLayout(getActivity());
				MarqueeTextView textView2=new MarqueeTextView(getActivity());
				ImageView imageView2=new ImageView(getActivity());
				setSonView(imageView2, textView2, linearLayout2);
				textView2.setText(tempSonTradeList.get(i+4).getTradeName());
				//根据网页返回的连接自定义更换图片资源
				String str =tempSonTradeList.get(i+4).getImageurl().substring(tempSonTradeList.get(i+4).getImageurl().
						lastIndexOf("/")+1, tempSonTradeList.get(i+4).getImageurl().length());
				if (str.lastIndexOf(".") < 0) {
					return;
				}
				str =str.substring(0, str.lastIndexOf("."));
				imageView2.setBackgroundResource(ImgMap.containsKey(str) ? ImgMap.get(str) : 0);
				linearLayout2.addView(imageView2);
				linearLayout2.addView(textView2);
				bottomLinearLayout.addView(linearLayout2);

				// Offset by 4 because the listener indexes the whole slice, not just the bottom
				// row.
				final int position2=i+4;
				linearLayout2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//判断该业务是否有子业务
						isSub_Industry(tempSonTradeList.get(position2).getTradeId(),tempSonTradeList.get(position2).getCnt(),
								tempSonTradeList.get(position2).getParentId(),tempSonTradeList.get(position2).getTradeName());

					}
				});
			}
			//后面一排显示的没有数据，为了使得firstviewpager布局一致，需要将不足的部分补充
			for (int i = 0; i < 8-tempSonTradeList.size(); i++) {
				//一行显示4个
				TextView tView=new TextView(getActivity());
				// 8-n blanks fill the bottom row: with 6 entries that is 2 blanks, and when n is 8
				// or more the loop runs zero times.
				tView.setLayoutParams(sonParams);
				bottomLinearLayout.addView(tView);
			}
			//将各个控件添加到根view中显示
			mLinearLayout.addView(topLinearLayout);
			mLinearLayout.addView(bottomLinearLayout);
		}
	}
	/**
	 * Opens the next screen for a tapped entry. The host activity is cast to SecondaryActivity to
	 * read its city id, so this fragment must be hosted by one. A count of 0 opens
	 * MerchantListActivity with parentId, titleName, cityId and tradeid; any other count opens
	 * SecondaryActivity with the same extras plus cnt.
	 */
	private void isSub_Industry(int tradeid,int cntId,int parentId,String name){
		// Refreshed on every tap, so a city change in the host is picked up without rebuilding the
		// page.
		cityId=((SecondaryActivity)getActivity()).cityid;
		// Only a count of exactly 0 goes to the merchant list; any other value, negative included,
		// opens another level.
		if (cntId==0) {
			//没有子分类， 跳转到商户list
			mIntent=new Intent(getActivity(), MerchantListActivity.class);

			mIntent.putExtra("parentId", parentId);

			mIntent.putExtra("titleName", name);

			mIntent.putExtra("cityId", cityId);

			mIntent.putExtra("tradeid", tradeid);

			getActivity().startActivity(mIntent);
		}else {
			//有子分类，跳转到下一层子分类
			mIntent=new Intent(getActivity(), SecondaryActivity.class);

			mIntent.putExtra("parentId", parentId);

			mIntent.putExtra("titleName", name);

			// Only this branch carries cnt, for the next SecondaryActivity level.
			mIntent.putExtra("cnt", cntId);

			mIntent.putExtra("cityId", cityId);

			mIntent.putExtra("tradeid", tradeid);

			getActivity().startActivity(mIntent);
		}
	}
	/**
	 * Builds the lookup from image file base names to bundled drawables. A key must match the name
	 * from the URL exactly, case included, and a name with no key gets no icon.
	 */
	private void initMap() {
		ImgMap=new HashMap<String, Integer>();
		ImgMap=new HashMap<String, Integer>();
		ImgMap.put("aiche", R.mipmap.aiche);
		ImgMap.put("bangongyongpin",R.mipmap.bangongyongpin);
		ImgMap.put("caizhuangzaoxing",R.mipmap.caizhuangzaoxing);
		ImgMap.put("chacanting",R.mipmap.chacanting);
		ImgMap.put("chaguan",R.mipmap.chaguan);
		ImgMap.put("cheshipeijian",R.mipmap.cheshipeijian);
		ImgMap.put("chike",R.mipmap.chike);
		ImgMap.put("chongwufuwu",R.mipmap.chongwufuwu);
		ImgMap.put("chuancai",R.mipmap.chuancai);
		ImgMap.put("chuangyicai",R.mipmap.chuangyicai);
		ImgMap.put("dianzichanpin",R.mipmap.dianzichanpin);
		// Upper-case keys such as "DIY", "4S" and "KTV" only match file names written in the same
		// case.
		ImgMap.put("DIY",R.mipmap.diy);
		ImgMap.put("chexian",R.mipmap.chexian);
		ImgMap.put("dongbeicai",R.mipmap.dongbeicai);
		ImgMap.put("dongnanyacai",R.mipmap.dongnanyacai);
		ImgMap.put("ertongquwei",R.mipmap.ertongquwei);
		ImgMap.put("4S",R.mipmap.fours);
		ImgMap.put("gangqin",R.mipmap.gangqin);
		ImgMap.put("guzheng",R.mipmap.guzheng);
		ImgMap.put("haixian",R.mipmap.haixian);
		ImgMap.put("hanguoliaoli",R.mipmap.hanguoliaoli);
		ImgMap.put("hanshidingzhuang",R.mipmap.hanshidingzhuang);
		ImgMap.put("hanyu",R.mipmap.hanyu);
		// Two spellings lead to the same drawable, so "huazhuang" and "huazhuangpin" show the same
		// icon.
		ImgMap.put("huazhuang",R.mipmap.huazhuangpin);
		ImgMap.put("huazhuangpin",R.mipmap.huazhuangpin);
		ImgMap.put("huiyi",R.mipmap.huiyi);
		ImgMap.put("hunjieshoushi",R.mipmap.hunjieshoushi);
		ImgMap.put("hunqinggongsi",R.mipmap.hunqinggongsi);
		ImgMap.put("hunshalifu",R.mipmap.hunshalifu);
		ImgMap.put("hunshasheying",R.mipmap.hunshasheying);
		ImgMap.put("jiangzhecai",R.mipmap.jiangzhecai);
		ImgMap.put("jiajujiancai",R.mipmap.jiajujiancai);
		ImgMap.put("jiaoyupeixun",R.mipmap.jiaoyupeixun);
		ImgMap.put("jiaxiao",R.mipmap.jiaxiao);
		ImgMap.put("jiazheng",R.mipmap.jiazheng);
		ImgMap.put("huoguo",R.mipmap.huoguo);
		ImgMap.put("jiehun",R.mipmap.jiehun);
		ImgMap.put("jinrongfuwu",R.mipmap.jinrongfuwu);
		ImgMap.put("jita",R.mipmap.jita);
		ImgMap.put("jiudian",R.mipmap.jiudian);
		ImgMap.put("dichan",R.mipmap.dichan);
		ImgMap.put("kafeiting",R.mipmap.kafeiting);
		ImgMap.put("KTV", R.mipmap.ktv);
		ImgMap.put("kuaizhaochongyin",R.mipmap.kuaizhaochongyin);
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
		// "qita" reuses the qitameishi drawable, so both names show the same icon.
		ImgMap.put("qita", R.mipmap.qitameishi);
		ImgMap.put("qudou",R.mipmap.qudou);
		ImgMap.put("ribenliaoli",R.mipmap.ribenliaoli);
		ImgMap.put("riyu",R.mipmap.riyu);
		ImgMap.put("shaokao",R.mipmap.shaokao);
		ImgMap.put("shenghuofuwu",R.mipmap.shenghuofuwu);
		ImgMap.put("shengxuefudao",R.mipmap.shengxuefudao);
		ImgMap.put("shengyue",R.mipmap.shengyue);
		ImgMap.put("shipin",R.mipmap.shipin);
		ImgMap.put("shufa",R.mipmap.shufa);
		ImgMap.put("sucai",R.mipmap.sucai);
		ImgMap.put("techan",R.mipmap.techan);
		ImgMap.put("tijianzhongxin",R.mipmap.tijianzhongxin);
		ImgMap.put("tiyujianshen",R.mipmap.tiyujianshen);
		ImgMap.put("tongxinweixiu",R.mipmap.tongxinweixiu);
		ImgMap.put("wanjulipin",R.mipmap.wanjulipin);
		ImgMap.put("weixiubaoyang",R.mipmap.weixiubaoyang);
		ImgMap.put("wenquan",R.mipmap.wenquan);
		ImgMap.put("wenshen",R.mipmap.wenshen);
		ImgMap.put("wudao",R.mipmap.wudao);
		ImgMap.put("wuliu",R.mipmap.wuliu);
		ImgMap.put("xiangcai",R.mipmap.xiangcai);
		ImgMap.put("xiantishoushen",R.mipmap.xiantishoushen);
		ImgMap.put("xiaochikuaican",R.mipmap.xiaochikuaican);
		ImgMap.put("xiaotiqin",R.mipmap.xiaotiqin);
		ImgMap.put("xibeicai",R.mipmap.xibeicai);
		ImgMap.put("xican",R.mipmap.xican);
		ImgMap.put("xinjiangcai",R.mipmap.xinjiangcai);
		ImgMap.put("xiuxianyule",R.mipmap.xiuxianyule);
		ImgMap.put("xiyidian",R.mipmap.xiyidian);
		ImgMap.put("yifuxiemaobao",R.mipmap.yifuxiemaobao);
		ImgMap.put("yiliaojiankang",R.mipmap.yiliaojiankang);
		ImgMap.put("yiyaoweisheng",R.mipmap.yiyaoweisheng);
		ImgMap.put("yingyu",R.mipmap.yingyu);
		ImgMap.put("youleyouyi",R.mipmap.youleyouyi);
		ImgMap.put("youxixiuxian",R.mipmap.youxixiuxian);
		ImgMap.put("yuecai",R.mipmap.yuecai);
		ImgMap.put("youerjiaoyu",R.mipmap.youerjiaoyu);
		ImgMap.put("yufa",R.mipmap.yufa);
		ImgMap.put("yujia",R.mipmap.yujia);
		ImgMap.put("yunchanhuli",R.mipmap.yunchanhuli);
		ImgMap.put("yunfuxiezhen",R.mipmap.yunfuxiezhen);
		ImgMap.put("zhaopin",R.mipmap.zhaopin);
		ImgMap.put("zhengxing",R.mipmap.zhengxing);
		ImgMap.put("zhongyi",R.mipmap.zhongyi);
		ImgMap.put("zizhucan",R.mipmap.zizhucan);
		ImgMap.put("zuche",R.mipmap.zuche);
	}

}
