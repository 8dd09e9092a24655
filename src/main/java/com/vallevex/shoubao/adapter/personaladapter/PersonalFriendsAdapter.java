/*
 * Binds a list of friend records to rows of a list view, filling each row with the friend's
 * avatar, level, name, account, sex, age, city and area, and join date. getView recycles rows
 * through a tag-held ViewHandler, so the child views are looked up only when a row is first
 * inflated. The type string given at construction decides, for every row, whether the fan count
 * text is shown ("A") or hidden. Tapping the fan text opens HandFriendActivity, and tapping
 * elsewhere on the row opens MyFriendsChildActivity for that friend.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.HandFriendActivity;
import com.vallevex.shoubao.activity.personalcenter.MyFriendsChildActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.personalcenterentity.AGradePeopleEntity;
import com.vallevex.shoubao.view.RoundImageView;

import java.util.List;

public class PersonalFriendsAdapter extends BaseAdapter {

    /**
     * Rows to show. A null list counts as zero rows, so getItem and getView are not called on it.
     */
    private List<AGradePeopleEntity.DataEntity.ResultListEntity> aGradePeopleList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with "A" in getView, so it must be non-null.
     */
    private String type;

    public PersonalFriendsAdapter(Context context, String type, List<AGradePeopleEntity.DataEntity.ResultListEntity> aGradePeopleList) {
        this.context = context;
        this.type = type;
        this.aGradePeopleList = aGradePeopleList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return aGradePeopleList == null ? 0 : aGradePeopleList.size();
    }

    @Override
    public Object getItem(int position) {
        return aGradePeopleList.get(position);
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
            convertView = inflater.inflate(R.layout.items_personal_friend, null);
            viewHandler.photo = (RoundImageView) convertView.findViewById(R.id.friend_photo);
            viewHandler.userLevel = (TextView) convertView.findViewById(R.id.user_level);
            viewHandler.tvUserNum = (TextView) convertView.findViewById(R.id.tv_user_num);
            viewHandler.userCreatDate = (TextView) convertView.findViewById(R.id.user_creat_date);
            viewHandler.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHandler.tvUserSex = (TextView) convertView.findViewById(R.id.tv_user_sex);
            viewHandler.tvUserYear = (TextView) convertView.findViewById(R.id.tv_user_year);
            viewHandler.tvUserAddress = (TextView) convertView.findViewById(R.id.tv_user_address);
            viewHandler.tvFens = (TextView) convertView.findViewById(R.id.tv_fens);
            // The holder is stored as the tag so that a recycled convertView can reach its child
            // views without new lookups.
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        AGradePeopleEntity.DataEntity.ResultListEntity resultListEntity = aGradePeopleList.get(position);
        String imageUrl = resultListEntity.getHeadUrl();
        // A null or empty head URL clears the image view and cancels any pending load. Otherwise the stored path is
        // appended to the image host.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(Urls.GetImgIp() + imageUrl).into(viewHandler.photo);
        } else {
            Picasso.with(context).cancelRequest(viewHandler.photo);
            viewHandler.photo.setImageDrawable(null);
        }
        Log.i("result:MemberId:", resultListEntity.getMemberGradeId() + ":::6666");
        int memberGradeId = resultListEntity.getMemberGradeId();
        // The shown level is one less than the grade id. A grade of 3 shows "2", and a grade of 0
        // would show "-1".
        viewHandler.userLevel.setText((memberGradeId-1)+"");
        viewHandler.tvUserName.setText(resultListEntity.getNickname());
        // City and area names are joined with no separator. A null from either getter appears as
        // the text "null".
        viewHandler.tvUserAddress.setText(resultListEntity.getCityName()+resultListEntity.getAreaName());
        viewHandler.tvUserNum.setText(resultListEntity.getAccount());
        int sexInt = resultListEntity.getSex();
        // A sex code of 0 leaves the field blank, 1 shows 男, and any other value, such as 2, shows
        // 女.
        if (sexInt==0){
            viewHandler.tvUserSex.setText("");
        }else if (1 == sexInt){
            viewHandler.tvUserSex.setText("男");
        }else {
            viewHandler.tvUserSex.setText("女");
        }
        viewHandler.tvUserYear.setText(resultListEntity.getAge()+"");
        viewHandler.userCreatDate.setText(resultListEntity.getCdate());
        // A new listener is set on each bind. It does not use the row and always opens the fans
        // screen with the "FenSi" flag, so every row leads to the same screen.
        viewHandler.tvFens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in  = new Intent(context, HandFriendActivity.class);
                in.putExtra("Flag","FenSi");
                context.startActivity(in);
            }
        });
        // Only type "A" sets the fan text, which shows the branch count; for example, 12 gives
        // "粉丝：12". For other types the fan view is hidden.
        if (type.equals("A")) {
            viewHandler.tvFens.setText("粉丝：" + resultListEntity.getBranchCount());
        } else {
            viewHandler.tvFens.setVisibility(View.GONE);
        }

        /*opens the friend's detail page*/
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member id is read from the list when the tap happens, using the position
                // captured at bind time. An id of 0 is treated as no member, and the tap does
                // nothing.
                int memberId = aGradePeopleList.get(position).getMemberId();
                Log.i("MemberId",memberId+"");
                if (memberId!=0) {
                    Intent intent = new Intent(context, MyFriendsChildActivity.class);
                    intent.putExtra("memberId", memberId);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holder kept in each row's tag, caching the row's child views.
     */
    private class ViewHandler {
        private RoundImageView photo;
        private TextView userLevel;
        private TextView tvUserNum;
        private TextView userCreatDate;
        private TextView tvUserName;
        private TextView tvUserSex;
        private TextView tvUserYear;
        private TextView tvUserAddress;
        private TextView tvFens;

    }
}
