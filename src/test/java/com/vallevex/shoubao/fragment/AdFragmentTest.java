/*
 * Robolectric tests of the index tab's ad header and side menu, with helpers shared by other
 * tests. phoneInBeijing plants a fresh GPS fix, and the HostGeocoder shadow turns any coordinate
 * into a 北京市 address; together they make the app's location lookup report Beijing. The first test
 * checks the city label, the unread-news picture, the member's details in the menu, and that each
 * menu entry opens its screen. The second checks that exit asks for confirmation, then signs out
 * to a login form that waits for the user.
 */
package com.vallevex.shoubao.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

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
        // Compares pictures by the drawable resource they were inflated from, because the loaded
        // image itself cannot be matched against an R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the side menu from the head picture, as a user does. */
    static void openMenu(MainActivity main) {
        main.findViewById(R.id.fragment_second_slidingmenu).performClick();
        // The menu slide animates for 250 ms; idling 400 ms lets it complete before the menu's
        // views are checked as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The host's geocoder, as the test plays it: every place lies in 北京市. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            return Collections.singletonList(address);
        }
    }

    /** The host has a fix for the phone in 北京市 (with HostGeocoder as the host's geocoder). */
    public static void phoneInBeijing() {
        // Location lookup takes the newest last-known fix among the enabled providers and geocodes
        // it, so the fix has to be on an enabled provider.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.914);
        fix.setLongitude(116.410);
        // Stamped with the current time, this fix is newer than any other planted fix and is
        // therefore the one chosen; its coordinates do not affect the city, because HostGeocoder
        // ignores them.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void indexTabShowsTheCityAndUnreadNewsAndTheSideMenuOpensItsEntries() {
        // The host knows where the phone is.
        phoneInBeijing();

        MainActivity main = Screens.signedInMain("13800000001", "123456");
        ImageView news = (ImageView) main.findViewById(R.id.fragment_ad_news);
        // The news icon changes asynchronously once the unread count comes back; this resource is
        // the picture for unread news.
        Await.until("the unread count", () -> picture(news) == R.drawable.xiaoxi1_03);
        TextView location = (TextView) main.findViewById(R.id.fragment_second_location);
        assertEquals("北京市", location.getText().toString());

        openMenu(main);
        View help = main.findViewById(R.id.leftmenu_help);
        assertTrue(help.isShown());
        // The nickname and level come from the signed-in account's data.
        assertEquals("小张", ((TextView) main.findViewById(R.id.leftmeun_usernickname)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.leftmenu_level)).getText().toString());
        // The two arrays are paired by index, so they must keep the same length and order: each
        // entry's click must start the screen at the same position.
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
        // Exit only shows a confirmation dialog; nothing is signed out until its confirm button is
        // pressed.
        assertEquals("确定退出手呗吗？", Screens.dialogMessage());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        Await.until("the sign-out", main::isFinishing);

        LoginActivity login = Screens.next(main);
        // The login screen is started with the extra zhuxiao set to "zhuxiao", which marks a
        // sign-out rather than a fresh launch.
        assertEquals("zhuxiao", login.getIntent().getStringExtra("zhuxiao"));
        // The login screen first shows welcome pages; the form only appears after they are paged
        // through.
        Screens.passWelcome((android.support.v4.view.ViewPager) login.findViewById(R.id.activity_login_vp));
        assertTrue(login.findViewById(R.id.activity_login_lin).isShown());
        // After two idle seconds the login screen must neither have finished nor started another
        // screen, so a sign-out leaves it waiting instead of signing in again on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
