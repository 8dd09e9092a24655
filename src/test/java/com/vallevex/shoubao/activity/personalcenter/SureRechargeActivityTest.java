/*
 * Drives the recharge flow from the me tab as one member: an amount button, 确认充值, then Alipay on
 * the confirm screen. payByAlipay returns once the confirm screen has started its next screen,
 * which each test then takes to see whether the fail or the success screen followed. The paid case
 * runs with a shadow in place of the Alipay SDK call. balance opens the wallet anew each time it
 * is called, so reading it before and after gives the growth. All three tests share one account,
 * so the balance is only compared with its own earlier value.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.widget.GridView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值 through Alipay as 孙八 (13700001190), whose points only the wallet's tests change. */
@RunWith(RobolectricTestRunner.class)
public class SureRechargeActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Alipay answers unpaid: the recharge is recorded, unpaid, and the fail screen opens. */
    @Test
    public void unpaidRechargeOpensTheFailScreen() {
        MainActivity main = Wallet.meTab("13700001190", "sun1190");
        RechargeActivity recharge = openRecharge(main);
        SureRechargeActivity sure = payByAlipay(recharge, R.id.radioGroup_200, "200");
        assertEquals(RechargeFailActivity.class, Screens.next(sure).getClass());

        // The recharge screen stays under the fail screen, so its record button still opens the
        // recharge history.
        recharge.findViewById(R.id.activity_person_recharge_record).performClick();
        ExchangeRecordActivity records = Screens.next(recharge);
        ListView list = (ListView) records.findViewById(R.id.listview_record);
        Await.until("the recharge's row", () -> !Wallet.rows(list).isEmpty());
        List<String> rows = Wallet.rows(list);
        // The test expects the top row to be this recharge, marked failed.
        assertTrue(rows.get(0), rows.get(0).contains("¥200.0") && rows.get(0).contains("充值失败"));
    }

    /** Alipay, played by PaidPayTask, takes the money: the success screen opens and the balance grows by it. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidRechargeAddsToTheBalance() {
        MainActivity main = Wallet.meTab("13700001190", "sun1190");
        double before = balance(main);
        SureRechargeActivity sure = payByAlipay(openRecharge(main), R.id.radioGroup_300, "300");
        assertEquals(RechargeSuccessActivity.class, Screens.next(sure).getClass());
        assertEquals(before + 300, balance(main), 0.001);
    }

    @Test
    public void noAmountIsStopped() {
        MainActivity main = Wallet.meTab("13700001190", "sun1190");
        RechargeActivity recharge = openRecharge(main);
        // With no amount chosen, confirming only raises a toast.
        recharge.findViewById(R.id.commit_recharge).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
    }

    private static RechargeActivity openRecharge(MainActivity main) {
        main.meFragment.getView().findViewById(R.id.activity_personalcenter_recharge).performClick();
        return Screens.next(main);
    }

    /** Picks an amount, 确认充值, then Alipay and pays; gives the pay screen once Alipay has answered. */
    private static SureRechargeActivity payByAlipay(RechargeActivity recharge, int amount, String money) {
        recharge.findViewById(amount).performClick();
        recharge.findViewById(R.id.commit_recharge).performClick();
        SureRechargeActivity sure = Screens.next(recharge);
        assertEquals(money, Wallet.text(sure, R.id.SureRechargeMoney));
        sure.findViewById(R.id.SureRechargeAlipay).performClick();
        sure.findViewById(R.id.SureRechargeBtn).performClick();
        // peek leaves the started screen in place for the caller's Screens.next to take.
        Await.until("Alipay's answer", () -> shadowOf(sure).peekNextStartedActivity() != null);
        return sure;
    }

    /** The available balance the wallet shows, opened from the me tab. */
    private static double balance(MainActivity main) {
        GridView grid = (GridView) main.meFragment.getView().findViewById(R.id.personal_gv);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MyPointActivity wallet = Screens.next(main);
        // Waits past the ¥0 the wallet shows before the balance arrives; a real balance of zero
        // would keep this waiting.
        Await.until("the balance", () -> !Wallet.text(wallet, R.id.all_exchange).equals("¥0"));
        // substring(1) drops the leading ¥, so ¥1200.5 gives 1200.5.
        return Double.parseDouble(Wallet.text(wallet, R.id.all_exchange).substring(1));
    }
}
