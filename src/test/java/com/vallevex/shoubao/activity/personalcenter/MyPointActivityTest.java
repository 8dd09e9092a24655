/*
 * Signs 张三 in and opens the wallet screen, where it checks the balance, the recommended-store
 * income and the love account. It then taps through to the income detail screen and checks each
 * kind of income there. Both screens show the same ¥79.5 balance.
 */
package com.vallevex.shoubao.activity.personalcenter;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPointActivityTest {

    /**
     * Called once for the class, before the first test signs in.
     */
    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** 张三 has 120.5 points less 41 withdrawn, and 30 from the stores he recommended. */
    @Test
    public void walletShowsTheBalancesAndTheIncomeByKind() {
        MyPointActivity wallet = Wallet.open("13800000001", "123456");
        // The first figure on each screen is checked with Wallet.shows, and plain reads follow it.
        Wallet.shows(wallet, R.id.all_exchange, "¥79.5");
        assertEquals("¥30", Wallet.text(wallet, R.id.all_Consumption));
        assertEquals("¥0", Wallet.text(wallet, R.id.MyPoint_LoveAccount));

        wallet.findViewById(R.id.integral_detail).performClick();
        PointDetailActivity detail = Screens.next(wallet);
        Wallet.shows(detail, R.id.tv_friend_get, "¥16.0元");
        assertEquals("¥9.0元", Wallet.text(detail, R.id.tv_dianzan_get));
        assertEquals("¥9.0元", Wallet.text(detail, R.id.tv_qiangzan_get));
        assertEquals("¥5.5元", Wallet.text(detail, R.id.tv_shared_get));
        assertEquals("¥30.0元", Wallet.text(detail, R.id.tv_tjsh_get));
        Wallet.shows(detail, R.id.all_exchange, "¥79.5");
        // The detail screen shows this income as a bare 30, without the ¥ the wallet puts on it,
        // and its kinds carry one decimal and 元.
        assertEquals("30", Wallet.text(detail, R.id.all_Consumption));
    }
}
