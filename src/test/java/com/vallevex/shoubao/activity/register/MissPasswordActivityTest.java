/*
 * Exercises the forgotten-password screen, built straight by Robolectric, against the server
 * Await.server waits for. The SMS code the server sends is read from the screen's checkCode field
 * by reflection and typed back, after Screens.passPictureCode gets past the picture code asked for
 * first. The first test resets a password and proves it by signing in; the second walks the checks
 * that stop the form, each answered by a dialog.
 */
package com.vallevex.shoubao.activity.register;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MissPasswordActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Sets the text directly; text watchers on the field still run as they do when typing.
     */
    private static void type(MissPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsAndPictureCodesThenSignsIn() {
        MissPasswordActivity activity = Robolectric.buildActivity(MissPasswordActivity.class).setup().get();
        type(activity, R.id.activity_misspassword_chongzhimima_phoennumber, "13800000002");
        activity.findViewById(R.id.activity_misspassword_chongzhimima_code_time).performClick();
        Screens.passPictureCode();
        // checkCode stays null until the server's reply to the SMS request arrives.
        Await.until("the SMS code", () -> ReflectionHelpers.getField(activity, "checkCode") != null);

        type(activity, R.id.activity_misspassword_chongzhimima_code_code, ReflectionHelpers.getField(activity, "checkCode"));
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword, "newpass1");
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword_again, "newpass1");
        activity.findViewById(R.id.activity_misspassword_chongzhimima_sure).performClick();
        // The screen finishes when the server accepts the reset.
        Await.until("the reset", activity::isFinishing);
        assertEquals("密码重置成功！", Screens.dialogMessage());

        // Clearing the session makes the sign-ins below start signed out.
        AppVariable.loginEntity = null;
        // signIn gives null when sign-in fails, so only the new password is accepted.
        assertNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000002", "654321"));
        assertNotNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000002", "newpass1"));
    }

    @Test
    public void unknownAccountWrongSmsCodeAndMismatchedPasswordsAreStopped() {
        MissPasswordActivity activity = Robolectric.buildActivity(MissPasswordActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.activity_misspassword_chongzhimima_phoennumber);
        // Typing the number triggers an account check; an unknown account gets a dialog and the
        // field is cleared.
        phone.setText("13700000009");
        Await.until("the check of the account", () -> "请输入正确的账号！".equals(Screens.dialogMessage()));
        assertEquals("", phone.getText().toString());

        View sure = activity.findViewById(R.id.activity_misspassword_chongzhimima_sure);
        // Confirming with no code asks for one first.
        sure.performClick();
        assertEquals("请获取验证码或者输入验证码！", Screens.dialogMessage());

        type(activity, R.id.activity_misspassword_chongzhimima_phoennumber, "13900000003");
        activity.findViewById(R.id.activity_misspassword_chongzhimima_code_time).performClick();
        Screens.passPictureCode();
        Await.until("the SMS code", () -> ReflectionHelpers.getField(activity, "checkCode") != null);
        // A code that differs from checkCode is refused with its own dialog.
        type(activity, R.id.activity_misspassword_chongzhimima_code_code, "x");
        sure.performClick();
        assertEquals("请输入正确的验证码！", Screens.dialogMessage());

        type(activity, R.id.activity_misspassword_chongzhimima_code_code, ReflectionHelpers.getField(activity, "checkCode"));
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword, "abc12345");
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword_again, "abc12346");
        // The right code now, but the two passwords differ by one character.
        sure.performClick();
        assertEquals("两次密码输入不一样！", Screens.dialogMessage());
        // Every refusal leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
