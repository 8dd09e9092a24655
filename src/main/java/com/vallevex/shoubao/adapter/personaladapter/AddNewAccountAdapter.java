/*
 * Lists bank accounts with a radio button on each row. One generic list can hold
 * AddNewAccountEntity items or BankAccountInfoListEntity.DataEntity items, and each row picks the
 * account-number and bank-name getters by runtime type. Selection lives outside the views, in
 * states keyed by position as a string, and in itemPosotion for the last tapped row. A tap clears
 * every flag, records the tapped row and calls notifyDataSetChanged, so every row's radio button
 * is drawn again from states.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.AddNewAccountEntity;
import com.vallevex.shoubao.entity.personalcenterentity.BankAccountInfoListEntity;

import java.util.HashMap;
import java.util.List;

public class AddNewAccountAdapter<T> extends BaseAdapter {
    private List<T> accountList;
    private Context context;
    private Handler handler;

    private LayoutInflater inflater;

    public AddNewAccountAdapter(List<T> accountList, Context context) {
        this.accountList = accountList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AddNewAccountAdapter(List<T> accountList, Handler handler, Context context) {
        this.accountList = accountList;
        this.handler = handler;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Before any tap this returns the field's default 0, the same value a tap on the first row
     * gives.
     */
    public int getItemPosotion() {
        return itemPosotion;
    }

    public void setItemPosotion(int itemPosotion) {
        this.itemPosotion = itemPosotion;
    }

    public int itemPosotion;
    /**
     * Checked flag per row, keyed by String.valueOf(position); getView stores false for each
     * position it draws that has no entry yet.
     */
    public HashMap<String, Boolean> states = new HashMap<String, Boolean>();


    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler = null;
        if (null == viewHandler) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_activity_listview_contiue_exchange, null);
            viewHandler.bankNum = (TextView) convertView.findViewById(R.id.item_bank_num);
            viewHandler.bankName = (TextView) convertView.findViewById(R.id.item_bank_name);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        T t = accountList.get(position);
        // Items of any other type leave both text views untouched.
        if (t instanceof AddNewAccountEntity) {

            AddNewAccountEntity entity = (AddNewAccountEntity) t;
            viewHandler.bankNum.setText(entity.getBankNum());
            viewHandler.bankName.setText(entity.getBankName());
        } else if (t instanceof BankAccountInfoListEntity.DataEntity) {
            BankAccountInfoListEntity.DataEntity dataEntity = (BankAccountInfoListEntity.DataEntity) t;
            viewHandler.bankNum.setText(dataEntity.getMemberBankAccountNumber());
            viewHandler.bankName.setText(dataEntity.getBankName());
        }


        // The radio button is looked up from the row on every bind and not taken from a cached
        // holder.
        final RadioButton radio = (RadioButton) convertView.findViewById(R.id.item_img_choose);

        viewHandler.rdBtn = radio;
        viewHandler.rdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重置，确保最多只有一项被选中
                itemPosotion = position;
                // Example: with states {"0": true} and a tap on row 2, both entries become false,
                // then "2" is set to radio.isChecked(), which is true after the click, and the
                // refresh draws only row 2 as checked.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // The button's state is read after the click has toggled it; tapping a RadioButton
                // that is already checked leaves it checked, so the flag stays true.
                states.put(String.valueOf(position), radio.isChecked());
                AddNewAccountAdapter.this.notifyDataSetChanged();
            }
        });

        boolean res = false;
        // A missing entry and a false entry both give an unchecked button; a missing entry is
        // stored as false so that the next tap's reset loop covers this row as well.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;

        // The click listener is an OnClickListener, not a checked-change listener, so setChecked
        // here does not run it.
        viewHandler.rdBtn.setChecked(res);
        return convertView;
    }

    private class ViewHandler {
        private TextView bankNum;
        private TextView bankName;
        private RadioButton rdBtn;
    }
}
