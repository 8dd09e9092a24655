/*
 * Signs in, then builds the video-ad list screen directly. It checks that the screen lists two
 * video ads under an empty header. It also checks that tapping one starts the video ad screen with
 * that ad's id, its relative video path, and the ids of every listed ad.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the video-ad list: it is started directly, as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VidioListViewActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCitysVideoAdsAreListedAndOpenTheirVideo() {
        Screens.signedInMain("13800000001", "123456");
        VidioListViewActivity videos = Robolectric.buildActivity(VidioListViewActivity.class).setup().get();
        assertEquals("视频广告", text(videos.getWindow().getDecorView(), R.id.activity_common_title));
        ListView list = (ListView) videos.findViewById(R.id.voidoview_ad_lv);
        // Row 0 is the list's empty header.
        Await.until("the video ads", () -> list.getChildCount() == 3);
        assertEquals("老张火锅 宣传片", text(list.getChildAt(1), R.id.item_video_about));
        // The reward for watching is shown with one decimal and the unit.
        assertEquals("1.0元", text(list.getChildAt(1), R.id.item_video_jifen));
        assertEquals("丽人美发 造型秀", text(list.getChildAt(2), R.id.item_video_about));

        list.getChildAt(2).performClick();
        Intent video = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // Row 2 holds the second ad, 412. The key here is adid in lower case, and the path is
        // relative; the video screen prefixes it with the server address.
        assertEquals("412", video.getStringExtra("adid"));
        assertEquals("/upload/video/412.mp4", video.getStringExtra("VideoUrl"));
        // listPar carries every listed ad id in row order, so the video screen receives the whole
        // list, not just the tapped id.
        assertEquals(Arrays.asList("411", "412"), video.getSerializableExtra("listPar"));
    }
}
