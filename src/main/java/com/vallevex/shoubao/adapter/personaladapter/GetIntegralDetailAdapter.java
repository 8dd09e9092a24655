/*
 * Shows a list of point or amount records as rows, with one adapter-wide type code deciding which
 * record fields fill which of four text views and how they are labelled. The caller supplies the
 * list at construction, then replaces it with setData or extends it with AddData, and both redraw
 * the list. getView inflates a row once, caches its four text views in a ViewHandler stored as the
 * view's tag, and refills those views on every reuse. The type branch picked in getView is the
 * same for every row of one adapter.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.IntegralDetailCommonEntity;

import java.util.List;

/**
 * BaseAdapter over IntegralDetailCommonEntity records, where each row shows a name or account, a
 * date and an amount prefixed with ¥.
 */
public class GetIntegralDetailAdapter extends BaseAdapter {
    /**
     * May be null: getCount then reports zero, but getItem, getView and AddData dereference it and
     * need a real list.
     */
    private List<IntegralDetailCommonEntity> resultList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with equals in every getView call, so it must not be null; there is no setter, so
     * it stays fixed for the adapter's lifetime.
     */
    private String type;

    public GetIntegralDetailAdapter(Context context, String type, List<IntegralDetailCommonEntity> resultList) {
        this.context = context;
        this.resultList = resultList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list reference rather than merging, and redraws; passing null empties
     * the list view through getCount.
     */
    public void setData(List<IntegralDetailCommonEntity> resultList) {
        this.resultList = resultList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list the adapter already holds, so that list must be non-null and
     * modifiable, and the caller that owns it sees the new items too.
     */
    public void AddData(List<IntegralDetailCommonEntity> resultList) {
        this.resultList.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable under AddData, which only appends, but
        // shift after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // A null convertView means no row to reuse; otherwise the tag set below gives the cached
        // views back without new findViewById lookups.
        if (convertView == null) {
            viewHandler = new ViewHandler();

            // With a null parent, the layout's root layout params are not applied when inflating.
            convertView = inflater.inflate(R.layout.items_activity_listview_friend_point_detail, null);
            viewHandler.accountTv = (TextView) convertView.findViewById(R.id.record_account);
            viewHandler.timeTv = (TextView) convertView.findViewById(R.id.exchange_time);
            viewHandler.amountTv = (TextView) convertView.findViewById(R.id.exchange_record_item);
            viewHandler.amountLabelTv = (TextView) convertView.findViewById(R.id.exchange_record_item_tv);

            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        IntegralDetailCommonEntity resultListEntity = resultList.get(position);
        // Types a and b join name and account with three spaces, so a name X and account Y show as
        // "X   Y", and an amount whose string form is 20 shows as ¥20.
        if (type.equals("a") || type.equals("b")) {
            viewHandler.accountTv.setText(resultListEntity.getName() + "   " + resultListEntity.getAccount());
            viewHandler.timeTv.setText(resultListEntity.getDate());
            viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
        } else {
            // If the type matches none of the codes below, nothing is set and the row keeps the
            // layout's own text.
            if (type.equals("1")) {
                // accountTv is hidden and never shown again for this adapter.
                viewHandler.accountTv.setVisibility(View.GONE);
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
            } else if (type.equals("4")) {
                viewHandler.accountTv.setText(resultListEntity.getName());
                // Here the date carries a fixed label prefix, whereas the other branches show the
                // date bare.
                viewHandler.timeTv.setText("入驻日期：" + resultListEntity.getDate());
                viewHandler.amountTv.setText("¥" +  resultListEntity.getIntegral());
            } else if (type.equals("2")) {
                viewHandler.accountTv.setText(resultListEntity.getName());
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
            } else if (type.equals("3")) {
                viewHandler.accountTv.setText("账号：" + resultListEntity.getAccount());
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // The one-argument setTextSize is in scaled pixels, so the size follows the user's
                // font scale.
                viewHandler.amountTv.setTextSize(14);
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
            } else if (type.equals("41")) {
                viewHandler.accountTv.setText("广告标题：" + resultListEntity.getName());
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setTextColor(context.getResources().getColor(R.color.xiaofeiyue_color));
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
                // amountLabelTv's label is set only for types 41, 42 and 43. Other types keep the layout's
                // own text.
                viewHandler.amountLabelTv.setText("消费余额：");
            } else if (type.equals("42")) {
                viewHandler.accountTv.setText("活动标题：" + resultListEntity.getName());
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setTextColor(context.getResources().getColor(R.color.xiaofeiyue_color));
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
                viewHandler.amountLabelTv.setText("消费余额：");
            } else if (type.equals("43")) {
                viewHandler.accountTv.setText("消费数量：" + resultListEntity.getCnt());
                viewHandler.timeTv.setText(resultListEntity.getDate());
                viewHandler.amountTv.setTextColor(context.getResources().getColor(R.color.xiaofeiyue_color));
                viewHandler.amountTv.setText("¥" + resultListEntity.getIntegral());
                viewHandler.amountLabelTv.setText("消费余额：");
            }
        }
        return convertView;
    }

    /**
     * Caches a row's text views. One instance is made per inflated row and reached again through
     * the row's tag.
     */
    private class ViewHandler {
        private TextView accountTv;
        private TextView timeTv;
        private TextView amountTv;
        private TextView amountLabelTv;
    }
}
