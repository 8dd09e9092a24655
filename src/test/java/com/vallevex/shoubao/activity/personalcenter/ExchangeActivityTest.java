/*
 * Drives withdrawals for one account from the wallet screen. The first test adds a bank account,
 * withdraws 50 to it, and follows the new balance into the success screen, the next exchange
 * screen and the records. The second test walks through each refusal: no account chosen, a zero
 * amount, an amount past the int range, more than is available, and an empty new-account form.
 * Screens.next picks up each screen the previous one started.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现 as 孙八 (13700001190), whose points only the wallet's tests change. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    private static final String ACCOUNT = "13700001190";
    private static final String PASSWORD = "sun1190";

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Adds an account with a bank from the list, withdraws 50 to it, and sees the balance and the records change. */
    @Test
    public void newAccountTakesAWithdrawal() {
        MyPointActivity wallet = Wallet.open(ACCOUNT, PASSWORD);
        // The balance loads after the screen opens; "¥0" is read as not loaded yet.
        Await.until("the balance", () -> !Wallet.text(wallet, R.id.all_exchange).equals("¥0"));
        // substring(1) drops the "¥" sign; for example "¥120.5" gives 120.5.
        double before = Double.parseDouble(Wallet.text(wallet, R.id.all_exchange).substring(1));
        wallet.findViewById(R.id.want_exchange).performClick();
        ExchangeActivity exchange = Screens.next(wallet);
        ListView accounts = (ListView) exchange.findViewById(R.id.listview_contiue_exchange);
        Await.until("the accounts", () -> Wallet.rows(accounts).size() >= 2);
        int count = Wallet.rows(accounts).size();
        assertTrue(Wallet.rows(accounts).toString(), Wallet.rows(accounts).toString().contains("中国建设银行 6217000000001190"));

        exchange.findViewById(R.id.add_new_accunt).performClick();
        AddNewAccountActivity add = Screens.next(exchange);
        Spinner banks = (Spinner) add.findViewById(R.id.et_bank_account);
        Await.until("the banks", () -> banks.getAdapter() != null);
        // Five banks are offered, and position 4 is 招商银行.
        assertEquals(5, banks.getCount());
        banks.setSelection(4);
        Await.until("the bank chosen", () -> "招商银行".equals(banks.getSelectedItem()));
        ((EditText) add.findViewById(R.id.activity_add_account_number)).setText("6214830000009999");
        ((EditText) add.findViewById(R.id.et_bank_name)).setText("科技园支行");
        add.findViewById(R.id.activity_add_account_address).performClick();
        // Confirming the region dialog as it opens gives a region containing 深圳市.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
        Await.until("the region", () -> Wallet.text(add, R.id.activity_add_account_address).contains("深圳市"));
        add.findViewById(R.id.btn_sure_add).performClick();
        Await.until("the account added", add::isFinishing);
        // Hands result code 1 with no data to the request the exchange screen started. After that,
        // its list is expected to grow by one.
        shadowOf(exchange).receiveResult(shadowOf(exchange).peekNextStartedActivityForResult().intent, 1, null);
        Await.until("the new account", () -> Wallet.rows(accounts).size() == count + 1);
        // The new account appears after the existing ones, at position count.
        assertTrue(Wallet.rows(accounts).toString(), Wallet.rows(accounts).get(count).startsWith("招商银行 6214830000009999"));

        accounts.getChildAt(count).findViewById(R.id.item_img_choose).performClick();
        ((EditText) exchange.findViewById(R.id.activity_contiue_exchange_exchangecount)).setText("50");
        exchange.findViewById(R.id.sure_contiue_exchange).performClick();
        Await.until("the withdrawal", exchange::isFinishing);
        ExchangeSuccessActivity success = Screens.next(exchange);
        assertEquals("本次兑换金额：50.0", Wallet.text(success, R.id.exchange_money));
        // The remainder is before - 50 joined as a Java double; for example 120.5 gives
        // "剩余金额：70.5".
        assertEquals("剩余金额：" + (before - 50), Wallet.text(success, R.id.exchange_residual_integral));

        wallet.findViewById(R.id.want_exchange).performClick();
        ExchangeActivity again = Screens.next(wallet);
        Wallet.shows(again, R.id.all_exchange, "¥" + (before - 50));
        wallet.findViewById(R.id.ll_exchange_record).performClick();
        ExchangeRecordActivity records = Screens.next(wallet);
        ListView list = (ListView) records.findViewById(R.id.listview_record);
        Await.until("the records", () -> !Wallet.rows(list).isEmpty());
        List<String> rows = Wallet.rows(list);
        // The newest record comes first: the 50 just withdrawn, with status 0 受理中.
        assertTrue(rows.get(0), rows.get(0).contains("提现账户：6214830000009999") && rows.get(0).contains("¥50.0 0受理中"));
    }

    /** No account chosen, nothing to withdraw, an amount past the int range, more than is available, an account's form left empty. */
    @Test
    public void mistakesAreStoppedWithTheirMessages() {
        MyPointActivity wallet = Wallet.open(ACCOUNT, PASSWORD);
        wallet.findViewById(R.id.want_exchange).performClick();
        ExchangeActivity exchange = Screens.next(wallet);
        ListView accounts = (ListView) exchange.findViewById(R.id.listview_contiue_exchange);
        Await.until("the accounts", () -> Wallet.rows(accounts).size() >= 2);
        ((EditText) exchange.findViewById(R.id.activity_contiue_exchange_exchangecount)).setText("10");
        exchange.findViewById(R.id.sure_contiue_exchange).performClick();
        // An amount is filled in, but no account row is chosen yet.
        assertEquals("请选择提现账户！", Screens.dialogMessage());

        accounts.getChildAt(0).findViewById(R.id.item_img_choose).performClick();
        ((EditText) exchange.findViewById(R.id.activity_contiue_exchange_exchangecount)).setText("0");
        exchange.findViewById(R.id.sure_contiue_exchange).performClick();
        // A zero amount is refused with the balance-too-low toast.
        assertEquals("当前余额不够！", ShadowToast.getTextOfLatestToast());

        // an amount past the int range is refused with a message, not a crash
        ((EditText) exchange.findViewById(R.id.activity_contiue_exchange_exchangecount)).setText("3000000000");
        exchange.findViewById(R.id.sure_contiue_exchange).performClick();
        assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());

        ((EditText) exchange.findViewById(R.id.activity_contiue_exchange_exchangecount)).setText("100000");
        exchange.findViewById(R.id.sure_contiue_exchange).performClick();
        // 100000 passes the local checks, and the server's refusal opens the fail screen.
        Await.until("the refusal", () -> shadowOf(exchange).peekNextStartedActivity() != null);
        ExchangeFailActivity fail = Screens.next(exchange);
        assertEquals("可提现余额不足", Wallet.text(fail, R.id.fail_exchange_reason));

        exchange.findViewById(R.id.add_new_accunt).performClick();
        AddNewAccountActivity add = Screens.next(exchange);
        Await.until("the banks", () -> ((Spinner) add.findViewById(R.id.et_bank_account)).getAdapter() != null);
        // Tapping add with no field filled is refused locally with a toast.
        add.findViewById(R.id.btn_sure_add).performClick();
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());
    }
}
