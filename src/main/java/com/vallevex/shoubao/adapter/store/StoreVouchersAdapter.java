/*
 * Binds a list of store voucher entries to list rows and opens DetailPageActivity when a row is
 * tapped. Each row shows the name, the current price, the original price struck through, an image
 * loaded through the Universal Image Loader singleton, and a sales count. Tapping a row sends the
 * entity's productId together with the area, address and store name given to the constructor.
 * Recycled rows reuse the ViewHondler stored in their tag. setObjectValues builds a
 * StoreCommonEntity entry from a voucher entry, copying four fields.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.store.StoreCommonEntity;
import com.vallevex.shoubao.entity.store.StoreVouchersEntity;

import java.util.List;

public class StoreVouchersAdapter extends BaseAdapter {
    private List<StoreVouchersEntity.DataEntity.ResultListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private String areaStr;
    private String addressStr;
    private String storeName;
    /**
     * Stays null unless the six-argument constructor is used, and is then passed on as a null
     * businessId extra.
     */
    private String businessID;

    public StoreVouchersAdapter(List<StoreVouchersEntity.DataEntity.ResultListEntity> list, String areaStr, String addressStr, String storeName, Context context) {
        this.list = list;
        this.context = context;
        this.areaStr = areaStr;
        this.addressStr = addressStr;
        this.storeName = storeName;
        // One inflater per adapter, reused for every newly inflated row.
        inflater = LayoutInflater.from(context);
    }
    public StoreVouchersAdapter(List<StoreVouchersEntity.DataEntity.ResultListEntity> list, String areaStr, String addressStr, String storeName, Context context,String businessID) {
        this.list = list;
        this.context = context;
        this.areaStr = areaStr;
        this.addressStr = addressStr;
        this.storeName = storeName;
        this.businessID = businessID;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView, which index the list directly,
        // are not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is not stable if items are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHondler viewHondler;
        // New rows are inflated and their views cached in a holder; recycled rows take the holder
        // from their tag and skip every lookup.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_storedetail_quan,null);
            viewHondler=new ViewHondler();
            viewHondler.title1Tv=(TextView)convertView.findViewById(R.id.item_storedetail_quan_title1);
            viewHondler.saleTv=(TextView)convertView.findViewById(R.id.item_storedetail_quan_xiaoliang);
            viewHondler.originalpriceTv = (TextView)convertView.findViewById(R.id.item_storedetail_quan_mendinajia);
            viewHondler.priceTv = (TextView)convertView.findViewById(R.id.item_storedetail_quan_price_rmb);
            viewHondler.item_storedetail_quan_image = (ImageView)convertView.findViewById(R.id.item_storedetail_quan_image);
            convertView.setTag(viewHondler);

        }else {
            viewHondler=(ViewHondler)convertView.getTag();
        }
        // Declared final so that the click listener below can capture this position's entity.
        final StoreVouchersEntity.DataEntity.ResultListEntity resultListEntity = list.get(position);
        viewHondler.title1Tv.setText(resultListEntity.getName());
        viewHondler.priceTv.setText("\u00A5"+resultListEntity.getPrice()+"元");
        // The char after the String literal is appended as the ¥ sign; an original price of 30
        // gives "门店价:¥30元", which is then struck through from start to end.
        String originalPrice= "门店价:"+ '\u00A5'+resultListEntity.getOriginalprice()+"元";
        Spannable spanStrikethrough = new SpannableString(originalPrice);
        StrikethroughSpan stSpan = new StrikethroughSpan();
        spanStrikethrough.setSpan(stSpan, 0, originalPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHondler.originalpriceTv.setText(spanStrikethrough);
        // The library requires the loader singleton to be configured before displayImage is
        // called; unlike the Picasso call in the product rows, no error image is given.
        ImageLoader.getInstance().displayImage(Urls.GetImgIp() + resultListEntity.getSmallurl(), viewHondler.item_storedetail_quan_image);
        // An empty count string is shown as zero sold instead of a blank number.
        if(resultListEntity.getCount().equals("")){
            viewHondler.saleTv.setText("已售：0");

        }
        else{
            viewHondler.saleTv.setText("已售:" + resultListEntity.getCount());

        }

        final int productId = resultListEntity.getProductId();
        // Rebinding replaces any listener left on a recycled row, so each tap matches the entity
        // currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailPageActivity.class);
                int productId = resultListEntity.getProductId();
                intent.putExtra("productId",productId);
                intent.putExtra("area",areaStr);
                intent.putExtra("address",addressStr);
                intent.putExtra("storename",storeName);
                intent.putExtra("businessId",businessID);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Copies title, productId, price and original price into a new StoreCommonEntity entry; every
     * other field keeps that class's default value.
     */
    private StoreCommonEntity.DataEntity.ResultListEntity setObjectValues(StoreVouchersEntity.DataEntity.ResultListEntity resultListEntity){
        StoreCommonEntity.DataEntity.ResultListEntity newResEntity=new StoreCommonEntity.DataEntity.ResultListEntity();
        newResEntity.setTitle(resultListEntity.getTitle());
        newResEntity.setProductId(resultListEntity.getProductId());
        newResEntity.setPrice(resultListEntity.getPrice());
        newResEntity.setOriginalprice(resultListEntity.getOriginalprice());
        return newResEntity;
    }
    /**
     * Caches the four text views and the image view so recycled rows need no lookups.
     */
    private class ViewHondler{
        private TextView  title1Tv,originalpriceTv,priceTv,saleTv;
        private ImageView item_storedetail_quan_image;
    }
}
