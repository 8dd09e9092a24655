/*
 * Signs in, opens the about screen from the side menu and checks its title. It then opens software
 * update and waits for the version the server reports, expecting 1.2.0 with four list entries, and
 * finally opens the function introduction screen.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void updateShowsTheServersNewestVersionAndFunctionsOpen() {
        AboutActivity about = SettingActivityTest.sideMenu(Screens.signedInMain("13800000001", "123456"), R.id.leftmenu_about);
        assertEquals("关于手呗", ((TextView) about.findViewById(R.id.activity_common_title)).getText().toString());

        about.findViewById(R.id.about_update).performClick();
        SettingSoftwareUpdateActivity update = Screens.next(about);
        TextView version = (TextView) update.findViewById(R.id.new_version);
        // The version field stays empty until the answer arrives, so any text at all marks it as
        // loaded.
        Await.until("the latest version", () -> version.length() > 0);
        assertEquals("1.2.0", version.getText().toString());
        assertEquals(4, ((ListView) update.findViewById(R.id.setting_update_lv)).getAdapter().getCount());

        // The second entry is tapped on the same about screen, without going back from the update
        // screen first.
        about.findViewById(R.id.about_function).performClick();
        FunctionIntroductionActivity function = Screens.next(about);
        assertEquals("功能介绍", ((TextView) function.findViewById(R.id.activity_common_title)).getText().toString());
    }
}
