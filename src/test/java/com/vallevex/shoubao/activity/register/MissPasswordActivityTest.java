package com.vallevex.shoubao.activity.register;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MissPasswordActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    private static void type(MissPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsAndPictureCodesThenSignsIn() {
        MissPasswordActivity activity = Robolectric.buildActivity(MissPasswordActivity.class).setup().get();
        type(activity, R.id.activity_misspassword_chongzhimima_phoennumber, "13800000002");
        activity.findViewById(R.id.activity_misspassword_chongzhimima_code_time).performClick();
        Screens.passPictureCode();
        Await.until("the SMS code", () -> ReflectionHelpers.getField(activity, "checkCode") != null);

        type(activity, R.id.activity_misspassword_chongzhimima_code_code, ReflectionHelpers.getField(activity, "checkCode"));
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword, "newpass1");
        type(activity, R.id.activity_misspassword_chongzhimima_newpassword_again, "newpass1");
        activity.findViewById(R.id.activity_misspassword_chongzhimima_sure).performClick();
        Await.until("the reset", activity::isFinishing);
        assertEquals("密码重置成功！", Screens.dialogMessage());

        AppVariable.loginEntity = null;
        assertNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000002", "654321"));
        assertNotNull(LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000002", "newpass1"));
    }
}
