/*
 * Opens a paid order's detail from the 已付款 tab of my orders. It checks the status, order and trade
 * numbers, total and the single item, then follows the item's two buttons. The QR code's decoded
 * text must equal the item's serial. The refund is filed with a reason and sent, and the detail
 * screen must then show the order's new state. A second test checks that a refund without a reason
 * is refused and the refund screen stays open. paidOrder is the shared entry: it returns only once
 * the goods list holds one item. goods builds that item's view from the adapter so its buttons can
 * be clicked.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderOkPayFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivity;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** The member's newest paid order, opened from my orders' 已付款 tab, once its goods show. */
    static OrderDetailActivity paidOrder(String account, int paid) {
        MyOrderActivity orders = MyOrderActivityTest.myOrders(account);
        orders.findViewById(R.id.rl_already_paid).performClick();
        PersonalCenter.rows(MyOrderActivityTest.tab(orders, OrderOkPayFragment.class, paid)).get(0).performClick();
        OrderDetailActivity detail = Screens.next(orders);
        ListView goods = (ListView) detail.findViewById(R.id.order_detail_listview);
        // The adapter is set only after the order loads, so it is checked for null before its
        // count; every order opened here must hold exactly one item.
        Await.until("the order's goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        return detail;
    }

    static View goods(OrderDetailActivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.order_detail_listview);
        // Builds a fresh view for item 0 from the adapter instead of reading a laid-out child, so
        // each call reflects the adapter's current data; the refund-state wait at the end of the
        // first test relies on this.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aPaidOrdersCodeShowsAndItsRefundIsAppliedFor() throws Exception {
        // This test changes the order's state on the server; the other test uses a different
        // account and order.
        OrderDetailActivity detail = paidOrder("13600000156", 1);
        assertEquals("订单详情", PersonalCenter.text(detail, R.id.activity_common_title));
        assertEquals("交易成功", PersonalCenter.text(detail, R.id.activity_order_detail_status));
        assertEquals("订  单  号：20260060001061", PersonalCenter.text(detail, R.id.activity_order_detail_OrderNum));
        assertEquals("交  易  号：2026000109127618", PersonalCenter.text(detail, R.id.activity_order_detail_TradeNum));
        assertEquals("¥328.0", PersonalCenter.text(detail, R.id.activity_order_detail_TotalPrice));
        View goods = goods(detail);
        assertEquals("大床房一晚", PersonalCenter.text(goods, R.id.item_MyOrderDetail_Name));
        assertEquals("串码：023714622426", PersonalCenter.text(goods, R.id.item_MyOrderDetail_Code_Num));

        goods.findViewById(R.id.item_MyOrderDetail_Code_Img).performClick();
        assertEquals("023714622426", TwoDimensionCodeActivityTest.decode(Screens.<TwoDimensionCodeActivity>next(detail)));

        assertEquals("申请退款", PersonalCenter.text(goods, R.id.item_myOrderDetail_btn));
        goods.findViewById(R.id.item_myOrderDetail_btn).performClick();
        // The intent is taken by hand and the refund screen is built from it, so the same intent
        // can be handed back to the detail screen as the result further down.
        Intent refundIntent = shadowOf(detail).getNextStartedActivity();
        ApplyForRefundActivity refund = Robolectric.buildActivity(ApplyForRefundActivity.class, refundIntent).setup().get();
        // The refund screen shows the order's ¥328.0 total as 328.0元.
        assertEquals("328.0元", PersonalCenter.text(refund, R.id.Apply_RefundTV));
        // A reason must be picked before committing; without one the commit is refused, as the
        // second test shows.
        refund.findViewById(R.id.rb_buy_the_wrong).performClick();
        refund.findViewById(R.id.btn_commit_refund).performClick();
        // The screen finishing marks the end of the refund request; the toast is read only after
        // that.
        Await.until("the refund applied for", refund::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());

        shadowOf(detail).receiveResult(refundIntent, Activity.RESULT_CANCELED, null);
        // goods(detail) is rebuilt on each poll, so the button's text is read from the adapter's
        // latest data until it turns to 退款处理中.
        Await.until("the order's refund state", () -> "退款处理中".equals(PersonalCenter.text(goods(detail), R.id.item_myOrderDetail_btn)));
    }

    @Test
    public void aRefundWithoutReasonIsStopped() {
        OrderDetailActivity detail = paidOrder("13800000001", 7);
        goods(detail).findViewById(R.id.item_myOrderDetail_btn).performClick();
        // The intent is not needed afterwards here, so Screens.next opens the refund screen
        // directly.
        ApplyForRefundActivity refund = Screens.next(detail);
        refund.findViewById(R.id.btn_commit_refund).performClick();
        // Committing with no reason only shows this toast: the screen stays open and still shows
        // this order's 88.0元.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());
        assertTrue(ShopScreens.texts(refund.getWindow().getDecorView()).contains("88.0元"));
    }
}
