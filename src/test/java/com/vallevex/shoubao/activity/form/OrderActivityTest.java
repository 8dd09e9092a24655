/*
 * Robolectric tests of the purchase path from a goods page through the order form, the order
 * confirmation and the payment screen. orderForm signs in and opens the form for the first goods.
 * confirm picks the way to pay and walks through both countdown screens. payWithPassword answers
 * the pay-password popup. Each test chains these helpers and then checks the dialog, toast or
 * started activity that follows. The account passed in decides the case: one pays and is charged,
 * one first sets a pay password, one is refused for low balance.
 */
package com.vallevex.shoubao.activity.form;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.activity.personalcenter.MyOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** From 老张火锅's first goods (双人火锅套餐, 168元), 购买 opens the order form. */
    static OrderActivity orderForm(String account) {
        // Each call signs in again as the given account and starts from the store page, so a test
        // can reopen the form after paying to read the balance left.
        StoreDetailpageActivity store = ShopScreens.store(account, "123456");
        ShopScreens.click((ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list2), 0);
        DetailPageActivity goods = ShopScreens.next(store);
        // The price is awaited before 购买 is tapped, so the form opens only from a loaded goods
        // page.
        Await.until("the goods", () -> "¥168.0元".equals(ShopScreens.text(goods, R.id.activity_detailpage_pay_rmb)));
        goods.findViewById(R.id.activity_detailpage_paybar_submitorder).performClick();
        return ShopScreens.next(goods);
    }

    /** Picks the way to pay (a radio button, then for 其他方式 WeChat's or Alipay's view), submits and confirms the order. */
    static ConfirmPayActivity confirm(OrderActivity order, int... ways) {
        for (int way : ways) {
            order.findViewById(way).performClick();
        }
        order.findViewById(R.id.activity_order_paybar_submitorder).performClick();
        SureOrderActivity sure = ShopScreens.next(order);
        // Advancing the main looper by two seconds lets the countdown tick. The prefix 29:5
        // accepts any remaining time from 29:50 to 29:59, so the exact number of ticks does not
        // matter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(sure, R.id.activity_sureorder_money_time).startsWith("支付剩余时间：29:5"));
        sure.findViewById(R.id.activity_suerorder_submit_order).performClick();
        // The confirm screen does not appear right after the tap, so the test waits until a
        // started activity is queued before taking it.
        Await.until("the order made", () -> shadowOf(sure).peekNextStartedActivity() != null);
        ConfirmPayActivity confirm = ShopScreens.next(sure);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(confirm, R.id.ConfirmDownTimeTV).startsWith("支付剩余时间：29:5"));
        return confirm;
    }

    static View popup() {
        // The password entry is a PopupWindow, so its views are found through the latest popup
        // recorded by the application shadow, not through the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps 确认支付, and once asked, types the six-digit pay password and taps 支付. */
    static void payWithPassword(ConfirmPayActivity confirm, String password) {
        confirm.findViewById(R.id.ConfirmOkPayBtn).performClick();
        // Both conditions are needed: popup() would fail while no popup is shown, and a popup may
        // exist before it holds the password view.
        Await.until("the pay password", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.gpv_normal) != null);
        ((EditText) popup().findViewById(R.id.gpv_normal)).setText(password);
        popup().findViewById(R.id.payorder_integer_pay).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoOfAGoodsArePaidWithTheBalanceAndShowAsPaid() {
        OrderActivity order = orderForm("13600000151");
        assertEquals("双人火锅套餐", text(order, R.id.activity_order_taocanname));
        Await.until("the balance", () -> "500.0元".equals(text(order, R.id.activity_arder_keyongjifen_count)));
        // One tap on plus raises the count from 1 to 2, so the total becomes 2 × 168 = 336 yuan.
        order.findViewById(R.id.activity_order_plus).performClick();
        assertEquals("2", text(order, R.id.activity_order_count));
        assertEquals("¥336元", text(order, R.id.activity_order_pay_rmb));

        ConfirmPayActivity confirm = confirm(order, R.id.activity_order_pay_method_jifen);
        assertEquals("共计：336.0元", text(confirm, R.id.ConfirmTotalTV));
        assertEquals("余额支付", text(confirm, R.id.ConfirmPayMethodTV));
        assertTrue(text(confirm, R.id.ConfirmOrderNumber).startsWith("你的订单号为：20"));
        assertEquals("可用余额：500.0元", text(confirm, R.id.ConfirmBalanceTV));

        payWithPassword(confirm, "123456");
        Await.until("the payment", () -> "支付成功！".equals(Screens.dialogMessage()));
        MyOrderActivity orders = ShopScreens.next(confirm);
        // Both more than one fragment and the paid total on screen are awaited, since the order
        // list fills after the screen opens.
        Await.until("the paid orders", () -> orders.getSupportFragmentManager().getFragments().size() > 1
                && ShopScreens.texts(orders.getWindow().getDecorView()).contains("¥336.0元"));
        assertTrue(ShopScreens.texts(orders.getWindow().getDecorView()).contains("双人火锅套餐"));
        // Reopening the form as the same member shows the balance left: 500 − 336 = 164.
        OrderActivity next = orderForm("13600000151");
        Await.until("the balance left", () -> "164.0元".equals(text(next, R.id.activity_arder_keyongjifen_count)));
    }

    @Test
    public void aMemberWithoutPayPasswordSetsOneAndPaysWithIt() {
        ConfirmPayActivity confirm = confirm(orderForm("13600000152"), R.id.activity_order_pay_method_jifen);
        confirm.findViewById(R.id.ConfirmOkPayBtn).performClick();
        Await.until("the new pay password", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.setting_integal) != null);
        View setting = popup();
        ((EditText) setting.findViewById(R.id.setting_integal)).setText("246810");
        ((EditText) setting.findViewById(R.id.setting_integal_sure)).setText("246801");
        // The two entries differ in their last two digits, so this submit must be refused with the
        // mismatch toast. The second entry is then corrected and submitted again.
        setting.findViewById(R.id.popu_sure_sureorder).performClick();
        assertEquals("两次输入的余额支付密码不一样！", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.setting_integal_sure)).setText("246810");
        setting.findViewById(R.id.popu_sure_sureorder).performClick();
        Await.until("the pay password set", () -> "密码设置成功！".equals(ShadowToast.getTextOfLatestToast()));

        payWithPassword(confirm, "246810");
        Await.until("the payment", () -> "支付成功！".equals(Screens.dialogMessage()));
    }

    @Test
    public void tooLittleBalanceIsRefused() {
        ConfirmPayActivity confirm = confirm(orderForm("13600000154"), R.id.activity_order_pay_method_jifen);
        payWithPassword(confirm, "123456");
        Await.until("the refusal", () -> "余额不足，请先充值".equals(Screens.dialogMessage()));
        // No activity started from the confirm screen shows the refused payment did not move on to
        // the order list.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        ConfirmPayActivity confirm = confirm(orderForm("13600000151"), R.id.activity_order_pay_method_jifen);
        payWithPassword(confirm, "111111");
        Await.until("the refusal", () -> "支付密码错误！".equals(Screens.dialogMessage()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void fewerThanOneAndAnOrderWithoutAWayToPayAreStopped() {
        OrderActivity order = orderForm("13600000151");
        // The count starts at 1, so reduce leaves it at 1 and the total at 168.0.
        order.findViewById(R.id.activity_order_reduce).performClick();
        assertEquals("1", text(order, R.id.activity_order_count));
        assertEquals("¥168.0元", text(order, R.id.activity_order_pay_rmb));
        // With no way to pay chosen, submit only shows a toast and starts nothing.
        order.findViewById(R.id.activity_order_paybar_submitorder).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void switchingFromPointsToMoneyWithoutAProviderIsStopped() {
        // 积分, then 其他方式 without WeChat or Alipay: no way to pay is chosen any more
        OrderActivity order = orderForm("13600000151");
        // Choosing 其他方式 after 积分 drops the points choice but picks neither provider, so submit is
        // refused just as with no choice.
        order.findViewById(R.id.activity_order_pay_method_jifen).performClick();
        order.findViewById(R.id.activity_order_pay_method_rmb).performClick();
        order.findViewById(R.id.activity_order_paybar_submitorder).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void weChatIsNotThereSoTheOrderStaysUnpaid() {
        // The ways are clicked in order: the money radio button first, then WeChat's view in the
        // panel it opens.
        ConfirmPayActivity confirm = confirm(orderForm("13600000151"), R.id.activity_order_pay_method_rmb, R.id.activity_pay_paymethod_other_wxpay);
        assertEquals("微信支付", text(confirm, R.id.ConfirmPayMethodTV));
        confirm.findViewById(R.id.ConfirmOkPayBtn).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaid() {
        ConfirmPayActivity confirm = confirm(orderForm("13600000151"), R.id.activity_order_pay_method_rmb, R.id.activity_pay_paymethod_other_alipay);
        assertEquals("支付宝支付", text(confirm, R.id.ConfirmPayMethodTV));
        confirm.findViewById(R.id.ConfirmOkPayBtn).performClick();
        // The Alipay answer arrives later, so the failure toast is awaited first, and only then is
        // the lack of a started activity checked.
        Await.until("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
