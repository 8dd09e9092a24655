/*
 * Lists the images picked for a feed post plus an add-image tile, loading local files with
 * Picasso. An entry whose id is -1 is drawn as the add tile with Item_Feed_ON hidden. Every other
 * entry shows its file and a visible Item_Feed_ON icon, whose tap reports the item's current
 * position to the listener set through setonClickOn. DeleteItem removes an entry and animates the
 * removal.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.adentity.FeedImgInfo;
import com.vallevex.shoubao.utils.ItemOnClick;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FeedImgInfo> ImgUrl;
    private Context context;
    ItemOnClick mOnclicko;

    public FeedAdapter(Context context,ArrayList<FeedImgInfo> imgUrl) {
        ImgUrl = imgUrl;
        this.context = context;
    }
    public void setonClickOn(ItemOnClick onClickOn){
        this.mOnclicko = onClickOn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_rcyc,null);
        return new MyHolderView(view);
    }

    /**
     * Removes the entry from the shared list and notifies only that position, so holders after it
     * keep their old bound positions. This is why the click handler reads getAdapterPosition at
     * tap time.
     */
    public void DeleteItem(int position){
           ImgUrl.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolderView myHolderView = (MyHolderView)holder;
        if (ImgUrl.get(position).getId() == -1){
            myHolderView.Item_Feed_ON.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.feed_addimg).into(myHolderView.Item_Feed_Img);
        }else {
            myHolderView.Item_Feed_ON.setVisibility(View.VISIBLE);
            Picasso.with(context).load("file://"+ImgUrl.get(position).getImgUrl()).into(myHolderView.Item_Feed_Img);
        }

        // setonClickOn must be called before any tap. The position is the holder's current
        // adapter position at the time of the tap.
        myHolderView.Item_Feed_ON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = myHolderView.getAdapterPosition();
                // NO_POSITION occurs while the holder is being removed or its layout is pending,
                // so taps at that moment are ignored.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnclicko.ItemonClick(current);
            }
        });
    }
    public interface onClickOn{
        void click(int position);
    }

    @Override
    public int getItemCount() {
        // ImgUrl must be non-null; the add tile counts as one of its entries.
        return ImgUrl.size();
    }

   private class MyHolderView extends RecyclerView.ViewHolder{
       private ImageView Item_Feed_Img;
       private ImageView Item_Feed_ON;
        public MyHolderView(View itemView) {
            super(itemView);
             Item_Feed_Img = (ImageView)itemView.findViewById(R.id.Item_Feed_Img);

            Item_Feed_ON = (ImageView)itemView.findViewById(R.id.Item_Feed_ON);

        }
    }
}
