/*
 * Backs a list of favourited shops. Each row shows the shop name, good, middle and bad comment
 * counts and a small picture. A tap opens the store detail screen when the entry has a business
 * id. A long press sends a cancel-favourite request, and a reply with resultCode 0 removes the
 * entry from the list and redraws it. setData and addData let the caller replace or extend the
 * list between loads.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.MyStoreCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收藏列表
 */
public class MyCollectionShopAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list object, not a copy. The cancel callback and addData both change it
     * in place.
     */
    private List<MyStoreCollectionEntity.DataEntity.ResultListEntity> shopList;
    /**
     * Reassigned on each tap, holding only the extras of the last shop tapped.
     */
    private Intent mIntent;

    public MyCollectionShopAdapter(Context context, List<MyStoreCollectionEntity.DataEntity.ResultListEntity> shopList) {
        this.context = context;
        this.shopList = shopList;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Only swaps the reference. The ListView updates only once notifyDataSetChanged is called
     * afterwards.
     */
    public void setData(List<MyStoreCollectionEntity.DataEntity.ResultListEntity> shopList){
        this.shopList = shopList;
    }

    /**
     * Appends into the current list object, so both that list and the argument must be non-null.
     * No redraw is triggered here.
     */
    public void addData(List<MyStoreCollectionEntity.DataEntity.ResultListEntity> shopList){
        this.shopList.addAll(shopList);
    }
    @Override
    public int getCount() {
        // A null list shows zero rows. getItem and getView still call get on it directly.
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler = null;
        // viewHandler was just set to null, so this branch runs on every call. A fresh row is
        // inflated and its views are looked up each time, and convertView is not reused.
        if (viewHandler == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_frag_my_collection_shop, null);
            viewHandler.shopNameTv = (TextView) convertView.findViewById(R.id.item_meishi_storename);
            viewHandler.storeIv = (ImageView) convertView.findViewById(R.id.item_meishi_imageleft);
            viewHandler.goodCommentTv = (TextView) convertView.findViewById(R.id.item_meishi_goodcomment);
            viewHandler.middleCommentTv = (TextView) convertView.findViewById(R.id.item_meishi_generalcomment);
            viewHandler.badCommentTv = (TextView) convertView.findViewById(R.id.item_meishi_badcomment);
            viewHandler.otherStoreTv = (TextView) convertView.findViewById(R.id.item_meishi_other_parent_name);
            convertView.setTag(viewHandler);
        }else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Final so the click and long-press listeners act on this row's entity.
        final MyStoreCollectionEntity.DataEntity.ResultListEntity resultListEntity = shopList.get(position);
        viewHandler.shopNameTv.setText(resultListEntity.getName());
        // A good comment count of 5 gives "好评（5)". The middle and bad counts follow the same
        // pattern.
        viewHandler.goodCommentTv.setText("好评（" + resultListEntity.getGoodComment()+ ")");
        viewHandler.middleCommentTv.setText("中评（" + resultListEntity.getMiddleComment()+ ")");
        viewHandler.badCommentTv.setText("差评（" + resultListEntity.getBadComment()+ ")");
        // This text is fixed, the same on every row.
        viewHandler.otherStoreTv.setText("其他（面食)");
        // The small-picture path is appended to the image host. The default image shows both while
        // loading and on error.
        Picasso.with(context).load(Urls.GetImgIp()+resultListEntity.getSmallurl())
                .placeholder(R.mipmap.app_img_default_load).error(R.mipmap.app_img_default_load)
                .into(viewHandler.storeIv);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty business id makes the tap do nothing.
                if (!TextUtils.isEmpty(resultListEntity.getBusinessId())) {
                    Log.i("商家ID：",resultListEntity.getId()+"");
                    mIntent = new Intent(context,StoreDetailpageActivity.class);
                    // Both extras are sent as strings under the keys "tradId" and "id". A null
                    // trade id becomes the text "null".
                    mIntent.putExtra("tradId",resultListEntity.getTradeId()+"");
                    mIntent.putExtra("id", resultListEntity.getBusinessId()+"");
                    context.startActivity(mIntent);
                }
            }
        });
        // A long press cancels the favourite the row shows.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteMemberCancelTheCollection(resultListEntity);
                return true;
            }
        });
        return convertView;
    }
    private class ViewHandler{
        private TextView shopNameTv,goodCommentTv,middleCommentTv,badCommentTv,otherStoreTv;
        private ImageView storeIv;
    }
    /**
     * 会员取消商品/店铺收藏
     */
    private void deleteMemberCancelTheCollection(final MyStoreCollectionEntity.DataEntity.ResultListEntity favorite) {
        // The same timestamp is sent both as an argument and in the body map.
        Long timeStamp = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();//登录的用户的token
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("memberId", memberId);
        // The favourite record's own id identifies what to cancel.
        map.put("memberFavoritesId", favorite.getId());

        NetworkUtil.getInstance().deleteMemberCancelTheCollection(user_Token, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String onSuccessString) {
                Log.i("onSuccess:",onSuccessString);

                // resultCode 0 means the server accepted the cancel, and the row leaves the list.
                // Parse errors are only printed and the list is left untouched.
                try {
                    JSONObject mJsobj = new JSONObject(onSuccessString);
                    int resultCode = mJsobj.getInt("resultCode");
                    if (resultCode == 0){
                        Log.i("取消收藏：","OK");
                        // favorite is the same object taken from shopList, so remove(Object) finds
                        // it even if rows before it were removed in the meantime.
                        shopList.remove(favorite);
                        notifyDataSetChanged();
                    } else {
                        Log.i("取消收藏：","失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure keeps the row and gives no feedback.
            @Override
            public void onFailure(HttpException error) {

            }
        });
    };
}
