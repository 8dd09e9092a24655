/*
 * Binds a list of store entries of either of two entity types to rows of one shared layout. Each
 * row gets a name, thumbnail, voucher and group-buy rows, three review counts, a category label, a
 * like count and a distance, and a tap opens the store detail screen. The type parameter is not
 * constrained, so getView, getDistance and the click listener each branch with instanceof on the
 * two entity classes. The list is held by reference: AddData appends into whatever list was last
 * passed in, while setData swaps it out, and both refresh the attached view.
 */
package com.vallevex.shoubao.adapter.business;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.vallevex.shoubao.entity.BusinessEntity;
import com.vallevex.shoubao.entity.xiaofeiquan.NearByBusinessListEntity;
import com.vallevex.shoubao.utils.MathUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.text.DecimalFormat;
import java.util.List;

public class BusinessListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private LayoutInflater inflater;
    /**
     * Category label used for every BusinessEntity row; when it is null or empty, that row's
     * category view is hidden instead.
     */
    private String praentName;
    /**
     * Optional trade id sent to the detail screen; only the four-argument constructor sets it,
     * otherwise it stays null.
     */
    private String tradId;

    /**
     * Leaves tradId null, so a tapped BusinessEntity row sends its own trade id.
     */
    public BusinessListAdapter(Context context, List<T> list, String praentName) {
    	this.context = context;
        this.list = list;
        this.praentName = praentName;
        inflater = LayoutInflater.from(context);
    }

    public BusinessListAdapter(Context context, List<T> list, String praentName, String tradId) {
        this.context = context;
        this.list = list;
        this.praentName = praentName;
        this.tradId = tradId;
        inflater = LayoutInflater.from(context);
    }

    
    /**
     * Appends into the same list object the adapter holds, so the caller's list passed at
     * construction or to setData grows as well.
     */
    public void AddData(List<T> list) {
        this.list.addAll(list);
        BusinessListAdapter.this.notifyDataSetChanged();
    }


    public void setData(List<T> list) {
        this.list = list;
        BusinessListAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHandler viewHandler;
        // Holder pattern: the findViewById lookups run once per inflated row and the holder is
        // kept in the view's tag, so recycled rows reuse them.
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_meishi, null);
            viewHandler.comment1Tv = (TextView) convertView
                    .findViewById(R.id.item_meishi_goodcomment);
            viewHandler.comment2Tv = (TextView) convertView
                    .findViewById(R.id.item_meishi_generalcomment);
            viewHandler.comment3Tv = (TextView) convertView
                    .findViewById(R.id.item_meishi_badcomment);
            viewHandler.imageView = (ImageView) convertView
                    .findViewById(R.id.item_meishi_imageleft);
            viewHandler.tVBusinessName = (TextView) convertView
                    .findViewById(R.id.item_meishi_storename);
            viewHandler.quanTv = (TextView) convertView.findViewById(R.id.item_meishi_quan_title);
            viewHandler.tuanTv = (TextView) convertView.findViewById(R.id.item_meishi_tuan_tilte);
            viewHandler.otherTradeTv = (TextView) convertView
                    .findViewById(R.id.item_meishi_other_parent_name);
            viewHandler.distanceTv = (TextView) convertView.findViewById(R.id.item_meishi_distance);
            viewHandler.dzTv = (TextView) convertView.findViewById(R.id.item_meishi_dianzan_num);
            viewHandler.meishi_item_tuangou=(LinearLayout)convertView.findViewById(R.id.meishi_item_tuangou);
            viewHandler.meishi_item_juan=(LinearLayout)convertView.findViewById(R.id.meishi_item_juan);
            convertView.setTag(viewHandler);
        } else {
        	viewHandler = (ViewHandler) convertView.getTag();
        }
        // Final so the click listener created below captures this row's item rather than whatever
        // the recycled view is bound to later.
        final T t = list.get(position);

        if(t instanceof BusinessEntity.DataEntity.ResultListEntity){
            BusinessEntity.DataEntity.ResultListEntity item = (BusinessEntity.DataEntity.ResultListEntity) t;
            viewHandler.tVBusinessName.setText(item.getName());
            // With no image path, any pending Picasso request for this recycled ImageView is
            // cancelled first, so a late load from a previous row cannot replace the placeholder.
            if(item.getSmallurl()!=null)
                Picasso.with(context).load(Urls.GetImgIp() + item.getSmallurl()).error(R.mipmap.app_img_750x500).into(viewHandler.imageView);
            else {
                Picasso.with(context).cancelRequest(viewHandler.imageView);
                viewHandler.imageView.setImageResource(R.mipmap.app_img_750x500);
            }
            // The four branches cover every mix of empty and non-empty group and voucher titles,
            // and each sets both rows' visibility explicitly, as recycled views require. For
            // example, group "A" with an empty voucher shows only the group-buy row, reading "A".
            if(StringUtils.isEmpty(item.getGroupTitle()) && !StringUtils.isEmpty(item.getVoucherTitle())) {
                viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
                viewHandler.meishi_item_juan.setVisibility(View.VISIBLE);
                viewHandler.quanTv.setText(item.getVoucherTitle());
            }else if(!StringUtils.isEmpty(item.getGroupTitle()) && StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.VISIBLE);
                viewHandler.meishi_item_juan.setVisibility(View.GONE);
                viewHandler.tuanTv.setText(item.getGroupTitle());
            }else if(StringUtils.isEmpty(item.getGroupTitle()) && StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
                viewHandler.meishi_item_juan.setVisibility(View.GONE);
            }else if(!StringUtils.isEmpty(item.getGroupTitle()) && !StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.VISIBLE);
                viewHandler.meishi_item_juan.setVisibility(View.VISIBLE);
                viewHandler.quanTv.setText(item.getVoucherTitle());
                viewHandler.tuanTv.setText(item.getGroupTitle());
            }

            // Each review count is wrapped in its label and full-width parentheses. When the count
            // is null or empty, the text is cleared so a recycled row does not keep the previous
            // store's count.
            if(item.getGoodComment()!=null&&!"".equals(item.getGoodComment())){
                viewHandler.comment1Tv.setText("好评（"+item.getGoodComment()+"）");
            }else{
                viewHandler.comment1Tv.setText("");
            }
            if(item.getNormalComment()!=null&&!"".equals(item.getNormalComment())){
                viewHandler.comment2Tv.setText("中评（"+item.getNormalComment()+"）");
            }else{
                viewHandler.comment2Tv.setText("");
            }
            if(item.getBadComment()!=null&&!"".equals(item.getBadComment())){
                viewHandler.comment3Tv.setText("差评（"+item.getBadComment()+"）");
            }else{
                viewHandler.comment3Tv.setText("");
            }
            // praentName is the same for every row, so either all BusinessEntity rows show it or
            // all hide the category view.
            if(praentName!=null&&!"".equals(praentName)){
                viewHandler.otherTradeTv.setText(praentName);
            }else{
                viewHandler.otherTradeTv.setVisibility(View.GONE);
            }
            viewHandler.dzTv.setText("点赞："+item.getBusinessadclickcnt());
        }else if(t instanceof NearByBusinessListEntity.DataEntity.ResultListEntity){
            // Nearby entries use the middle-comment getter for the second review count and take
            // their category label from the item itself.
            NearByBusinessListEntity.DataEntity.ResultListEntity item = (NearByBusinessListEntity.DataEntity.ResultListEntity) t;
            viewHandler.tVBusinessName.setText(item.getName());
            if(item.getSmallurl()!=null)
                Picasso.with(context).load(Urls.GetImgIp() + item.getSmallurl()).error(R.mipmap.app_img_750x500).into(viewHandler.imageView);
            else {
                Picasso.with(context).cancelRequest(viewHandler.imageView);
                viewHandler.imageView.setImageResource(R.mipmap.app_img_750x500);
            }
            if(StringUtils.isEmpty(item.getGroupTitle()) && !StringUtils.isEmpty(item.getVoucherTitle())) {
                viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
                viewHandler.meishi_item_juan.setVisibility(View.VISIBLE);
                viewHandler.quanTv.setText(item.getVoucherTitle());
            }else if(!StringUtils.isEmpty(item.getGroupTitle()) && StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.VISIBLE);
                viewHandler.meishi_item_juan.setVisibility(View.GONE);
                viewHandler.tuanTv.setText(item.getGroupTitle());
            }else if(StringUtils.isEmpty(item.getGroupTitle()) && StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.GONE);
                viewHandler.meishi_item_juan.setVisibility(View.GONE);
            }else if(!StringUtils.isEmpty(item.getGroupTitle()) && !StringUtils.isEmpty(item.getVoucherTitle())){
                viewHandler.meishi_item_tuangou.setVisibility(View.VISIBLE);
                viewHandler.meishi_item_juan.setVisibility(View.VISIBLE);
                viewHandler.quanTv.setText(item.getVoucherTitle());
                viewHandler.tuanTv.setText(item.getGroupTitle());
            }

            if(item.getGoodComment()!=null&&!"".equals(item.getGoodComment())){
                viewHandler.comment1Tv.setText("好评（"+item.getGoodComment()+"）");
            }else{
                viewHandler.comment1Tv.setText("");
            }
            if(item.getMiddleComment()!=null&&!"".equals(item.getMiddleComment())){
                viewHandler.comment2Tv.setText("中评（"+item.getMiddleComment()+"）");
            }else{
                viewHandler.comment2Tv.setText("");
            }
            if(item.getBadComment()!=null&&!"".equals(item.getBadComment())){
                viewHandler.comment3Tv.setText("差评（"+item.getBadComment()+"）");
            }else{
                viewHandler.comment3Tv.setText("");
            }
            // The category text comes from the item's own trade name, not from praentName.
            viewHandler.otherTradeTv.setText(""+item.getTradeName());
            viewHandler.dzTv.setText("点赞："+item.getBusinessadclickcnt());
        }

        // The distance view shows whatever string getDistance returns for this item.
        String distance = getDistance(t);
        if(distance!=null){
            viewHandler.distanceTv.setText(distance);
        }else{
            viewHandler.distanceTv.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, replacing the one left by the view's earlier
        // row.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        StoreDetailpageActivity.class);
                // For BusinessEntity items the adapter-level tradId is used when it is set;
                // otherwise the item's own trade id is sent as a string.
                if(t instanceof BusinessEntity.DataEntity.ResultListEntity){
                    BusinessEntity.DataEntity.ResultListEntity item = (BusinessEntity.DataEntity.ResultListEntity) t;
                    intent.putExtra("id", item.getBusinessId());
                    if(tradId==null||tradId.equals("")) {
                        intent.putExtra("tradId", "" + item.getTradeId());
                    }else {
                        intent.putExtra("tradId", "" + tradId);
                    }
                }else if(t instanceof NearByBusinessListEntity.DataEntity.ResultListEntity){
                    NearByBusinessListEntity.DataEntity.ResultListEntity item = (NearByBusinessListEntity.DataEntity.ResultListEntity) t;
                    intent.putExtra("id", item.getBusinessId());
                    // Nearby items always send the adapter's tradId, turned into a string by
                    // concatenation.
                    intent.putExtra("tradId", "" + tradId);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView looks each one up only once per inflated layout.
     */
    private class ViewHandler {
           private ImageView imageView;
          private TextView tVBusinessName;
        private TextView quanTv, tuanTv, comment1Tv, comment2Tv, comment3Tv, distanceTv,
               otherTradeTv, dzTv;
        private LinearLayout meishi_item_tuangou,meishi_item_juan;

       }

    // Formats the distance between the store and the user's position in metres or kilometres.
    private String getDistance(T t){
        // These defaults remain only when the item matches neither entity class.
        String storeLongitude="0";
        String storeLatitude="0";
        // User coordinates are turned into strings so that they go through the same Double.valueOf
        // parse as the store's.
        String userLongitude=""+GetLoginData.getLongitude();
        String userLatitude=""+GetLoginData.getLatitude();
        Log.i("LO_LA(店家):LO1_LA1（我）:",storeLongitude+":"+storeLatitude+":"+userLongitude+":"+userLatitude);
        if(t instanceof BusinessEntity.DataEntity.ResultListEntity){
            BusinessEntity.DataEntity.ResultListEntity item = (BusinessEntity.DataEntity.ResultListEntity)t;
            storeLongitude=item.getLongitude();
            storeLatitude=item.getLatitude();
        }else if(t instanceof NearByBusinessListEntity.DataEntity.ResultListEntity){
            NearByBusinessListEntity.DataEntity.ResultListEntity item = (NearByBusinessListEntity.DataEntity.ResultListEntity)t;
            storeLongitude=item.getLongitude();
            storeLatitude=item.getLatitude();
        }
        String diString = "";

        // A distance is computed only when both store coordinates are non-null, neither equals the
        // literal "0.0" and neither is empty; in every other case the method returns the empty
        // string.
        if(storeLongitude!=null&&storeLatitude!=null){
            if(!(storeLongitude.equals("0.0")||storeLatitude.equals("0.0"))){
                if (!storeLongitude.equals("") && !storeLatitude.equals("")) {
                    Double distance;
                    distance = MathUtils.Distance(
                            Double.valueOf(storeLongitude), Double.valueOf(storeLatitude),
                            Double.valueOf(userLongitude), Double.valueOf(userLatitude));
                    // The pattern gives exactly two decimals and no grouping. Results under 1000
                    // are labelled as metres, and larger ones are divided by 1000 and labelled as
                    // kilometres. For example, 856.2 becomes 856.20 and 1534.567 becomes 1.53.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (distance < 1000) {
                        diString = df.format(distance);
                        diString = "距离" + diString + "米";
                    } else {
                        diString = df.format(distance / 1000.0);
                        diString = "距离" + diString + "千米";
                    }
                }
            }
        }
        return  diString;
    }
}
