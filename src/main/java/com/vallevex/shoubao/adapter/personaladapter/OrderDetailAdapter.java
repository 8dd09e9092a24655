/*
 * Shows the items of one order as rows, each with product image, name, price, consume code and a
 * QR-code icon, plus one action button whose label and behavior depend on the item's status. Four
 * constructors fill different subsets of order id, store id, calling Activity, comment flag and
 * type; fields not passed stay null, except isComment, which starts as an empty string. getView
 * recycles rows through a holder kept in the row's tag, resets the parts that statuses change,
 * then applies the status branch, the type check and the comment flag. Refund and review actions
 * start screens for a result through the stored Activity, while the QR icon starts its screen
 * through the Context.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.ApplyForRefundActivity;
import com.vallevex.shoubao.activity.personalcenter.CommitEvaluationActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.myorder.OrderDetail;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivity;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetail.ResultListBean> orderDetails;
    private LayoutInflater inflater;
    private Intent intent;
    private String orderId,businessStoreId;
    /**
     * The refund and review buttons call startActivityForResult on this, so rows with status 1 or
     * 2 need an adapter built with an Activity.
     */
    private Activity activity;
    /**
     * A null value skips the flag check in getView, and only "1" and "0" change the button's
     * visibility.
     */
    private String isComment="";//不传这个参数就是未评论


    private int type;

    /**
     * This is the only constructor that sets isComment. The others keep the empty-string default,
     * which leaves button visibility to the type and status logic.
     */
    public OrderDetailAdapter(Context context, List<OrderDetail.ResultListBean> orderDetails, String orderId,String businessStoreId, Activity activity, String isComment,int type){
        this.context = context;
        this.orderDetails = orderDetails;
        this.type = type;
        this.orderId = orderId;
        this.businessStoreId = businessStoreId;
        this.isComment = isComment;
        this.activity = activity;

        inflater = LayoutInflater.from(context);
    }

    public OrderDetailAdapter(Context context, List<OrderDetail.ResultListBean> orderDetails, String orderId, String businessStoreId, Activity activity, int type) {
        this.context = context;
        this.orderDetails = orderDetails;
        this.type = type;
        this.orderId = orderId;
        this.businessStoreId = businessStoreId;
        this.activity = activity;
        inflater =LayoutInflater.from(context);
    }

    public OrderDetailAdapter(Context context, List<OrderDetail.ResultListBean> orderDetails,String orderId,String businessStoreId,int type) {
        this.context = context;
        this.orderDetails = orderDetails;
        this.type = type;
        this.orderId = orderId;
        this.businessStoreId = businessStoreId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets only the order id and type, so businessStoreId and activity stay null.
     */
    public OrderDetailAdapter(Context context, List<OrderDetail.ResultListBean> orderDetails, String orderId, int type) {
        this.context = context;
        this.orderDetails = orderDetails;
        this.type = type;
        this.orderId = orderId;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return orderDetails == null ? 0 : orderDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null){
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_activity_myorderdetail, null);
            viewHandler.item_MyOrderDetail_Name =  (TextView) convertView.findViewById(R.id.item_MyOrderDetail_Name);
            viewHandler.item_myOrderDetail_money = (TextView) convertView.findViewById(R.id.item_myOrderDetail_money);
            viewHandler.item_myOrderDetail_btn = (Button) convertView.findViewById(R.id.item_myOrderDetail_btn);
            viewHandler.item_MyOrderDetail_Img =  (ImageView) convertView.findViewById(R.id.item_MyOrderDetail_Img);
            viewHandler.item_MyOrderDetail_Code_Num = (TextView) convertView.findViewById(R.id.item_MyOrderDetail_Code_Num);
            viewHandler.item_MyOrderDetail_Code_Img = (ImageView) convertView.findViewById(R.id.item_MyOrderDetail_Code_Img);
            convertView.setTag(viewHandler);
        }else {
            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Only type 90 hides the button here. INVISIBLE keeps its space in the row, and the
        // comment-flag check further down can override this.
        if (type == 90 ){
            viewHandler.item_myOrderDetail_btn.setVisibility(View.INVISIBLE);
        }
        //加载商品图片
        ImageLoader.getInstance().displayImage(Urls.GetImgIp()+orderDetails.get(position).getProductSmallurl(),viewHandler.item_MyOrderDetail_Img);
        // Texts are rebuilt from the record on every call, so recycled rows never show a previous
        // item's values; a price of 9.9 shows as "9.9元".
        viewHandler.item_MyOrderDetail_Code_Num.setText("串码：" + orderDetails.get(position).getConsumeCode());
        viewHandler.item_myOrderDetail_money.setText(orderDetails.get(position).getPrice() + "元");
        viewHandler.item_MyOrderDetail_Name.setText(orderDetails.get(position).getProcductName());

        // Reset to visible because statuses 3 to 5 hide the code image, and a recycled row may
        // still be hidden from such an item.
        viewHandler.item_MyOrderDetail_Code_Img.setVisibility(View.VISIBLE);
        // Clears any listener left on a recycled button. Statuses without their own action (3, 4,
        // 5 and any other value) then do nothing when tapped, instead of running a previous row's
        // refund or review.
        viewHandler.item_myOrderDetail_btn.setOnClickListener(null);
        // Status 1 offers a refund request. The item itself goes into a Bundle as a Serializable
        // under "orderDetails", alongside the extras "OrderId" and "id".
        if (orderDetails.get(position).getStatus() ==1){
            viewHandler.item_myOrderDetail_btn.setText("申请退款");
            viewHandler.item_myOrderDetail_btn.setBackgroundResource(R.drawable.all_round_order_item_btn);
            viewHandler.item_myOrderDetail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ApplyForRefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderDetails", orderDetails.get(position));
                    intent.putExtra("OrderId",orderId);
                    intent.putExtra("bundle",bundle);
                    intent.putExtra("id",orderDetails.get(position).getId());
                    // Request code 100 lets the Activity's onActivityResult tell this result apart
                    // from the review screen's 101.
                    activity.startActivityForResult(intent,100);
                }
            });
        } else if (orderDetails.get(position).getStatus() ==2){
            // Status 2 offers a review and sends "businessStoreId", "orderId" (lower case, unlike
            // the refund's "OrderId") and "id". The receiving screens must read these exact keys.
            viewHandler.item_myOrderDetail_btn.setText("评价");
            viewHandler.item_myOrderDetail_btn.setBackgroundResource(R.drawable.rectangle_10px_orange);
            // Only this branch sets the button's text color, to white on the orange background.
            viewHandler.item_myOrderDetail_btn.setTextColor(context.getResources().getColor(R.color.white));
            viewHandler.item_myOrderDetail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommitEvaluationActivity.class);
                    intent.putExtra("businessStoreId",businessStoreId);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("id",orderDetails.get(position).getId());
                    activity.startActivityForResult(intent,101);
                }
            });
        }else if (orderDetails.get(position).getStatus() == 3){
            // Statuses 3, 4 and 5 show a refund-state label with no action and hide the QR icon.
            // Any other status keeps the button's text and background from the layout or from the
            // recycled row.
            viewHandler.item_myOrderDetail_btn.setText("退款处理中");
            viewHandler.item_myOrderDetail_btn.setBackgroundResource(R.drawable.all_round_order_item_btn);
            viewHandler.item_MyOrderDetail_Code_Img.setVisibility(View.INVISIBLE);
        } else if (orderDetails.get(position).getStatus()==4){
            viewHandler.item_myOrderDetail_btn.setText("退款成功");
            viewHandler.item_myOrderDetail_btn.setBackgroundResource(R.drawable.all_round_order_item_btn);
            viewHandler.item_MyOrderDetail_Code_Img.setVisibility(View.INVISIBLE);
        }else if (orderDetails.get(position).getStatus() == 5){
            viewHandler.item_myOrderDetail_btn.setText("退款失败");
            viewHandler.item_myOrderDetail_btn.setBackgroundResource(R.drawable.all_round_order_item_btn);
            viewHandler.item_MyOrderDetail_Code_Img.setVisibility(View.INVISIBLE);
        }

        // Runs after the type check, so "1" hides the button with GONE (removing its space) and
        // "0" makes it visible even for type 90. The empty default and any other value change
        // nothing here.
        if (isComment!=null) {
            if (isComment.equals("1")) {
                viewHandler.item_myOrderDetail_btn.setVisibility(View.GONE);
            } else if (isComment.equals("0")) {
                viewHandler.item_myOrderDetail_btn.setVisibility(View.VISIBLE);
            }
        }


                // Every bind sets a listener that carries this row's consume code. It starts the
                // QR screen through the Context, not for a result.
                viewHandler.item_MyOrderDetail_Code_Img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TwoDimensionCodeActivity.class);
                        intent.putExtra("ConsumeCode", orderDetails.get(position).getConsumeCode());
                        context.startActivity(intent);
                    }
                });

        return convertView;
    }

    /**
     * One row's views, kept in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHandler{
        private TextView item_MyOrderDetail_Name;
        private TextView item_myOrderDetail_money;
        private Button item_myOrderDetail_btn;
        private TextView item_MyOrderDetail_Code_Num;
        private ImageView item_MyOrderDetail_Img;
        private ImageView item_MyOrderDetail_Code_Img;
    }

}
