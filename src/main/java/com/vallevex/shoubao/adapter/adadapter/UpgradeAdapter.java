/*
 * Feeds a list of upgrade options from a list of strings, where positions 0, 4, 8, 12, 16 and 20
 * are header rows and every other position is a price row. getView shows headers in one TextView
 * with the container unclickable, and price rows in the other TextView with a checked or normal
 * background chosen by comparing the position with pos. A price row is greyed and made unclickable
 * when its parsed amount is zero or less, or when the grade from GetLoginData.getGrade() covers
 * that position. Callers move the highlight with setPosition and may register an OnselectListener.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.List;

/**
 * Row views are recycled through Holder tags; each branch of getView sets the visibility of both
 * TextViews, so a reused row shows only the text view that suits its new position.
 */
public class UpgradeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row labels in display order. Price labels must reduce to a plain number once the suffixes
     * 元/1个月, 元/6个月, 元/12个月 and commas are removed, e.g. "1,280元/12个月" becomes "1280" and parses to
     * 1280.0. A null list is treated as zero rows by getCount.
     */
    private List<String> dataList;
    private LayoutInflater inflater;
    private double upVipMoney;//升级金额
    /**
     * Listener supplied through setOnselectListener; it has package access, so code in the same
     * package can read it directly.
     */
    OnselectListener mOnselectListener;//item点击监听
    /**
     * Index of the highlighted price row. It starts at 0, which is a header row, and header rows
     * never read it, so no price row shows the checked background until setPosition picks one.
     */
    private int pos;//选择位置

    /**
     * The list is held by reference, so changes made to it later show up after the next
     * notifyDataSetChanged. The inflater is obtained once here and reused for every newly created
     * row.
     */
    public UpgradeAdapter(Context context, List<String> dataList, double upVipMoney){
        this.context=context;
        this.dataList=dataList;//显示数据
        this.upVipMoney=upVipMoney;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setOnselectListener(OnselectListener listener) {
        mOnselectListener = listener;
    }
    /**
     * Stores the new index and calls notifyDataSetChanged so visible rows are bound again and each
     * price row compares its position with the new pos. Passing a header index such as 4 leaves no
     * price row highlighted, since header rows never look at pos.
     */
    public void  setPosition(int position){
        pos=position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows and getView and getItem
        // are never reached with a null dataList.
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw label string; there is no null or range check here, positions are kept
        // in range by getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its three child views are looked up once and cached in a
        // Holder stored as the view's tag. A recycled row takes the Holder back from its tag and
        // skips the lookups.
        if (convertView==null){
            holder=new Holder();
            convertView=inflater.inflate(R.layout.item_pseronal_upvip,null);
            holder.Item_PersonalUPVIPTV= (TextView) convertView.findViewById(R.id.Item_PersonalUPVIPTV);
            holder.Item_PersonalUPVIP_OneMonth= (TextView) convertView.findViewById(R.id.Item_PersonalUPVIP_OneMonth);
            holder.ItemUpVip_Rl= (RelativeLayout) convertView.findViewById(R.id.ItemUpVip_Rl);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // Logs the whole label list each time a row is bound, not once per refresh.
        Log.i("VipArr=",dataList.toString());
        // Header rows sit at every fourth position from 0 to 20, giving blocks of one header
        // followed by three price rows: 0 header, 1 to 3 prices, 4 header, 5 to 7 prices, and so
        // on. The six header branches below do the same thing.
        if(position==0){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            // Header rows show the label in Item_PersonalUPVIPTV, hide the price TextView and make
            // the container unclickable; they are never highlighted.
            holder.ItemUpVip_Rl.setClickable(false);
        }else if(position==4){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            holder.ItemUpVip_Rl.setClickable(false);
        }else if(position==8){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            holder.ItemUpVip_Rl.setClickable(false);
        }else if(position==12){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            holder.ItemUpVip_Rl.setClickable(false);
        }else if(position==16){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            holder.ItemUpVip_Rl.setClickable(false);
        }else if(position==20){
            holder.Item_PersonalUPVIPTV.setText(dataList.get(position));
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.GONE);
            holder.Item_PersonalUPVIPTV.setVisibility(View.VISIBLE);
            holder.ItemUpVip_Rl.setClickable(false);
        } else {
            // Price rows: the one row whose position equals pos gets the checked drawable, all
            // other price rows get the normal drawable. This runs before the price and grade
            // checks, which only touch the inner TextView, not the container.
            if(pos==position){
                holder.ItemUpVip_Rl.setBackgroundResource(R.drawable.up_vipitem_check);
            }else{
                holder.ItemUpVip_Rl.setBackgroundResource(R.drawable.up_vipitem_normalcheck);
            }

            // The price check comes first. The three period suffixes and the thousands commas are
            // stripped and the rest is parsed, so "0元/1个月" gives 0.0, the row is greyed with
            // up_vipitem_nocheck and made unclickable, and no grade rule is consulted. Any other
            // text left after stripping, such as a different suffix, makes Double.valueOf throw
            // NumberFormatException.
            if(Double.valueOf(dataList.get(position).replace("元/1个月","").replace("元/6个月","").replace("元/12个月","").replace(",",""))<=0){
                holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
            }else if(GetLoginData.getGrade().equals("1")){
                // Positions 1, 2 and 3 are the price rows under header 0; any other position falls
                // through with no change.
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                }
            }else if(GetLoginData.getGrade().equals("2")){
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 5:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 6:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 7:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                }
            }else if(GetLoginData.getGrade().equals("3")){
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 5:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 6:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 7:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 9:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 10:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 11:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                }
            }else if(GetLoginData.getGrade().equals("4")){
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 5:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 6:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 7:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 9:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 10:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 11:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 13:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 14:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 15:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;

                }
            }else if(GetLoginData.getGrade().equals("5")){
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 5:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 6:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 7:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 9:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 10:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 11:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 13:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 14:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 15:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 17:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 18:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 19:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                }
            }else if(GetLoginData.getGrade().equals("6")){
                switch (position){
                    case 1:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 2:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 3:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 5:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 6:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 7:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 9:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 10:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 11:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 13:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 14:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 17:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 18:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 19:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 21:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 22:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                    case 23:
                        holder.Item_PersonalUPVIP_OneMonth.setBackgroundResource(R.drawable.up_vipitem_nocheck);
                        holder.Item_PersonalUPVIP_OneMonth.setClickable(false);
                        break;
                 }
            }
            // Runs for every price row whatever the checks above decided: the header TextView is
            // hidden and the price TextView shown and filled, so a view last used for a header is
            // switched over to the price layout.
            holder.Item_PersonalUPVIPTV.setVisibility(View.GONE);
            holder.Item_PersonalUPVIP_OneMonth.setVisibility(View.VISIBLE);
            holder.Item_PersonalUPVIP_OneMonth.setText(dataList.get(position));
        }
        return convertView;
    }
    /**
     * Caches the two TextViews and the container found at inflation so getView does not search the
     * row again when it is recycled.
     */
    private class Holder{
        TextView Item_PersonalUPVIPTV;
        TextView Item_PersonalUPVIP_OneMonth;
        RelativeLayout ItemUpVip_Rl;
    }
    /**
     * Callback type stored through setOnselectListener; onSelect carries a row's label together
     * with its position, and onNoselect carries a position alone.
     */
    public interface OnselectListener {//点击接口
        void onNoselect(int pos);
        void onSelect(String title,int position);
    }
}
