/*
 * Shows comment pictures in a RecyclerView from one of two sources: comment url beans or store
 * comment url beans. The str field selects the source in onBindViewHolder, and a null urlBeans
 * selects it in getItemCount, so the constructor used fixes the mode. The one-list constructor
 * leaves str empty and uses urlBeans; the other two set imageLists and use it when str is
 * non-empty.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.CommentEntity.CommentInfo;
import com.vallevex.shoubao.entity.store.StoreInfo;

import java.util.List;

public class CommentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommentInfo.UrlBean> urlBeans;
    private List<StoreInfo.DataBean.ResultListBean.CommenturlBean> imageLists;
    /**
     * An empty string selects the urlBeans source, so callers of the list-and-string constructors
     * need a non-empty value for imageLists to be read when binding.
     */
    private String str = "";
    private List<StoreInfo.DataBean.ResultListBean.CommenturlBean> imageLists1;
    public CommentItemAdapter(List<CommentInfo.UrlBean> urlBeans) {
        this.urlBeans = urlBeans;
    }

    public CommentItemAdapter(List<StoreInfo.DataBean.ResultListBean.CommenturlBean> imageLists, String str) {
        this.imageLists = imageLists;
        this.str = str;
    }

    public CommentItemAdapter(List<StoreInfo.DataBean.ResultListBean.CommenturlBean> imageLists1,String str,String str1) {
        this.imageLists1 = imageLists1;
        // The three-argument form stores the same list in both fields and does not use its third
        // argument.
        this.imageLists = imageLists1;
        this.str = str;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_img,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        // Each url is appended to the image host prefix from Urls.GetImgIp and displayed through
        // the shared ImageLoader instance.
        if (str.equals("")){ImageLoader.getInstance().displayImage(Urls.GetImgIp()+urlBeans.get(position).getPictureUrl(),myViewHolder.imageView);}else {
            ImageLoader.getInstance().displayImage(Urls.GetImgIp() + imageLists.get(position).getUrl(), myViewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // Counts urlBeans when present, otherwise imageLists; whichever list is chosen must be
        // non-null.
        return urlBeans == null?imageLists.size():urlBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
         private ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.Item_CommentImg);
        }
    }

}
