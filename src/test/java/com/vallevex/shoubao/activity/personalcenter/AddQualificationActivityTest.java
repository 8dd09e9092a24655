/*
 * Robolectric tests cover paying for an added qualification from 我的商家, cell 4 of the 我 tab.
 * payWithBalance picks the balance, commits and types the pay password into the popup that shows
 * the 200 price. points signs in again and reads the account's integral by reflection from the
 * fresh login data. The two tests compare that balance after a payment that goes through and after
 * attempts that fail.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;
import android.widget.EditText;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddQualificationActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** 我的商家, then 增加资格: pays with the balance and the pay password typed into the popup. */
    private static AddQualificationActivity payWithBalance(String account, String password) {
        MyShopActivity shop = PersonalCenter.cell(PersonalCenter.meTab(account, "123456"), 4);
        shop.findViewById(R.id.MyShop_AddQualification).performClick();
        AddQualificationActivity add = Screens.next(shop);
        assertEquals("账户：" + account, text(add, R.id.AddQualification_Account));
        add.findViewById(R.id.AddQualification_Balance).performClick();
        add.findViewById(R.id.AddQualification_Commit).performClick();
        // Both the popup and its password view must be present before typing.
        Await.until("the pay password popup", () -> PersonalCenter.popup() != null && PersonalCenter.popup().findViewById(R.id.gpv_normal) != null);
        View popup = PersonalCenter.popup();
        assertEquals("200元", text(popup, R.id.payorder_integer_mun));
        ((EditText) popup.findViewById(R.id.gpv_normal)).setText(password);
        popup.findViewById(R.id.payorder_integer_pay).performClick();
        return add;
    }

    private static double points(String account) {
        PersonalCenter.meTab(account, "123456");
        // Signing in again refreshes AppVariable.loginEntity, so the integral read here is the
        // server's value after the payment rather than the one from the first sign-in.
        return ReflectionHelpers.getField(AppVariable.loginEntity.getData(), "integral");
    }

    @Test
    public void qualificationIsPaidWithPointsAndThePayPassword() {
        AddQualificationActivity add = payWithBalance("13600000125", "123456");
        Await.until("the payment", add::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After the 200 payment, the balance must read 100.
        assertEquals(100, points("13600000125"), 0);
    }

    @Test
    public void alipayStandInAndWrongPayPasswordPayNothing() {
        AddQualificationActivity add = payWithBalance("13600000129", "000000");
        // A wrong pay password is answered by a dialog, and the screen stays open for another
        // choice.
        Await.until("the check", () -> "支付密码错误！".equals(Screens.dialogMessage()));
        // Switching to Alipay and committing again ends in a failure toast; neither attempt
        // touches the balance, which stays at 300.
        add.findViewById(R.id.AddQualification_AliPay).performClick();
        add.findViewById(R.id.AddQualification_Commit).performClick();
        Await.until("the Alipay stand-in", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, points("13600000129"), 0);
    }
}
