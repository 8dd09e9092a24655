package com.vallevex.shoubao.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.leftmenu.AboutActivity;
import com.vallevex.shoubao.activity.leftmenu.FeedBackActivity;
import com.vallevex.shoubao.activity.leftmenu.HelpActivity;
import com.vallevex.shoubao.activity.leftmenu.SettingActivity;
import com.vallevex.shoubao.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the side menu from the head picture, as a user does. */
    static void openMenu(MainActivity main) {
        main.findViewById(R.id.fragment_second_slidingmenu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void indexTabShowsTheCityAndUnreadNewsAndTheSideMenuOpensItsEntries() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        ImageView news = (ImageView) main.findViewById(R.id.fragment_ad_news);
        Await.until("the unread count", () -> picture(news) == R.drawable.xiaoxi1_03);
        TextView location = (TextView) main.findViewById(R.id.fragment_second_location);
        location.performClick();
        assertEquals("深圳市", location.getText().toString());

        openMenu(main);
        View help = main.findViewById(R.id.leftmenu_help);
        assertTrue(help.isShown());
        assertEquals("小张", ((TextView) main.findViewById(R.id.leftmeun_usernickname)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.leftmenu_level)).getText().toString());
        Class<?>[] screens = {HelpActivity.class, FeedBackActivity.class, SettingActivity.class, AboutActivity.class};
        int[] entries = {R.id.leftmenu_help, R.id.leftmenu_feedback, R.id.leftmenu_setting, R.id.leftmenu_about};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i], Screens.next(main).getClass());
        }
    }

    @Test
    public void exitAsksFirstThenSignsOutToTheLoginForm() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        openMenu(main);
        main.findViewById(R.id.leftmenu_exit).performClick();
        assertEquals("确定退出手呗吗？", Screens.dialogMessage());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        Await.until("the sign-out", main::isFinishing);

        LoginActivity login = Screens.next(main);
        assertEquals("zhuxiao", login.getIntent().getStringExtra("zhuxiao"));
        Screens.passWelcome((android.support.v4.view.ViewPager) login.findViewById(R.id.activity_login_vp));
        assertTrue(login.findViewById(R.id.activity_login_lin).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
