/*
 * Buys a VIP upgrade from the level screen and checks how each way of paying ends; the tests that
 * pay each use a different account, so grades and points don't carry over between them. pick waits
 * for the 24-cell price grid, checks the price at a position and confirms, giving the result
 * screen. pay then picks a way and confirms, and for the balance way payPassword fills the popup
 * that asks for the pay password. Success is checked through the upgrade record list and a fresh
 * sign-in, whose login data gives the new grade and points. Failures are checked by toast or
 * dialog text.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.rows;
import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Picks the grid's price at position and confirms (确认); returns the pay screen opened. */
    private static UpgradeResultActivity pick(UpgradeActivity upgrade, int position, String price) {
        GridView grid = (GridView) upgrade.findViewById(R.id.PersonalCenter_UpVipListView);
        // The grid mixes level header cells with prices (cell 8 is the vip3 header), and a count
        // of 24 means all cells have loaded.
        Await.until("the prices", () -> grid.getAdapter().getCount() == 24);
        // getView with no convertView builds a fresh cell from the adapter, so the price is read
        // whether or not the cell is laid out; the click gets another such cell, with the position
        // also passed as the id.
        assertEquals(price, text(grid.getAdapter().getView(position, null, grid), R.id.Item_PersonalUPVIP_OneMonth));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        upgrade.findViewById(R.id.PersonalCenter_UpVipListView_Sure_Btn).performClick();
        return Screens.next(upgrade);
    }

    /** Chooses a way to pay (余额, 微信 or 支付宝) and taps 确认支付. */
    private static void pay(UpgradeResultActivity result, int way) {
        result.findViewById(way).performClick();
        result.findViewById(R.id.sure_upgrade).performClick();
    }

    /** Types the six-digit pay password into the popup and taps 支付. */
    private static void payPassword(String password) {
        // popup() may give a view before its password field is there, so both are waited for.
        Await.until("the pay password popup", () -> PersonalCenter.popup() != null && PersonalCenter.popup().findViewById(R.id.gpv_normal) != null);
        View popup = PersonalCenter.popup();
        ((EditText) popup.findViewById(R.id.gpv_normal)).setText(password);
        popup.findViewById(R.id.payorder_integer_pay).performClick();
    }

    @Test
    public void levelThenUpgradePaidWithPointsAndPayPasswordIsRecorded() {
        MainActivity main = PersonalCenter.meTab("13600000122", "123456");
        // Cell 2 of the me tab's grid opens the level screen.
        MyLevelActivity level = PersonalCenter.cell(main, 2);
        assertEquals("13600000122", text(level, R.id.activity_mylevel_number));
        Await.until("the grade", () -> "1".equals(text(level, R.id.user_level)));
        assertEquals("VIP1每天最多可获得上限为100", text(level, R.id.activity_my_level_bigger_integral));
        Await.until("today's points", () -> "5.5".equals(text(level, R.id.activity_my_leavel_integral)));

        level.findViewById(R.id.upgrade_now).performClick();
        UpgradeActivity upgrade = Screens.next(level);
        assertEquals("VIP1", text(upgrade, R.id.user_grade));
        upgrade.findViewById(R.id.PersonalCenter_Lever_Detail).performClick();
        // The detail screen is only checked as opened; picking goes on on the upgrade screen.
        assertTrue(Screens.next(upgrade) instanceof LeverDetailActivity);
        // VIP2 for a month costs 200, less the 100 paid for VIP1 this month.
        UpgradeResultActivity result = pick(upgrade, 5, "100元/1个月");
        assertEquals("100元", text(result, R.id.activity_upgrade_result_zhifujifen));
        assertEquals("VIP2", text(result, R.id.activity_upgrade_result_grade));
        pay(result, R.id.upgrade_resultr_yue);
        payPassword("123456");
        // The result screen finishes once the payment succeeds.
        Await.until("the payment", result::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        level.findViewById(R.id.upgrade_record).performClick();
        UpgradeRecordActivity records = Screens.next(level);
        ListView list = (ListView) records.findViewById(R.id.UpgradeRecoderListView);
        // Two rows this month: the purchase just made at 100元, and the earlier one.
        Await.until("this month's purchases", () -> rows(list).size() == 2);
        List<View> rows = rows(list);
        assertEquals("3", text(rows.get(0), R.id.item_upgrade_record_lever_tv));
        assertEquals("100元", text(rows.get(0), R.id.item_upgrade_record_price));
        assertEquals("2", text(rows.get(1), R.id.item_upgrade_record_lever_tv));

        // Signing in again reloads the login data, so grade and points reflect the server after
        // the upgrade.
        MainActivity next = PersonalCenter.meTab("13600000122", "123456");
        assertEquals("2", text(next.meFragment.getView(), R.id.user_level));
        // The points are read by reflection from the login data's integral field, unboxed as a
        // double, and expected at 900.
        assertEquals(900, (double) ReflectionHelpers.getField(AppVariable.loginEntity.getData(), "integral"), 0);
    }

    @Test
    public void alipayStandInAndWrongPayPasswordLeaveTheGrade() {
        MainActivity main = PersonalCenter.meTab("13600000124", "123456");
        main.meFragment.getView().findViewById(R.id.activity_personalcenter_upgrade).performClick();
        UpgradeResultActivity result = pick(Screens.next(main), 1, "100元/1个月");
        pay(result, R.id.upgrade_result_alipay);
        // The Alipay way ends here with the 支付失败 toast, and the result screen stays open for
        // another try.
        Await.until("the Alipay stand-in", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        pay(result, R.id.upgrade_resultr_yue);
        payPassword("000000");
        // A wrong pay password is answered in a dialog, not a toast.
        Await.until("the check", () -> "支付密码错误！".equals(Screens.dialogMessage()));

        PersonalCenter.meTab("13600000124", "123456");
        // After a fresh sign-in the account is still at grade 1 with 500 points.
        assertEquals(1, AppVariable.loginEntity.getData().getMemberGradeId());
        assertEquals(500, (double) ReflectionHelpers.getField(AppVariable.loginEntity.getData(), "integral"), 0);
    }

    @Test
    public void tooLittleBalanceIsRefused() {
        MainActivity main = PersonalCenter.meTab("13600000123", "123456");
        main.meFragment.getView().findViewById(R.id.activity_personalcenter_upgrade).performClick();
        UpgradeResultActivity result = pick(Screens.next(main), 1, "100元/1个月");
        pay(result, R.id.upgrade_resultr_yue);
        Await.until("the refusal", () -> "升级失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any pay password popup, so none is open.
        assertNull(PersonalCenter.popup());
    }

    @Test
    public void tappingALevelHeaderPicksNothing() {
        // The "vip3" header cell is no price: tapping it selects nothing and 确认 opens no pay screen.
        MainActivity main = PersonalCenter.meTab("13600000122", "123456");
        main.meFragment.getView().findViewById(R.id.activity_personalcenter_upgrade).performClick();
        UpgradeActivity upgrade = Screens.next(main);
        GridView grid = (GridView) upgrade.findViewById(R.id.PersonalCenter_UpVipListView);
        Await.until("the prices", () -> grid.getAdapter().getCount() == 24);
        assertEquals("vip3", text(grid.getAdapter().getView(8, null, grid), R.id.Item_PersonalUPVIPTV));
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        upgrade.findViewById(R.id.PersonalCenter_UpVipListView_Sure_Btn).performClick();
        // No screen was started from the upgrade screen, so 确认 did nothing.
        assertNull(shadowOf(upgrade).getNextStartedActivity());
    }
}
