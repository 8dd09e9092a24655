/*
 * Robolectric tests cover the settings screen reached from the main screen's side menu: its
 * switches, the auto-download choice in a popup, the notice settings screen and clearing the
 * cache. sideMenu is the shared way in, and HelpActivityTest uses it too. It opens the menu only
 * when needed and returns the activity that the tapped entry starts. The first test checks that
 * each choice survives leaving and reopening the screens. The second follows the progress dialog
 * of the cache clearing until it closes.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.utils.SharePreUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs once before any test, so the tests share one server.
     */
    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Opens the index tab's side menu with the head picture (unless it is open) and taps one of its entries. */
    public static <T extends Activity> T sideMenu(MainActivity main, int entry) {
        // The menu is opened only while the entry is hidden, so calling this on a main screen
        // whose menu is already open does not slide it shut again.
        if (!main.findViewById(entry).isShown()) {
            main.findViewById(R.id.fragment_second_slidingmenu).performClick();
            // Advancing the main looper's clock by 300 ms lets the menu's slide finish so the
            // entry is shown; the assertion below fails if the slide takes longer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        return Screens.next(main);
    }

    @Test
    public void switchesAndDownloadChoiceAreSavedAndTheNoticeSettingStaysSet() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        SettingActivity setting = sideMenu(main, R.id.leftmenu_setting);
        CheckBox video = (CheckBox) setting.findViewById(R.id.setting_video_play);
        TextView download = (TextView) setting.findViewById(R.id.tv_setting_automatically_download);
        // The video switch starts unchecked; its reopened state is checked at the end of the test.
        assertFalse(video.isChecked());
        video.performClick();

        setting.findViewById(R.id.setting_automatically_download).performClick();
        // The application's latest popup window is the download-choice popup just shown by the tap
        // above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.iv_popu_never).performClick();
        assertEquals("从不", download.getText().toString());
        // Choosing 从不 must store false under wifiUpdataApk; the default of true passed here makes
        // the assertion fail if the key was never written.
        assertFalse(SharePreUtils.getInstance().getBoolean("wifiUpdataApk", true));
        assertFalse(popup.isShowing());

        setting.findViewById(R.id.setting_notice).performClick();
        SettingNoticeActivity notice = Screens.next(setting);
        assertFalse(((CheckBox) notice.findViewById(R.id.setting_notic_discount)).isChecked());
        notice.findViewById(R.id.setting_notic_discount).performClick();
        notice.findViewById(R.id.setting_notic_neayby).performClick();
        // The title's back view closes the notice screen, so the later reopen builds a fresh one
        // that can only show stored values.
        notice.findViewById(R.id.activity_common_title_back).performClick();
        assertTrue(notice.isFinishing());

        // Reopening shows whether the two taps were kept: discount and nearby are now checked, and
        // the user notice, never tapped, stays unchecked.
        setting.findViewById(R.id.setting_notice).performClick();
        SettingNoticeActivity again = Screens.next(setting);
        assertTrue(((CheckBox) again.findViewById(R.id.setting_notic_discount)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.setting_notic_user)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_notic_neayby)).isChecked());

        // sideMenu is called again on the same main screen; its isShown check decides whether the
        // menu must be opened once more.
        SettingActivity reopened = sideMenu(main, R.id.leftmenu_setting);
        assertTrue(((CheckBox) reopened.findViewById(R.id.setting_video_play)).isChecked());
        assertEquals("从不", ((TextView) reopened.findViewById(R.id.tv_setting_automatically_download)).getText().toString());
    }

    @Test
    public void clearingTheCacheShowsItsProgressThenSaysDone() {
        SettingActivity setting = sideMenu(Screens.signedInMain("13800000001", "123456"), R.id.leftmenu_setting);

        setting.findViewById(R.id.setting_clear_cache).performClick();
        // The latest dialog is cast to ProgressDialog, so the test fails with a cast error if the
        // tap shows another kind of dialog first.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Clearing counts as done once the progress dialog stops showing; only then is the success
        // toast read.
        Await.until("the cache to be cleared", () -> !progress.isShowing());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }
}
