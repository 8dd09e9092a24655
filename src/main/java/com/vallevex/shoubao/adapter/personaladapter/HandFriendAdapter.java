/*
 * Fills a list with one row per MyHandIncomeInfo. Each inflated row keeps its four TextViews in a
 * ViewHandler stored in the row's tag, so a recycled row skips the lookups and only has its texts
 * rewritten from the entry at its position.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.MyHandIncomeInfo;

import java.util.List;

/**
 * Rows of friend income, one per MyHandIncomeInfo, showing nickname, account, month and income.
 */
public class HandFriendAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so entries the owner adds or changes show after notifyDataSetChanged.
     */
    private List<MyHandIncomeInfo> handIncomeInfos;
    private LayoutInflater inflater;

    public HandFriendAdapter(Context context, List<MyHandIncomeInfo> handIncomeInfos) {
        this.context = context;
        this.handIncomeInfos = handIncomeInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return handIncomeInfos == null ? 0 : handIncomeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return handIncomeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // Inflated with no parent, so the root's layout_ attributes in item_hand_friend are
            // not applied.
            convertView = inflater.inflate(R.layout.item_hand_friend, null);
            viewHandler.nicknameTv = (TextView) convertView.findViewById(R.id.item_hand_friend_nickname);
            viewHandler.accountTv = (TextView) convertView.findViewById(R.id.item_hand_friend_account);
            viewHandler.monthTv = (TextView) convertView.findViewById(R.id.item_hand_friend_month);
            viewHandler.integralTv = (TextView) convertView.findViewById(R.id.item_hand_friend_integral);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // Read once, and all four fields of the same entry fill the row, so a recycled row never
        // mixes values from two entries.
        MyHandIncomeInfo info = handIncomeInfos.get(position);
        viewHandler.nicknameTv.setText(info.getNickname());
        viewHandler.accountTv.setText(info.getAccount());
        viewHandler.monthTv.setText(info.getClickDateMonth());
        viewHandler.integralTv.setText(info.getBranchIntegral());
        return convertView;
    }

    private class ViewHandler {
        private TextView nicknameTv;
        private TextView accountTv;
        private TextView monthTv;
        private TextView integralTv;
    }
}
