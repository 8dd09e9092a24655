/*
 * Robolectric tests cover the account security screen, opened as cell 7 of the 我 tab through
 * PersonalCenter: changing the login password, and setting and changing the pay password. smsCode
 * taps the code button, passes the picture code and reads the code the screen keeps in its
 * verifycodeStr field. passwords fills either password screen's four fields and commits.
 * setPayPassword fills the popup shown while an account has no pay password. The tests sign in
 * different accounts, since the first two change that account's passwords on the server.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.login.LoginActivityTest;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /**
     * Runs once before any test, so every test shares one server.
     */
    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps 获取验证码, passes the picture code and waits for the SMS code; returns it. */
    private static String smsCode(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Screens.passPictureCode();
        // The code is read by reflection and may be null or empty until the server answers, so
        // both cases are waited out.
        Await.until("the SMS code", () -> !"".equals(code(activity)) && code(activity) != null);
        return code(activity);
    }

    private static String code(Activity activity) {
        // Reads the activity's verifycodeStr field by name, so renaming that field breaks every
        // test that fetches a code.
        return ReflectionHelpers.getField(activity, "verifycodeStr");
    }

    /** Types the old, new and repeated password of either password screen and taps its commit. */
    private static void passwords(Activity activity, String code, String old, String next, String again) {
        // Both screens have the same form under different ids, so the screen's class picks the id
        // set.
        boolean login = activity instanceof ModifyLoginPasswordActivity;
        type(activity, login ? R.id.modify_loginpasswd_verifycode : R.id.modify_integral_verifycode, code);
        type(activity, login ? R.id.activity_modify_login_oldpwd_et : R.id.activity_modify_integral_oldpwd_et, old);
        type(activity, login ? R.id.activity_modify_login_newpwd_et : R.id.activity_modify_integral_newpwd_et, next);
        type(activity, login ? R.id.activity_modify_login_surepwd_et : R.id.activity_modify_integral_surepwd_et, again);
        activity.findViewById(login ? R.id.activity_modify_login_commit : R.id.activity_modify_integral_commit).performClick();
    }

    /** Types the first pay password twice into the popup and taps 确定. */
    private static void setPayPassword(String password, String again) {
        // The popup is waited for, then fetched once more rather than kept from the wait, as it is
        // null before it appears.
        Await.until("the popup to set a pay password", () -> PersonalCenter.popup() != null);
        View popup = PersonalCenter.popup();
        ((EditText) popup.findViewById(R.id.setting_integal)).setText(password);
        ((EditText) popup.findViewById(R.id.setting_integal_sure)).setText(again);
        popup.findViewById(R.id.popu_sure_sureorder).performClick();
    }

    @Test
    public void loginPasswordIsChangedWithTheSmsCode() {
        AccountSecurityActivity security = PersonalCenter.cell(PersonalCenter.meTab("13600000127", "oldpass1"), 7);
        // The screen shows the signed-in account and its nickname.
        assertEquals("账号：13600000127", text(security, R.id.account_number));
        assertEquals("昵称：辛", text(security, R.id.user_name));
        security.findViewById(R.id.modify_login_password).performClick();
        ModifyLoginPasswordActivity modify = Screens.next(security);

        // smsCode runs first, as an argument, so the code exists before the form is filled.
        passwords(modify, smsCode(modify, R.id.activity_modify_login_get_verification_code), "oldpass1", "newpass2", "newpass2");
        Await.until("the change", modify::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

        // Signed out: the saved account is gone, so the login form shows.
        AppVariable.loginEntity = null;
        // commit writes the cleared preferences at once, before the login screen below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstLogin.xml", 0).edit().clear().commit();
        // The old password now fails and the new one works, which shows the server stored the
        // change.
        assertNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13600000127", "oldpass1"));
        assertNotNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13600000127", "newpass2"));
    }

    @Test
    public void firstPayPasswordIsSetThenChanged() {
        AccountSecurityActivity security = PersonalCenter.cell(PersonalCenter.meTab("13600000120", "123456"), 7);
        security.findViewById(R.id.modify_integral_password).performClick();
        // This account has no pay password yet, so the tap shows the setting popup instead of a
        // screen.
        setPayPassword("246810", "246810");
        Await.until("the pay password", () -> "密码设置成功！".equals(ShadowToast.getTextOfLatestToast()));

        security.findViewById(R.id.modify_integral_password).performClick();
        // Once a pay password exists, the same tap starts the change screen;
        // peekNextStartedActivity leaves the intent on the queue for Screens.next to take.
        Await.until("the screen to change it", () -> shadowOf(security).peekNextStartedActivity() != null);
        ModifyIntegralPasswordActivity modify = Screens.next(security);
        passwords(modify, smsCode(modify, R.id.activity_modify_integral_get_verification_code), "246810", "135790", "135790");
        Await.until("the change", modify::isFinishing);
        assertEquals("余额密码修改成功！", ShadowToast.getTextOfLatestToast());

        security.findViewById(R.id.modify_integral_password).performClick();
        Await.until("the screen to change it", () -> shadowOf(security).peekNextStartedActivity() != null);
        ModifyIntegralPasswordActivity again = Screens.next(security);
        // The "old" password typed here is the first one, already replaced, so the server refuses
        // it and the screen stays open.
        passwords(again, smsCode(again, R.id.activity_modify_integral_get_verification_code), "246810", "111111", "111111");
        Await.until("the refusal of the old pay password", () -> "余额密码修改失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void wrongSmsCodesAndMismatchedPasswordsAreStopped() {
        AccountSecurityActivity security = PersonalCenter.cell(PersonalCenter.meTab("13600000121", "123456"), 7);
        security.findViewById(R.id.modify_login_password).performClick();
        ModifyLoginPasswordActivity login = Screens.next(security);
        String code = smsCode(login, R.id.activity_modify_login_get_verification_code);
        // Appending a digit gives a code that differs from the one sent.
        passwords(login, code + "1", "123456", "abcdef1", "abcdef1");
        assertEquals("验证码错误", Screens.dialogMessage());
        // With the right code, the next check compares the two new passwords.
        passwords(login, code, "123456", "abcdef1", "abcdef2");
        assertEquals("两次新密码不一样", Screens.dialogMessage());

        security.findViewById(R.id.modify_integral_password).performClick();
        Await.until("the screen to change the pay password", () -> shadowOf(security).peekNextStartedActivity() != null);
        ModifyIntegralPasswordActivity pay = Screens.next(security);
        // A commit before any code was requested is refused; the pay screen reports by toast where
        // the login screen uses a dialog.
        passwords(pay, "", "112233", "654321", "654321");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        code = smsCode(pay, R.id.activity_modify_integral_get_verification_code);
        passwords(pay, code + "1", "112233", "654321", "654321");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        passwords(pay, code, "112233", "654321", "654320");
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // A further account without a pay password checks the popup's own rules: both entries must
        // match and hold six digits.
        AccountSecurityActivity none = PersonalCenter.cell(PersonalCenter.meTab("13600000128", "123456"), 7);
        none.findViewById(R.id.modify_integral_password).performClick();
        setPayPassword("246810", "246811");
        assertEquals("两次输入的余额支付密码不一样！", ShadowToast.getTextOfLatestToast());
        // Four digits in both fields pass the match but fail the length check.
        setPayPassword("2468", "2468");
        assertEquals("请输入六位余额支付密码！", ShadowToast.getTextOfLatestToast());
    }
}
