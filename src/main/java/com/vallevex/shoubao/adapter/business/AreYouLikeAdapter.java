/*
 * Binds store entries to list rows. Each row shows the store's name, trade name, an image loaded
 * with Picasso from the image host plus the entry's small URL, a voucher or group-buy panel, good,
 * middle and bad comment counts, a like count and a distance. The distance compares the store's
 * coordinates with the user location that AdFragment.location holds. Clicking a row opens
 * StoreDetailpageActivity with the trade id and business id.
 */
package com.vallevex.shoubao.adapter.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.AreYouLikeEntity;
import com.vallevex.shoubao.fragment.AdFragment;
import com.vallevex.shoubao.utils.MathUtils;
import com.vallevex.shoubao.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 您是否喜欢适配器
 * 
 */
public class AreYouLikeAdapter extends BaseAdapter {
	/**
	 * Stored as passed; a null list makes getCount return 0.
	 */
	private List<AreYouLikeEntity.DataEntity.ResultListEntity> aylList;
	private Context context;
	private LayoutInflater inflate;

	public AreYouLikeAdapter(Context context,
			List<AreYouLikeEntity.DataEntity.ResultListEntity> aylList) {
		this.context = context;
		this.aylList = aylList;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return aylList == null ? 0 : aylList.size();
	}

