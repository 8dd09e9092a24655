/*
 * Binds a list of store product entries to list rows and opens DetailPageActivity when a row is
 * tapped. Each row shows an image, the title, the original price struck through, the current price
 * and the sales count. The store's area, address and name strings never appear in the rows; they
 * are forwarded as intent extras together with the tapped item's productId. Recycled rows keep a
 * ViewHondler in their tag, so getView only inflates and looks up views for new rows.
 */
package com.vallevex.shoubao.adapter.store;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.store.StoreCommonEntity;

import java.util.List;

public class StoreProductAdapter extends BaseAdapter {
    private List<StoreCommonEntity.DataEntity.ResultListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private String areaNameStr;
    private String addressStr;
    private String storeNameStr;
    /**
     * Only the six-argument constructor sets this, so with the five-argument one a null businessId
     * extra is sent.
     */
    private String businessID;
    public StoreProductAdapter(List<StoreCommonEntity.DataEntity.ResultListEntity> list,String areaNameStr,String addressStr,String storeNameStr, Context context) {
        this.list = list;
        this.context = context;
        this.addressStr = addressStr;
        this.areaNameStr = areaNameStr;
        this.storeNameStr = storeNameStr;
        // Created once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }
    public StoreProductAdapter(List<StoreCommonEntity.DataEntity.ResultListEntity> list,String areaNameStr,String addressStr,String storeNameStr, Context context,String businessID) {
        this.list = list;
        this.context = context;
        this.addressStr = addressStr;
        this.areaNameStr = areaNameStr;
        this.storeNameStr = storeNameStr;
        this.businessID = businessID;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the framework never calls getItem or getView, which
        // index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHondler viewHondler;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are cached in a new holder; otherwise the holder is read back from the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_storedetail_tuangou,null);
            viewHondler=new ViewHondler();
            viewHondler.imageView=(ImageView)convertView.findViewById(R.id.item_storedetail_tuangou_image);
            viewHondler.titleTv=(TextView)convertView.findViewById(R.id.item_storedetail_tuangou_title);
            viewHondler.originalpriceTv = (TextView)convertView.findViewById(R.id.item_storedetail_tuangou_mendinajia);
            viewHondler.priceTv = (TextView)convertView.findViewById(R.id.item_storedetail_tuangou_price_rmb);
            viewHondler.salesTv = (TextView)convertView.findViewById(R.id.item_storedetail_tuangou_xiaoliang);
            convertView.setTag(viewHondler);

        }else {
            viewHondler=(ViewHondler)convertView.getTag();
        }
        final StoreCommonEntity.DataEntity.ResultListEntity resultListEntity = list.get(position);

        // The left operand is already a String, so the char is appended as the ¥ sign, not as a
        // number; an original price of 88 gives "门店价:¥88元".
        String originalPrice= "门店价:"+ '\u00A5'+resultListEntity.getOriginalprice()+"元";
        Spannable spanStrikethrough = new SpannableString(originalPrice);
        StrikethroughSpan stSpan = new StrikethroughSpan();
        // The strikethrough covers the whole text, from index 0 to its length.
        spanStrikethrough.setSpan(stSpan, 0, originalPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHondler.originalpriceTv.setText(spanStrikethrough);

        viewHondler.titleTv.setText(resultListEntity.getName());
        // The URL is the image host prefix joined with the item's small image path; the default
        // image is shown if loading fails.
        Picasso.with(context).load(Urls.GetImgIp()+resultListEntity.getSmallurl()).error(R.mipmap.app_img_default_load).into(viewHondler.imageView);
        viewHondler.priceTv.setText("\u00A5"+resultListEntity.getPrice()+"元");
        viewHondler.salesTv.setText("已售:"+ resultListEntity.getCount());
        final int productId = resultListEntity.getProductId();
        // The listener is set on every bind, so a recycled row's old listener is replaced and a
        // tap opens the entity now bound at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailPageActivity.class);
                int productId = resultListEntity.getProductId();
                intent.putExtra("productId",productId);
                intent.putExtra("area",areaNameStr);
                intent.putExtra("address",addressStr);
                intent.putExtra("storename",storeNameStr);
                intent.putExtra("businessId",businessID);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHondler{
        private ImageView imageView;
        private TextView titleTv;
        private TextView originalpriceTv;
        private TextView priceTv;
        private TextView salesTv;
    }
}
