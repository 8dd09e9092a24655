/*
 * Backs a list of favourited products. Each row shows a price, an integral amount and a picture
 * loaded with Picasso. A tap opens the product detail screen, and a long press sends a
 * cancel-favourite request. The adapter keeps the list passed to its constructor, not a copy. A
 * successful cancel removes the entry from that same list and calls notifyDataSetChanged, so the
 * row disappears. Row views are reused through a tag that holds the child views found when the row
 * was inflated.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.content.Intent;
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
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.MyProductCollectionEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品收藏列表
 */
public class MyCollectionCommodityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Removing an entry in the cancel callback also changes the caller's list. getCount treats
     * null as empty, but getItem and getView call get on it directly.
     */
    private List<MyProductCollectionEntity.DataEntity.ResultListEntity> commodityList;
    /**
     * Rebuilt on each tap, so it only carries the extras of the last row tapped.
     */
    private Intent mIntent;

    public MyCollectionCommodityAdapter(Context context, List<MyProductCollectionEntity.DataEntity.ResultListEntity> commodityList) {
        this.context = context;
        this.commodityList = commodityList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commodityList == null ? 0 : commodityList.size();
    }

    @Override
    public Object getItem(int position) {
        return commodityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // Each new row is inflated with no parent. The ViewHandler tag then lets later calls
            // skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_frag_my_collection_commodity, null);
            viewHandler.productMoneyTv = (TextView) convertView.findViewById(R.id.item_my_collectiom_commodity_money);
            viewHandler.prodcutIntegralTv = (TextView) convertView.findViewById(R.id.item_fragmyproduct_integral);
            viewHandler.productImageView = (ImageView) convertView.findViewById(R.id.item_frag_myproduct_iv);
            convertView.setTag(viewHandler);
        }else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Final so the click listeners capture this row's entity. Both listeners are set again on
        // every bind, so a reused view always acts on the row it shows now.
        final MyProductCollectionEntity.DataEntity.ResultListEntity resultListEntity = commodityList.get(position);
        // A price of 12.5 shows as "¥12.5". The integral line appends "元" in the same way.
        viewHandler.productMoneyTv.setText("¥" +resultListEntity.getPrice());
        viewHandler.prodcutIntegralTv.setText(resultListEntity.getIntegral()+"元");
        // The URL is the image host from Urls.GetImgIp followed by the entity's big-picture path.
        // Only an error image is set, with no placeholder.
        Picasso.with(context).load(Urls.GetImgIp()+resultListEntity.getBigurl())
                .error(R.mipmap.app_img_default_load).into(viewHandler.productImageView);
        Log.i("tupian:",Urls.GetImgIp()+resultListEntity.getBigurl());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(context,DetailPageActivity.class);
                mIntent.putExtra("productId",resultListEntity.getProductId());
                // The business id is read as a string but sent as an int. A value that is not a
                // decimal integer makes parseInt throw when the row is tapped.
                mIntent.putExtra("businessId",Integer.parseInt(resultListEntity.getBusinessId()));
                context.startActivity(mIntent);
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
        private ImageView productImageView;
        private TextView productMoneyTv;
        private TextView prodcutIntegralTv;
    }
    /**
     * 会员取消商品/店铺收藏
     */
    private void deleteMemberCancelTheCollection(final MyProductCollectionEntity.DataEntity.ResultListEntity favorite) {
        // The same timestamp goes both as an argument and inside the body map.
        Long timeStamp = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();//登录的用户的token
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("memberId", memberId);
        // The request names the favourite record by its own id, not by the product id.
        map.put("memberFavoritesId", favorite.getId());

        NetworkUtil.getInstance().deleteMemberCancelTheCollection(user_Token, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String onSuccessString) {
                Log.i("onSuccess:",onSuccessString);

                // Malformed JSON or a missing resultCode is only printed. A resultCode of 0 is
                // success and takes the row off the list; any other code leaves it.
                try {
                    JSONObject mJsobj = new JSONObject(onSuccessString);
                    int resultCode = mJsobj.getInt("resultCode");
                    if (resultCode == 0){
                        Log.i("取消收藏：","OK");
                        // favorite is the element read from this list, so remove finds it by
                        // object. Later rows moving up in the meantime do not change which entry
                        // is removed.
                        commodityList.remove(favorite);
                        notifyDataSetChanged();
                    } else {
                        Log.i("取消收藏：","失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the row in place and shows nothing to the user.
            @Override
            public void onFailure(HttpException error) {

            }
        });
    };
}
