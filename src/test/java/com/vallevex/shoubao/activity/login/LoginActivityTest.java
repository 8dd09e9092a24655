/*
 * Robolectric tests cover the login screen: the welcome pager on a first start, signing in against
 * the server, refusals before and after the call, and the automatic sign-in of a saved account.
 * openLoginForm and signIn are shared helpers that other test classes also use. openLoginForm
 * passes the pager only when it shows, and signIn returns the intent the screen started, or null
 * when a dialog answered instead. AppVariable.loginEntity is cleared before each test, so no
 * sign-in carries over from one test to the next.
 */
package com.vallevex.shoubao.activity.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Before
    public void signedOut() {
        // Static sign-in state outlives a single test, so it is reset before each one.
        AppVariable.loginEntity = null;
    }

    /** Opens the login form as on a later start: the welcome pager is passed. */
    public static LoginActivity openLoginForm() {
        // setup runs the activity through create, start and resume, so the pager's visibility
        // already reflects the first-start check.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_login_vp);
        // Whether the pager shows depends on earlier starts, so the helper works both on a fresh
        // run and after other tests.
        if (pager.isShown()) {
            Screens.passWelcome(pager);
        }
        return activity;
    }

    /** Types the account and password and taps 登录; returns the screen opened, or null. */
    public static Intent signIn(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.loginactivity_user_number)).setText(account);
        ((EditText) activity.findViewById(R.id.loginactivity_user_password)).setText(password);
        activity.findViewById(R.id.loginactivity_login).performClick();
        // Either outcome ends the wait: success finishes the screen, and a refusal shows a dialog.
        Await.until("the server's answer", () -> activity.isFinishing() || Screens.dialogMessage() != null);
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same start returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheWelcomePagerThenTheLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = activity.findViewById(R.id.activity_login_lin);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_login_vp);
        assertTrue(pager.isShown());
        // The form stays hidden while the pager shows.
        assertEquals(View.GONE, form.getVisibility());

        Screens.passWelcome(pager);

        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_login_vp_rl).getVisibility());
    }

    @Test
    public void registeredMemberSignsInAndTheIndexTabOpens() {
        Intent next = signIn(openLoginForm(), "13800000001", "123456");

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The returned intent is fed to a new MainActivity so that its opening tab can be checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.adFragment.isVisible());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        LoginActivity activity = openLoginForm();

        // Null means the screen started nothing, and the refusal shows as a dialog instead.
        assertNull(signIn(activity, "13800000001", "000000"));
        assertEquals("账号或密码错误！", Screens.dialogMessage());
    }

    @Test
    public void emptyPasswordIsStoppedBeforeAnyCall() {
        LoginActivity activity = openLoginForm();
        ((EditText) activity.findViewById(R.id.loginactivity_user_number)).setText("13800000001");
        activity.findViewById(R.id.loginactivity_login).performClick();

        assertEquals("请输入你的账号或密码", Screens.dialogMessage());
        // Nothing is started, and together with the dialog this shows the check stopped the
        // sign-in on the screen itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedAccountSignsInByItselfOnTheNextStart() {
        assertNotNull(signIn(openLoginForm(), "13900000003", "abc123"));
        // Only the in-memory login is cleared, so the next start must rely on what the sign-in
        // saved.
        AppVariable.loginEntity = null;

        ActivityController<LoginActivity> next = Robolectric.buildActivity(LoginActivity.class).setup();
        // The new screen signs in with nothing typed and finishes when done.
        Await.until("the saved account's sign-in", () -> next.get().isFinishing());

        Intent opened = shadowOf(next.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The signed-in member must be the saved account's, whose id is 103.
        assertEquals(103, AppVariable.loginEntity.getData().getId());
    }
}
