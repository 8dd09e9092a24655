/*
 * Shows search results as rows with an image, a name, a title line, good, middle and bad review
 * counts, and an address. Each row's image is fetched by Picasso from the image host prefix in
 * Urls followed by the entry's small-image path. Tapping a row opens StoreDetailpageActivity with
 * the result's business id and trade id. Rows are recycled through a holder kept in each view's
 * tag.
 */
package com.vallevex.shoubao.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.search.SearchEntity;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<SearchEntity.DataEntity.ResultListEntity> list;
    private LayoutInflater inflater;
    /**
     * Shared by all rows; each click replaces it with a fresh Intent before starting the activity.
     */
    private Intent intent;

    public SearchResultAdapter(Context context, List<SearchEntity.DataEntity.ResultListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up all the row's views once on inflation, then reuses them from the tag for
        // recycled rows.
        ViewHandler viewHandler = null;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_search, null);
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.item_search_icon);
            viewHandler.nameTv = (TextView) convertView.findViewById(R.id.item_search_name);
            viewHandler.haoping = (TextView) convertView.findViewById(R.id.item_search_haoping);
            viewHandler.zhongping = (TextView) convertView.findViewById(R.id.item_search_zhongping);
            viewHandler.chaping = (TextView) convertView.findViewById(R.id.item_search_chaping);
            viewHandler.addressTv = (TextView) convertView.findViewById(R.id.item_search_address);
            viewHandler.titleTv = (TextView) convertView.findViewById(R.id.item_search_titlename);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Final so the click listener below opens the entity bound at this position, not one from
        // an earlier use of the recycled view.
        final SearchEntity.DataEntity.ResultListEntity resultListEntity = list.get(position);
        viewHandler.nameTv.setText(resultListEntity.getName());
        viewHandler.titleTv.setText(resultListEntity.getCommonTitle());
        // Each count gets a fixed label prefix, e.g. a bad-comment count of 3 shows as "差评：3".
        viewHandler.chaping.setText("差评：" + resultListEntity.getBadComment());
        viewHandler.zhongping.setText("中评：" + resultListEntity.getMiddleComment());
        viewHandler.haoping.setText("好评：" + resultListEntity.getGoodComment());
        // Joins area name and address with no separator, e.g. "A区" and "B路1号" become "A区B路1号".
        viewHandler.addressTv.setText(resultListEntity.getAreaName() + resultListEntity.getAddress());
        // Picasso loads in the background; binding a new request to a recycled ImageView replaces
        // any pending load for that view.
        Picasso.with(context).load(Urls.GetImgIp() + resultListEntity.getSmallurl()).into(viewHandler.imageView);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, StoreDetailpageActivity.class);
                intent.putExtra("id", resultListEntity.getBusinessId());
                // The trade id is turned into a String by the "" prefix, so the detail screen
                // reads tradId as text.
                intent.putExtra("tradId", "" + resultListEntity.getTradeId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHandler {
        private ImageView imageView;
        private TextView nameTv;

        private TextView vouchersTv;
        private TextView zhongping;
        private TextView haoping;
        private TextView chaping;
        private TextView addressTv;
        private TextView titleTv;
    }
}
