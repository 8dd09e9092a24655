/*
 * Follows a member from the index tab to the earn-points screen's video list and on into the video
 * ad screen. Three paths are covered: watching to the end, liking for points and adding to
 * favourites; liking, then moving to the next ad's video; and being held back on a mobile network.
 * openVideo signs in, switches to the video tab, waits for the rows, taps the row with the given
 * title, and returns once the ad's title is shown. Playback is simulated: the tests set the active
 * network to WiFi through the connectivity shadow and call the player's completion listener
 * themselves. Each test signs in its own member.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.universalvideoview.UniversalVideoView;
import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.constant.Urls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members 499 (赵六, 深圳) and 111 (钱七, 深圳) like the video ad 411; member 498 likes no video ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VideoViewActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the list (row 0 is its empty header) that shows that title, or null. */
    static View row(ListView videos, String title) {
        // The loop starts at 1 to skip the header. Only laid-out children are searched, so a row
        // off screen gives null.
        for (int i = 1; i < videos.getChildCount(); i++) {
            if (text(videos.getChildAt(i), R.id.item_video_about).equals(title)) {
                return videos.getChildAt(i);
            }
        }
        return null;
    }

    /** From the index tab, 积分赚取's video page; taps the row of that title. */
    static VideoViewActivity openVideo(String account, String password, String title) {
        MainActivity main = Screens.signedInMain(account, password);
        main.findViewById(R.id.fragment_adiv_zjf).performClick();
        EarnPointsActivity earn = Screens.next(main);
        earn.findViewById(R.id.btn_earnpoint_video).performClick();
        ListView videos = (ListView) earn.findViewById(R.id.earnpoint_voidoview_ad_lv);
        // At least three children: the header and two video ads.
        Await.until("the video ads", () -> videos.getChildCount() >= 3);
        View row = row(videos, title);
        // Every row shows its play count, and this is checked before the tap.
        assertTrue(text(row, R.id.item_video_bofang).startsWith("已播放次数："));
        row.performClick();
        VideoViewActivity video = Screens.next(earn);
        // The ad's details arrive after the screen opens, so the title is awaited rather than read
        // at once.
        Await.until("the ad's details", () -> text(video.getWindow().getDecorView(), R.id.video_title).equals(title));
        return video;
    }

    @Test
    public void aVideoAdPlaysToItsEndThenItsLikeEarnsPointsAndItCanBeKept() {
        VideoViewActivity video = openVideo(EarnPointsActivityTest.ACCOUNT, EarnPointsActivityTest.PASSWORD, "老张火锅 宣传片");
        View screen = video.getWindow().getDecorView();
        assertEquals("三十年老店的一锅好汤", text(screen, R.id.video_ad_content));
        UniversalVideoView player = (UniversalVideoView) video.findViewById(R.id.videoView);
        // The player's path is the server address from Urls.getIpUrl followed by the upload path
        // of ad 411.
        assertEquals(Urls.getIpUrl() + "/upload/video/411.mp4", shadowOf(player).getVideoPath());

        // The host's part: the phone is on WiFi, and the video plays to its end.
        ConnectivityManager network = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected WiFi one. Without this the start button shows
        // the mobile-network warning instead, as the last test checks.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        video.findViewById(R.id.start_video).performClick();
        assertTrue(player.isPlaying());
        // Calling the completion listener with null simulates the video ending; the like button is
        // expected to appear afterwards.
        shadowOf(player).getOnCompletionListener().onCompletion(null);

        View like = video.findViewById(R.id.activity_video_view_dianzan_logo);
        assertTrue(like.isShown());
        like.performClick();
        // A like on this ad earns 1.0, shown as +1.0元. The day's total is matched only as a number
        // in its sentence, since its value depends on the member's other earnings.
        Await.until("the points", () -> text(screen, R.id.activity_video_view_dianzan_add_point).equals("+1.0元"));
        assertTrue(text(screen, R.id.activity_video_view_dianzan_all_point).matches("今日共累计[0-9.]+元"));

        video.findViewById(R.id.ad_more_collection).performClick();
        // The first favourite succeeds and the second is refused as a duplicate, each announced by
        // a toast.
        Await.until("the favourite", () -> "收藏成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        video.findViewById(R.id.ad_more_collection).performClick();
        Await.until("the favourite refused", () -> "不能重复收藏！！！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterALikeTheNextVideoIsTheNextAdsOwnAndCanBeLikedToo() {
        // 下一个 plays the next ad's own video, and its like button shows again when it ends.
        VideoViewActivity video = openVideo("13600000111", "123456", "老张火锅 宣传片");
        View screen = video.getWindow().getDecorView();
        UniversalVideoView player = (UniversalVideoView) video.findViewById(R.id.videoView);
        ConnectivityManager network = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        video.findViewById(R.id.start_video).performClick();
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        video.findViewById(R.id.activity_video_view_dianzan_logo).performClick();
        Await.until("the points", () -> text(screen, R.id.activity_video_view_dianzan_add_point).equals("+1.0元"));
        // Advances two seconds of main-looper time, so delayed work after the like runs before the
        // next button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View next = video.findViewById(R.id.activity_video_view_playover_nextplay);
        assertTrue(next.isShown());
        next.performClick();
        // The next ad is 412, and its own video path replaces that of 411.
        Await.until("the next ad", () -> text(screen, R.id.video_title).equals("丽人美发 造型秀"));
        assertEquals(Urls.getIpUrl() + "/upload/video/412.mp4", shadowOf(player).getVideoPath());
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        // When the second video ends, the like button and its text are shown again, so a like on
        // one ad does not hide them for the next.
        assertTrue(video.findViewById(R.id.activity_video_view_dianzan_logo).isShown());
        assertTrue(video.findViewById(R.id.activity_video_view_dianzan_text).isShown());
    }

    @Test
    public void onAMobileNetworkTheVideoWaitsForTheSetting() {
        VideoViewActivity video = openVideo("13700000498", "498498", "丽人美发 造型秀");
        UniversalVideoView player = (UniversalVideoView) video.findViewById(R.id.videoView);
        // Robolectric's default active network is a mobile one, so with no WiFi set the tap raises
        // the warning dialog and the player stays stopped.
        video.findViewById(R.id.start_video).performClick();

        assertEquals("请您在设置页面,设置移动网络下播放视频", Screens.dialogMessage());
        assertFalse(player.isPlaying());
    }
}
