/*
 * Checks the main screen's bottom tabs against the fragments they show, and checks that recreating
 * the screen leaves one fragment in the tab container. Both tests clear the static login and sign
 * in through the login form. They then start MainActivity with the Intent that sign-in returned,
 * so the screen starts signed in. Each tab switch is polled with Await.until instead of being
 * asserted right after the click.
 */
package com.vallevex.shoubao.activity;

import android.content.Intent;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.login.LoginActivityTest;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void eachTabOpensItsFragmentWhenTapped() {
        // Clears any login a previous test left in the static field, so the sign-in below starts
        // signed out.
        AppVariable.loginEntity = null;
        Intent next = LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        main.findViewById(R.id.activity_main_table_advertisement).performClick();
        Await.until("the consumption tab", () -> main.xiaofeiFragment.isVisible());
        // The index fragment must be hidden once the consumption tab shows, so only one tab's
        // fragment is visible at a time.
        assertFalse(main.adFragment.isVisible());

        main.findViewById(R.id.activity_main_table_me).performClick();
        Await.until("the personal centre", () -> main.meFragment.isVisible());

        main.findViewById(R.id.activity_main_table_more).performClick();
        Await.until("the more tab", () -> main.moreFragment.isVisible());

        main.findViewById(R.id.activity_main_table_index).performClick();
        Await.until("the index tab", () -> main.adFragment.isVisible());
        assertFalse(main.moreFragment.isVisible());
        // getCurrentFragment must follow the last tab tapped, not only the fragment that happens
        // to be visible.
        assertSame(main.adFragment, main.getCurrentFragment());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheIndexTab() {
        AppVariable.loginEntity = null;
        Intent next = LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        controller.get().findViewById(R.id.activity_main_table_me).performClick();
        Await.until("the personal centre", () -> controller.get().meFragment.isVisible());

        // The personal centre was selected before this call. recreate() destroys and rebuilds the
        // activity, as a configuration change does.
        controller.recreate();
        // Only fragments placed in the tab container are counted. If a restored fragment and a
        // newly added one both sat there, the count would be 2 and the check would fail.
        assertEquals(1, controller.get().manager.getFragments().stream().filter(f -> f.getId() == R.id.activity_main_containner).count());
    }
}
