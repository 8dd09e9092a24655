/*
 * Reads 张三's withdrawal records from the wallet and his recharge records from the me tab's
 * recharge screen. Both screens are ExchangeRecordActivity, told apart by the title. After
 * opening, each span button narrows the list, and the test checks the row count and, in places,
 * the total.
 */
package com.vallevex.shoubao.activity.personalcenter;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 张三's withdrawals and recharges, for all time and for each span. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void withdrawalsOfEachSpan() {
        MyPointActivity wallet = Wallet.open("13800000001", "123456");
        // The wallet's all-time withdrawal total, which the records screen repeats below as
        // "79.5元".
        Wallet.shows(wallet, R.id.all_exchange, "¥79.5");
        wallet.findViewById(R.id.ll_exchange_record).performClick();
        ExchangeRecordActivity records = Screens.next(wallet);
        assertEquals("提现记录", Wallet.text(records, R.id.activity_common_title));
        assertEquals("79.5元", Wallet.text(records, R.id.tv_all_exchange));
        // All time gives five rows; row 0 is accepted (status 1) and row 1 is pending (status 0).
        List<String> rows = Wallet.rows(records, R.id.listview_record, 5);
        assertTrue(rows.get(0), rows.get(0).contains("¥10.0 1受理成功") && rows.get(0).contains("提现账户：6222020200000001"));
        assertTrue(rows.get(1), rows.get(1).contains("¥5.0 0受理中") && rows.get(1).contains("提现账户：6225880000000002"));

        records.findViewById(R.id.activity_exchange_record_week).performClick();
        Wallet.rows(records, R.id.listview_record, 2);
        // The week holds rows of 10.0 and 5.0, so its total is 10 + 5 = ¥15.0.
        assertEquals("¥15.0", Wallet.text(records, R.id.tv_all_exchange));
        records.findViewById(R.id.activity_exchange_record_month).performClick();
        // Row counts grow with the span: week 2, month 3, three months 4, all time 5.
        Wallet.rows(records, R.id.listview_record, 3);
        records.findViewById(R.id.activity_exchange_record_3month).performClick();
        Wallet.rows(records, R.id.listview_record, 4);
        assertEquals("¥29.0元", Wallet.text(records, R.id.tv_all_exchange));
    }

    @Test
    public void rechargesOfEachSpan() {
        MainActivity main = Wallet.meTab("13800000001", "123456");
        main.meFragment.getView().findViewById(R.id.activity_personalcenter_recharge).performClick();
        RechargeActivity recharge = Screens.next(main);
        recharge.findViewById(R.id.activity_person_recharge_record).performClick();
        ExchangeRecordActivity records = Screens.next(recharge);
        assertEquals("充值记录", Wallet.text(records, R.id.activity_common_title));
        List<String> rows = Wallet.rows(records, R.id.listview_record, 5);
        // Recharge rows include both successful and failed ones, as rows 0 and 1 show.
        assertEquals("¥700.0元", Wallet.text(records, R.id.tv_all_exchange));
        assertTrue(rows.get(0), rows.get(0).contains("¥100.0") && rows.get(0).contains("充值成功"));
        assertTrue(rows.get(1), rows.get(1).contains("¥50.0") && rows.get(1).contains("充值失败"));

        records.findViewById(R.id.activity_exchange_record_month).performClick();
        Wallet.rows(records, R.id.listview_record, 3);
        records.findViewById(R.id.activity_exchange_record_3month).performClick();
        Wallet.rows(records, R.id.listview_record, 4);
    }
}
