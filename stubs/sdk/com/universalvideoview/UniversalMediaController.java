// Stand-in for UniversalMediaController (com.universalvideoview): an overlay on the video with
// its title, a loading spinner, and a bar with play/pause, a seek bar and the playing time.
// Tapping the overlay shows or hides the title and the bar.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The library's controller hides itself again after a few seconds and has a fullscreen toggle.
 * This stub's bar has only play/pause, the seek bar and the time, and it stays as it is until the
 * overlay is tapped again.
 */
public class UniversalMediaController extends FrameLayout {
    private static final int PROGRESS_INTERVAL = 500;

    private UniversalVideoView mVideoView;
    private final TextView mTitle;
    private final ProgressBar mLoading;
    private final LinearLayout mBar;
    private final ImageButton mPlayButton;
    private final SeekBar mSeekBar;
    private final TextView mTime;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null) {
                int duration = mVideoView.getDuration();
                int position = mVideoView.getCurrentPosition();
                mSeekBar.setMax(Math.max(0, duration));
                mSeekBar.setProgress(position);
                mTime.setText(formatTime(position) + "/" + formatTime(duration));
            }
            if (mVideoView != null && mVideoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(20, 10, 20, 10);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x88000000);
        mPlayButton = new ImageButton(context);
        mPlayButton.setBackgroundColor(Color.TRANSPARENT);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }
        });
        mBar.addView(mPlayButton);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mVideoView != null) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setPadding(10, 0, 20, 0);
        mBar.addView(mTime);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = mBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mBar.setVisibility(visibility);
                mTitle.setVisibility(visibility);
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    void setVideoView(UniversalVideoView videoView) {
        mVideoView = videoView;
        updatePlayState();
    }

    /**
     * Shows play or pause, and keeps the seek bar and time moving while the video plays.
     */
    void updatePlayState() {
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mProgressUpdater);
        post(mProgressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressUpdater);
        super.onDetachedFromWindow();
    }

    private static String formatTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
