/*
 * Opens the consumption records from the wallet and checks all six payments and their ¥1031.0
 * total. Each span tab then narrows the count and total, and the first payment opens its order.
 * span taps a tab and waits until both the row count and the total match. pull sends a drag
 * gesture that starts a list refresh; PointGetCommonActivityTest uses it too. The second test
 * checks that a fresh screen's refresh lists every payment even after an earlier screen was closed
 * on the week span.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordsOfConsumptionActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Taps a span and waits for its rows and their total. */
    static void span(RecordsOfConsumptionActivity records, int tab, int rows, String total) {
        // The list is fetched once; the tab changes its rows in place.
        ListView list = (ListView) records.findViewById(R.id.listview_record_consumpyion);
        records.findViewById(tab).performClick();
        // Row count and total must match together, since they can update at different moments; for
        // example, the week tab waits for 2 rows and ¥216.0.
        Await.until(rows + " payments of " + total, () -> PersonalCenter.rows(list).size() == rows
                && total.equals(PersonalCenter.text(records, R.id.all_record_consumption_money)));
    }

    /** Pulls the list down past its header with a finger and lets go, as a user refreshes it. */
    static void pull(ListView list) {
        // All three events share downTime 0, so the list takes them as one gesture; the 390-pixel
        // move from y 10 to y 400 is the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void paymentsShowForEachSpanAndOpenTheirOrder() {
        // Grid position 1 opens the wallet, which links to the consumption records.
        MyPointActivity wallet = PersonalCenter.cell(PersonalCenter.meTab("13800000001", "123456"), 1);
        wallet.findViewById(R.id.records_of_consumption).performClick();
        RecordsOfConsumptionActivity records = Screens.next(wallet);
        assertEquals("消费记录", PersonalCenter.text(records, R.id.activity_common_title));
        ListView list = (ListView) records.findViewById(R.id.listview_record_consumpyion);
        // Six payments in all; the first is ¥88.0.
        Await.until("all payments", () -> PersonalCenter.rows(list).size() == 6);
        assertEquals("¥1031.0", PersonalCenter.text(records, R.id.all_record_consumption_money));
        assertTrue(ShopScreens.texts(PersonalCenter.rows(list).get(0)).contains("消费金额：¥88.0元"));

        // The counts and totals grow as the span widens: week 2 at ¥216.0, month 4 at ¥405.0,
        // three months 5 at ¥703.0, and all 6 at ¥1031.0.
        span(records, R.id.activity_records_consume_week, 2, "¥216.0");
        span(records, R.id.activity_records_consume_month, 4, "¥405.0");
        span(records, R.id.activity_records_consume_3month, 5, "¥703.0");

        // The row's consumption_detail view opens the order, not the row itself.
        PersonalCenter.rows(list).get(0).findViewById(R.id.consumption_detail).performClick();
        OrderDetailActivity order = Screens.next(records);
        // The order's detail fills in after it opens, so the order number is awaited before the
        // item count is read.
        Await.until("the order", () -> "订  单  号：20260020001003".equals(PersonalCenter.text(order, R.id.activity_order_detail_OrderNum)));
        assertEquals("共1件商品", PersonalCenter.text(order, R.id.activity_order_detail_TotalProduct));
    }

    // Reopened after an earlier visit left 本周 on, a pull to refresh lists every payment again, not that week's.
    @Test
    public void reopenedScreenRefreshesEveryPaymentNotTheEarlierWeek() {
        MyPointActivity wallet = PersonalCenter.cell(PersonalCenter.meTab("13800000001", "123456"), 1);
        wallet.findViewById(R.id.records_of_consumption).performClick();
        // This screen only serves to leave the week span on before it is closed with the back
        // button.
        RecordsOfConsumptionActivity earlier = Screens.next(wallet);
        ListView earlierList = (ListView) earlier.findViewById(R.id.listview_record_consumpyion);
        Await.until("all payments", () -> PersonalCenter.rows(earlierList).size() == 6);
        span(earlier, R.id.activity_records_consume_week, 2, "¥216.0");
        earlier.findViewById(R.id.activity_common_title_back).performClick();

        wallet.findViewById(R.id.records_of_consumption).performClick();
        RecordsOfConsumptionActivity records = Screens.next(wallet);
        ListView list = (ListView) records.findViewById(R.id.listview_record_consumpyion);
        Await.until("all payments", () -> PersonalCenter.rows(list).size() == 6);
        // The adapter shown before the pull is kept, so a new adapter marks the end of the
        // refresh.
        Adapter shown = list.getAdapter();
        pull(list);
        Await.until("the refreshed list", () -> list.getAdapter() != shown);
        // Six rows and ¥1031.0 show that the refresh asked for every payment, not only the week's
        // two at ¥216.0.
        assertEquals(6, PersonalCenter.rows(list).size());
        assertEquals("¥1031.0", PersonalCenter.text(records, R.id.all_record_consumption_money));
    }
}
