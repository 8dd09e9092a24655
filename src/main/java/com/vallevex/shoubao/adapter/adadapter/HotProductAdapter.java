/*
 * Shows hot goods in a RecyclerView, binding each entry's price, product name and small image. The
 * image is loaded by the shared ImageLoader from the image host.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.xiaofeiquan.TenHotGoodsEntity;

import java.util.List;

public class HotProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TenHotGoodsEntity.DataEntity.ResultListEntity> mDatas;

    public HotProductAdapter(List<TenHotGoodsEntity.DataEntity.ResultListEntity> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing the parent with false applies the item's XML layout params, while leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frag_horizontal_scrollview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        // The price is placed between the currency sign and a unit suffix; for example, a price of
        // 12 becomes "¥12元".
        myViewHolder.textMoney.setText("¥" + mDatas.get(position).getPrice() + "元");
        myViewHolder.item_hot_goods_Name_tv.setText(mDatas.get(position).getProductName());
        // Item views are recycled, so all three fields are set on every bind to overwrite values
        // from a previous item.
        ImageLoader.getInstance().displayImage(Urls.GetImgIp() + mDatas.get(position).getSmallurl(),myViewHolder.goodsImg);
    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null; its size is the item count.
        return mDatas.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textMoney;
        TextView item_hot_goods_Name_tv;
        ImageView goodsImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.item_hot_goods_img);
            item_hot_goods_Name_tv = (TextView) itemView.findViewById(R.id.item_hot_goods_Name_tv);
            textMoney = (TextView) itemView.findViewById(R.id.item_hot_goods_integral_tv);
        }
    }
}
