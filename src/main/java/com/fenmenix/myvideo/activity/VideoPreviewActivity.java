/*
 * Plays a recorded draft in a square player sized to the screen width. The draft comes from the
 * serializable "data" extra, and its capture image covers the player until playback begins.
 * Tapping the player area cycles between starting, pausing and resuming. While playing,
 * ProgressHandler2 is fed MSG_UPDATE_PROGRESS, and updateProgress re-posts it every 500 ms.
 * onPause pauses and stops polling. onStop also releases the player and clears paused, so the next
 * tap reloads the file through startPlayback.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the polling message. It is removed on pause and stop, which ends the update loop.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x3e9;
    CustomTextureView2 videoView;

    private ProgressBar progressBar;
    private RelativeLayout playLayout;
    private ImageView loadingImage;
    TextView durationText;
    private TopBar    topBar;
    Handler progressHandler = new ProgressHandler2(this);
    private int screenSize;
    private int playerSize;
    private VideoDraftEntity draft;
    private ImageView playPauseImage;
    private boolean paused;
    /**
     * Set to false in onPause.
     */
    private boolean wasPlaying = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            new Handler().postDelayed(new FocusDelayRunnable(this), 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        draft = (VideoDraftEntity) getIntent().getSerializableExtra("data");
        playPauseImage = (ImageView) findViewById(R.id.video_play_pause_state);
        loadingImage = (ImageView) findViewById(R.id.video_play_loading_img);
        videoView = (CustomTextureView2) findViewById(R.id.videoview);
        progressBar = (ProgressBar) findViewById(R.id.video_progress_bar);
        durationText = (TextView) findViewById(R.id.textview_duration);

        playLayout = (RelativeLayout) findViewById(R.id.play_layout);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 =
                (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Both the container and the video view get the screen width as width and height. For
        // example, a 1080 px wide screen gives a 1080 x 1080 player.
        screenSize = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = screenSize;
        layoutParams.height = screenSize;
        layoutParams1.width = screenSize;
        layoutParams1.height = screenSize;
        playLayout.setLayoutParams(layoutParams);
        videoView.setLayoutParams(layoutParams1);
        playLayout.setOnClickListener(this);
        Glide.with(this).load("file:///" + draft.getVideoCapture())
             .placeholder(R.drawable.discover_pic)
             .error(R.drawable.discover_pic)
             .into(loadingImage);
        initTopBar();
    }

    /**
     * Computes the position in long arithmetic before narrowing it to int. For example, a max of
     * 100, a time of 15000 and a duration of 60000 give 100 * 15000 / 60000 = 25. With a duration
     * of 0 or less the bar is skipped, but the next poll is still scheduled.
     */
    protected void updateProgress() {
        long duration = videoView.getDuration();
        long time = videoView.getCurrentPosition();
        if (duration > 0) {
            long pos = progressBar.getMax() * time / duration;
            progressBar.setProgress((int) pos);
        }
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    private void initTopBar() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setCenterTextContent(R.string.preview);
        topBar.setLeftImageOnClickListener(new PreviewBackClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // A playing video is paused. A paused video resumes from its position. Otherwise, at first
        // use or after onStop, startPlayback loads the file.
        switch (view.getId()) {
            case R.id.play_layout:
                if (videoView.isPlaying()) {
                    playPauseImage.setVisibility(View.VISIBLE);
                    videoView.pause();
                    paused = true;
                    progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
                } else {
                    if (paused) {
                        videoView.start();
                        paused = false;
                        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        playPauseImage.setVisibility(View.GONE);
                    } else {
                        startPlayback();
                    }
                }
                break;
        }
    }

    /**
     * Loads the draft file path and hides both the cover and the play icon. The listeners are
     * attached right after start.
     */
    final void startPlayback() {
        videoView.setVideoPath(draft.getFilePath());
        playPauseImage.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        videoView.start();
        videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        videoView.setOnCompletionListener(new PreviewCompletionListener(this));
        videoView.setOnErrorListener(new PreviewErrorListener(this));
        videoView.setOnInfoListener(new PreviewInfoListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频预览");
    }

    @Override
    protected void onPause() {
        // Pauses before super.onPause and keeps paused true, so the next tap resumes instead of
        // reloading.
        MobclickAgent.onPageEnd("视频预览");
        if (videoView.isPlaying()) {
            wasPlaying = false;
            videoView.pause();
            paused = true;
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            playPauseImage.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops polling before the player is released. Clearing paused makes the next tap call
        // startPlayback again.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        resetControls();
        videoView.release();
        paused = false;
        super.onStop();
    }

    /**
     * Returns the controls to their pre-play state: play icon and cover visible, progress at 0.
     */
    final void resetControls() {
        playPauseImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }
}
