/*
 * Builds a screen that shows a single remote MP4 in a video layout that can go fullscreen.
 * onCreate inflates the layout and then calls initView, which sets the source, hands the layout
 * this activity, turns autoplay off and attaches the error and completion listeners. On a
 * configuration change the layout is resized. The BaseActivity hooks initViews and initDatas are
 * left empty, so all setup happens in onCreate.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

import java.io.IOException;

/**
 * 视频播放全屏界面
 */
public class VideoTestActivity extends BaseActivity {
    private String TAG = "VideoTestActivity";
    private TextView textview;
    FullscreenVideoLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_testctivity);
        initView();
    }

    private void initView() {
        videoLayout = (FullscreenVideoLayout) findViewById(R.id.videoview);
        Uri videoUri = Uri.parse("http://techslides.com/demos/sample-videos/small.mp4");
        try {
            // setVideoURI is declared to throw IOException; on failure only the stack trace is
            // printed and setup continues, so the listeners below are still attached.
            videoLayout.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoLayout.setActivity(this);
        // Playback waits for the user to start it instead of starting once the source is ready.
        videoLayout.setShouldAutoplay(false);
        videoLayout.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "失败");
                // Under MediaPlayer's contract, returning false marks the error as unhandled,
                // which leads to the completion listener being called.
                return false;
            }
        });
        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity is declared to handle configuration changes
        // itself; otherwise the activity is recreated and onCreate runs again.
        videoLayout.resize();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }
}