	@Override
	public Object getItem(int position) {
		return aylList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler viewHandler = null;
		// Inflates a row and caches its child views in the tag only when no recycled view is
		// given.
		if (convertView == null) {
			viewHandler = new ViewHandler();
			convertView = inflate.inflate(R.layout.item_meishi, null);
			viewHandler.comment1Tv = (TextView) convertView
					.findViewById(R.id.item_meishi_goodcomment);// 好评
			viewHandler.comment2Tv = (TextView) convertView
					.findViewById(R.id.item_meishi_generalcomment);// 中评
			viewHandler.comment3Tv = (TextView) convertView
					.findViewById(R.id.item_meishi_badcomment); // 差评
			viewHandler.image_Left = (ImageView) convertView
					.findViewById(R.id.item_meishi_imageleft);
			viewHandler.tVBusinessName = (TextView) convertView
					.findViewById(R.id.item_meishi_storename); // 名称
			viewHandler.quanTv = (TextView) convertView
					.findViewById(R.id.item_meishi_quan_title);
			viewHandler.tuanTv = (TextView) convertView
					.findViewById(R.id.item_meishi_tuan_tilte);
			viewHandler.otherTradeTv = (TextView) convertView
					.findViewById(R.id.item_meishi_other_parent_name);
			viewHandler.distanceTv = (TextView) convertView
					.findViewById(R.id.item_meishi_distance);
			viewHandler.dzTv = (TextView) convertView.findViewById(R.id.item_meishi_dianzan_num);
			viewHandler.meishi_item_juan=(LinearLayout) convertView.findViewById(R.id.meishi_item_juan);
			viewHandler.meishi_item_tuangou=(LinearLayout) convertView.findViewById(R.id.meishi_item_tuangou);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}
		final AreYouLikeEntity.DataEntity.ResultListEntity resultListEntity = aylList.get(position);
		viewHandler.tVBusinessName.setText(resultListEntity.getName()); // 名称
		// The label is set only for a non-empty trade name; an empty one leaves the text the
		// recycled row already had.
		if (!"".equals(resultListEntity.getTradeName())) {
			viewHandler.otherTradeTv.setText(resultListEntity.getTradeName());
		} // 其他行业
		// Without a small image URL, or if a load fails, the placeholder image shows.
		if (resultListEntity.getSmallurl() != null) {
			Picasso.with(context)
					.load(Urls.GetImgIp() + resultListEntity.getSmallurl())
					.error(R.mipmap.app_img_750x500)
					.into(viewHandler.image_Left);
		} else {
			// Cancelling stops an earlier Picasso load into this recycled view from later covering
			// the placeholder.
			Picasso.with(context).cancelRequest(viewHandler.image_Left);
			viewHandler.image_Left.setImageResource(R.mipmap.app_img_750x500);
		}
		// Panel choice: with no voucher and no group title both panels hide; with only one, that
		// panel shows; with both, the group panel wins because its block runs last and hides the
		// voucher panel.
		if(StringUtils.isEmpty(resultListEntity.getVoucherTitle())&&StringUtils.isEmpty(resultListEntity.getGroupTitle())){
			viewHandler.meishi_item_juan.setVisibility(View.GONE);
			viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(resultListEntity.getVoucherTitle())) {
			viewHandler.quanTv.setText(resultListEntity.getVoucherTitle());
			viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
			viewHandler.meishi_item_juan.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmpty(resultListEntity.getGroupTitle())) {
			viewHandler.tuanTv.setText(resultListEntity.getGroupTitle());
			viewHandler.meishi_item_juan.setVisibility(View.GONE);
			viewHandler.meishi_item_tuangou.setVisibility(View.VISIBLE);
		}
		// Each count is shown as, for example, "好评（12）". A null or empty count empties the label.
		if (resultListEntity.getGoodComment() != null
				&& !"".equals(resultListEntity.getGoodComment())) {
			viewHandler.comment1Tv.setText("好评（"
					+ resultListEntity.getGoodComment() + "）");
		} else {
			viewHandler.comment1Tv.setText("");
		}
		if (resultListEntity.getMiddleComment() != null
				&& !"".equals(resultListEntity.getMiddleComment())) {
			viewHandler.comment2Tv.setText("中评（"
					+ resultListEntity.getMiddleComment() + "）");
		} else {
			viewHandler.comment2Tv.setText("");
		}
		if (resultListEntity.getBadComment() != null
				&& !"".equals(resultListEntity.getBadComment())) {
			viewHandler.comment3Tv.setText("差评（"
					+ resultListEntity.getBadComment() + "）");
		} else {
			viewHandler.comment3Tv.setText("");
		}
		// The like count is appended to the label as it comes from the entry.
		viewHandler.dzTv.setText("点赞："+resultListEntity.getBusinessadclickcnt());
		// getDistance returns null when the user's or the store's longitude or latitude is missing,
		// and the distance label is then hidden.
		if(getDistance(resultListEntity)!=null){
			// getDistance is called again here, so it reads the location and recomputes.
			String distance=getDistance(resultListEntity);
			viewHandler.distanceTv.setText(distance);
			viewHandler.distanceTv.setVisibility(View.VISIBLE);
		}else{
			viewHandler.distanceTv.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoreDetailpageActivity.class);
				// The trade id is joined to an empty string so the extra is a String; the business
				// id is put as returned.
				intent.putExtra("tradId", resultListEntity.getTradeId() + "");
				intent.putExtra("id", resultListEntity.getBusinessId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHandler {
		private ImageView image_Left; // 左侧icon
		private TextView tVBusinessName; // 商家店铺名称
		private TextView comment1Tv; // 好评
		private TextView comment2Tv; // 中评
		private TextView comment3Tv; // 差评
		private TextView dzTv; // 点赞
		private TextView quanTv; // 优惠券
		private TextView tuanTv; // 团购
		private TextView otherTradeTv; // 其他行业
		private TextView distanceTv; // 距离
		 /**
		  * These two panels have no private modifier, unlike the other holder fields.
		  */
		 LinearLayout meishi_item_juan;
		 LinearLayout meishi_item_tuangou;

	}
	
	private String getDistance(final AreYouLikeEntity.DataEntity.ResultListEntity resultListEntity){
		// The user's coordinates are read as strings from the map under the keys longitude and
		// latitude.
		String longitude1 = AdFragment.location.getMap().get("longitude");
		String latitude1 = AdFragment.location.getMap().get("latitude");
		String disTance=null;
		// Returns null when either user coordinate or either store coordinate is missing. The
		// store's coordinates are parsed with Double.valueOf.
		if(longitude1!=null&&latitude1!=null){
			String longitude=resultListEntity.getLongitude();
			String latitude=resultListEntity.getLatitude();
			if(longitude==null||"".equals(longitude)||latitude==null||"".equals(latitude)){
				return null;
			}
		// The store's longitude and latitude come first, then the user's; the user strings are
		// parsed with Double.valueOf too. The result is treated as meters.
		Double distanceDou = MathUtils.Distance(
				Double.valueOf(longitude),
				Double.valueOf(latitude),
				Double.valueOf(longitude1),
				Double.valueOf(latitude1));
		// The pattern gives two decimals and at least one integer digit. For example, 523.456
		// becomes 距离523.46米, and 2345.6 is divided by 1000 to 2.3456 and becomes 距离2.35千米.
		DecimalFormat df1 = new DecimalFormat("######0.00");
		if (distanceDou < 1000) {
			String distance = df1.format(distanceDou);
			 disTance = "距离" + distance + "米";
		} else {
			String distance = df1
					.format(distanceDou / 1000);
			 disTance = "距离" + distance + "千米";
		}
		}
		// Still null when either user coordinate is missing, since the block above is then
		// skipped.
		return disTance;
		
	}
}
