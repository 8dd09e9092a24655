/*
 * Builds the video test screen directly and plays the screen's own video under Robolectric's media
 * player shadow. The test registers a 5000 ms duration for the screen's media address. It then
 * finds the SurfaceView inside the video layout and fires surfaceCreated on its callbacks itself,
 * since no display creates a surface here. The layout then prepares, shows the total time, and
 * starts playing when the play button is tapped.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.github.rtoshiro.view.video.FullscreenVideoView;
import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the video test screen: it is started directly, as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class VideoTestActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Returns the first direct child that is a SurfaceView, or null; deeper levels are not
     * searched.
     */
    static SurfaceView surface(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView) child;
            }
        }
        return null;
    }

    @Test
    public void theScreensOwnVideoPlaysWhenThePlayButtonIsTapped() {
        // The host's part: the media at the screen's own address (a 5 s video), and the surface
        // the display gives the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://techslides.com/demos/sample-videos/small.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoTestActivity screen = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        FullscreenVideoLayout video = (FullscreenVideoLayout) screen.findViewById(R.id.videoview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface(video)).getFakeSurfaceHolder();
        // Every registered callback is told the surface was created, because the layout waits for
        // a surface before preparing.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Await.until("the video prepared", () -> video.getCurrentState() == FullscreenVideoView.State.PREPARED);
        // 5000 ms is shown in minutes and seconds as 00:05.
        assertEquals("00:05", ((TextView) video.findViewById(R.id.vcv_txt_total)).getText().toString());

        video.findViewById(R.id.vcv_img_play).performClick();
        // The tap moves the layout from PREPARED to STARTED, and the player reports playing.
        assertTrue(video.isPlaying());
        assertEquals(FullscreenVideoView.State.STARTED, video.getCurrentState());
    }
}
