/*
 * Checks the order tabs for two accounts. One test lists the orders under each state; the other
 * cancels one unpaid order and pays another by balance. myOrders opens the screen from the me tab.
 * tab polls the fragment manager until the page of a given class has a view and its list shows
 * exactly the wanted number of rows. row joins a row's texts so that the asserts can search them.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.form.ConfirmPayActivity;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderAllFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderNoEvaluateFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderNoPayFragment;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderOkPayFragment;
import com.vallevex.shoubao.view.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** From the me tab, 我的订单. */
    static MyOrderActivity myOrders(String account) {
        // 我的订单 is the me tab's cell at index 3.
        return PersonalCenter.cell(PersonalCenter.meTab(account, "123456"), 3);
    }

    /** The list of a tab's page once it shows `count` rows. */
    static ListView tab(MyOrderActivity orders, Class<? extends Fragment> page, int count) {
        // A one-element array lets the lambda hand back the list it found.
        ListView[] list = new ListView[1];
        Await.until(count + " orders of " + page.getSimpleName(), () -> {
            // The fragments are searched again on every poll because a page's view may not exist
            // yet; if several match, the last one wins.
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (ListView) fragment.getView().findViewById(R.id.Order_Fragment_listView);
                }
            }
            // The count must match exactly, so a list still loading or over-full keeps the wait
            // going.
            return list[0] != null && PersonalCenter.rows(list[0]).size() == count;
        });
        return list[0];
    }

    static String row(ListView list, int position) {
        return ShopScreens.texts(PersonalCenter.rows(list).get(position));
    }

    @Test
    public void eachTabListsTheMembersOrdersOfItsState() {
        MyOrderActivity orders = myOrders("13800000001");
        assertEquals("我的订单", PersonalCenter.text(orders, R.id.activity_common_title));
        ListView unpaid = tab(orders, OrderNoPayFragment.class, 2);
        assertTrue(row(unpaid, 0).contains("双人火锅套餐") && row(unpaid, 0).contains("等待付款") && row(unpaid, 0).contains("¥168.0元"));
        assertTrue(row(unpaid, 1).contains("烧烤双人餐") && row(unpaid, 1).contains("共2件商品") && row(unpaid, 1).contains("¥198.0元"));

        orders.findViewById(R.id.rl_already_paid).performClick();
        ListView paid = tab(orders, OrderOkPayFragment.class, 7);
        assertTrue(row(paid, 0).contains("100元代金券") && row(paid, 0).contains("交易成功"));
        assertTrue(row(paid, 6).contains("大床房一晚"));

        // A swipe on to the next page shows and lights 待评价, as a tap on it does.
        // (The tap on 已付款 scrolled the pager; it settles as the screen is drawn, frame by frame.)
        ViewPager pager = (ViewPager) orders.findViewById(R.id.Order_ViewPager);
        // Sixty 16 ms frames, about 960 ms, let the pager's scroll finish; computeScroll moves it
        // one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // The swipe goes from the 已付款 page to the next one.
        Screens.swipe(pager);
        ListView notEvaluated = tab(orders, OrderNoEvaluateFragment.class, 2);
        assertTrue(row(notEvaluated, 0).contains("欢唱三小时"));
        assertTrue(row(notEvaluated, 1).contains("四人火锅套餐"));
        // The lit tab is told apart by its orange text.
        assertEquals(orders.getResources().getColor(R.color.orange), ((TextView) orders.findViewById(R.id.wait_evaluate)).getCurrentTextColor());

        orders.findViewById(R.id.rl_all_order).performClick();
        ListView all = tab(orders, OrderAllFragment.class, 9);
        // Row 0 of all orders is unpaid and row 8 completed.
        assertTrue(row(all, 0).contains("等待付款") && row(all, 8).contains("交易成功"));
        assertEquals(orders.getResources().getColor(R.color.orange), ((TextView) orders.findViewById(R.id.all_order)).getCurrentTextColor());
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAnotherPaidFromTheList() {
        // This test changes 13600000155's orders and leaves 13800000001's orders to the listing
        // test.
        MyOrderActivity orders = myOrders("13600000155");
        ListView unpaid = tab(orders, OrderNoPayFragment.class, 2);
        assertTrue(row(unpaid, 1).contains("烤串拼盘"));
        PersonalCenter.rows(unpaid).get(1).findViewById(R.id.item_myorder_cancel_btn).performClick();
        // Cancelling asks for confirmation in a dialog first.
        assertEquals("是否确定取消订单", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        // Once the cancel is confirmed, the list shrinks to the one remaining unpaid order.
        Await.until("the cancelled order gone", () -> PersonalCenter.rows(unpaid).size() == 1);

        PersonalCenter.rows(unpaid).get(0).findViewById(R.id.item_myorder_btn).performClick();
        ConfirmPayActivity confirm = Screens.next(orders);
        assertEquals("共计：99.0元", PersonalCenter.text(confirm, R.id.ConfirmTotalTV));
        assertEquals("可用余额：1000.0元", PersonalCenter.text(confirm, R.id.ConfirmBalanceTV));
        assertEquals("余额支付", PersonalCenter.text(confirm, R.id.ConfirmPayMethodTV));
        confirm.findViewById(R.id.ConfirmOkPayBtn).performClick();
        // The pay-password popup appears after the tap, so the test waits until it exists and
        // holds the password field.
        Await.until("the pay password", () -> PersonalCenter.popup() != null && PersonalCenter.popup().findViewById(R.id.gpv_normal) != null);
        ((EditText) PersonalCenter.popup().findViewById(R.id.gpv_normal)).setText("123456");
        PersonalCenter.popup().findViewById(R.id.payorder_integer_pay).performClick();
        Await.until("the payment", () -> "支付成功！".equals(Screens.dialogMessage()));

        // After paying, the app opens the order screen again, where the paid tab now lists the
        // order.
        MyOrderActivity paid = Screens.next(confirm);
        assertTrue(row(tab(paid, OrderOkPayFragment.class, 1), 0).contains("烧烤双人餐"));
        MyOrderActivity again = myOrders("13600000155");
        // With no rows left, the list's parent MultiStateView switches to its empty view.
        MultiStateView state = (MultiStateView) tab(again, OrderNoPayFragment.class, 0).getParent();
        Await.until("no unpaid orders left", () -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
    }
}
