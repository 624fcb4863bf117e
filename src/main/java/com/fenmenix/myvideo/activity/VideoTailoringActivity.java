/*
 * Lets the user pick a time range of a local video and crop that range with the native libraries
 * loaded when the class is initialised. onCreate reads the screen size and the "DATA" media
 * entity, then builds a square player, two drag bars and a horizontal thumbnail strip. Tapping the
 * player opens the video at startTime. Once started, message 1001 on progressHandler makes
 * checkPlaybackProgress poll every 100 ms until the position passes endTime. The done action leads
 * to cropVideo, which fills CropParams from startTime and endTime and runs CropTask while a
 * loading dialog shows.
 */
package com.fenmenix.myvideo.activity;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ThumbnailAdapter;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.utils.DisplayUtils;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.alsalia.testsua.CropParams;
import org.libsdl.app.SDLActivity;

public class VideoTailoringActivity extends BaseActivity implements View.OnClickListener {


    static {
        // Runs once when the class is initialised, loading SDL2 before main, so both are in place
        // before any instance is created.
        System.loadLibrary("SDL2");
        System.loadLibrary("main");
    }

    /**
     * A shared formatter with minutes in the 0–59 range, so lengths of an hour or more wrap: 3725
     * s formats as "02:05".
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    private VideoMediaEntity media;

    String tag;

    String actionId;

    private TopBar topBar;

    private RelativeLayout playLayout;

    private ImageView playPauseState;

    ImageView loadingImage;

    CustomTextureView2 videoView;

    private RecyclerView thumbnailList;

    TextView durationText;

    ImageView leftBar;

    ImageView rightBar;

    /**
     * 最大可截取时长
     */
    private float maxDuration = 30;

    /**
     * 最小可截取时长
     */
    float minDuration = 5;

    /**
     * Set by measureBars as recyclerWidth / maxDuration: for example, a 600 px strip over 30 s
     * gives 20 px per second.
     */
    float pixelsPerSecond;

    float recyclerWidth;

    int barWidth;

    int barHeight;

    /**
     * Left edges of the bars in pixels, read by measureBars from the laid-out views.
     */
    private float leftBarPosition;

    float rightBarPosition;

    /**
     * The selection in seconds; endTime starts equal to maxDuration and is lowered with it in
     * onCreate for short videos.
     */
    float startTime = 0;

    float endTime = 30;

    private int screenWidth;

    private int screenHeight;

    PointF lastTouchPoint = new PointF();

    private boolean isPlayerReady = false;

    /**
     * Separates a user pause, which onClick resumes in place, from a stop or an end-time pause,
     * after which onClick reopens the video at startTime.
     */
    private boolean pausedByUser;

    boolean isDragging;

    LoadingDialog loadingDialog;

    ThumbnailAdapter thumbnailAdapter;

    /**
     * Rounds seconds up to whole milliseconds and formats them as a UTC date, so the epoch offset
     * reads as elapsed time: 65.5 gives 65500 ms, shown as "01:05" because the seconds field drops
     * the fraction. If formatting throws, it returns the raw float as text.
     */
    private String formatTime(float time) {
        String timeText;
        try {
            // Set on every call because without UTC the device's offset would shift the fields,
            // for example by 30 minutes in a +5:30 zone.
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeText = timeFormat.format(new Date((long) Math.ceil(time * 1000)));
        } catch (final Exception e) {
            e.printStackTrace();
            timeText = time + "";
        }
        return timeText;
    }

    Handler progressHandler = new ProgressHandler(this);

    private void openVideoAt(long startPos) {
        Log.d("lhc", "startPos = " + startPos);
        videoView.setVideoPath("file://" + media.getUrl());
        videoView.seekTo(startPos);
        videoView.start();
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
    }

    /**
     * Needs screenWidth and media to be set first, because the square sizes, the bar margin and
     * the adapter use them.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        loadingDialog = LoadingDialog.createDialog(this, "裁剪中", false, false);

        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setLeftImageResource(R.drawable.topbar_left_arrow);
        topBar.setCenterTextContent(R.string.tailoring);
        topBar.setLeftImageOnClickListener(new LeftBackClickListener(this));
        topBar.setRightTextContent(R.string.done);
        topBar.setRightTextOnClickListener(new RightDoneClickListener(this));
        topBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));

        playPauseState = (ImageView) findViewById(R.id.video_play_pause_state);

        loadingImage = (ImageView) findViewById(R.id.video_play_loading_img);

        videoView = (CustomTextureView2) findViewById(R.id.videoview);
        playLayout = (RelativeLayout) findViewById(R.id.play_layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // 1:1正方形比例
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;

        viewParams.width = screenWidth;
        viewParams.height = screenWidth;

        playLayout.setLayoutParams(layoutParams);
        videoView.setLayoutParams(viewParams);
        playLayout.setOnClickListener(this);

        durationText = (TextView) findViewById(R.id.textview_video_duration);
        durationText.setText(formatTime(startTime) + "-" + formatTime(endTime));

        leftBar = (ImageView) findViewById(R.id.leftBar);
        rightBar = (ImageView) findViewById(R.id.rightBar);

        // The bars are 33 × 85 dp, converted to pixels for this screen's density.
        barWidth = DisplayUtils.dip2px(VideoTailoringActivity.this, 33.0F);
        barHeight = DisplayUtils.dip2px(VideoTailoringActivity.this, 85.0F);

        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBar.getLayoutParams();
        leftParams.width = barWidth;
        leftParams.height = barHeight;
        leftParams.leftMargin = 0;
        leftBar.setLayoutParams(leftParams);

        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBar.getLayoutParams();
        rightParams.width = barWidth;
        rightParams.height = barHeight;
        // Places the right bar flush with the screen's right edge, so the first selection spans
        // the whole strip.
        rightParams.leftMargin = screenWidth - barWidth;
        rightBar.setLayoutParams(rightParams);

        thumbnailList = (RecyclerView) findViewById(R.id.recyclerview_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(layoutManager);
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) thumbnailList.getLayoutParams();
        // Insets the strip by half a bar on each side, so it runs from the middle of the left bar
        // to the middle of the right bar; the adapter receives the total inset of one bar width.
        recyclerParams.leftMargin = barWidth / 2;
        recyclerParams.rightMargin = barWidth / 2;
        thumbnailList.setLayoutParams(recyclerParams);

        thumbnailAdapter = new ThumbnailAdapter(VideoTailoringActivity.this, media, screenWidth, recyclerParams.leftMargin + recyclerParams.rightMargin, thumbnailList);
        thumbnailList.setAdapter(thumbnailAdapter);

        leftBar.setOnTouchListener(new LeftBarTouchListener(this));
        rightBar.setOnTouchListener(new RightBarTouchListener(this));

        thumbnailList.setOnScrollListener(new ThumbnailScrollListener(this));

    }

    /**
     * Runs after initViews. It shows the frame at time 0 as a cover and changes the title and the
     * back listener to preview ones, leaving the done text and its listener as initViews set them.
     */
    private void initPreviewMode() {

        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageBitmap(thumbnailAdapter.getVideoThumbnail(media.getUrl(), 0L));

        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setLeftImageResource(R.drawable.topbar_left_arrow);
        topBar.setCenterTextContent(R.string.preview);
        topBar.setLeftImageOnClickListener(new PreviewBackClickListener(this));
    }

    /**
     * Only valid after layout: before that, getWidth returns 0 and pixelsPerSecond becomes 0. For
     * example, 600 px with maxDuration 12 gives 50 px per second.
     */
    final void measureBars() {
        recyclerWidth = thumbnailList.getWidth();
        pixelsPerSecond = recyclerWidth / maxDuration;
        leftBarPosition = leftBar.getLeft();
        rightBarPosition = rightBar.getLeft();
    }

    final void resumePlayback() {
        playPauseState.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        videoView.start();
        // An immediate 1001 message starts the polling that checkPlaybackProgress keeps alive.
        progressHandler.sendEmptyMessage(1001);
    }

    final void pausePlayback() {
        videoView.pause();
        playPauseState.setVisibility(View.VISIBLE);
        // Dropping pending 1001 messages ends the polling loop, so a paused video isn't checked
        // again.
        progressHandler.removeMessages(1001);
    }

    /**
     * Shows the paused overlay and stops polling without calling the player.
     */
    final void showPausedState() {
        playPauseState.setVisibility(View.VISIBLE);
        progressHandler.removeMessages(1001);
    }

    final void stopPlayback() {
        progressHandler.removeMessages(1001);
        playPauseState.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        // Guards against stopPlayback running before initViews has set videoView.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    final void cropVideo() {
        // Names the file by the current second (yyyyMMddHHmmss), so two crops started in the same
        // second get the same output path.
        String outputName = createOutputFileName() + ".mp4";
        final String output = DisplayUtils.getSavePath() + outputName;
        final CropParams params = new CropParams();
        params.setInput_path(media.getUrl());
        params.setOutput_path(output);
        params.setStart_time(startTime);
        params.setEnd_time(endTime);
        params.setWidth(0);
        params.setX(-1);
        params.setY(-1);
        // The dialog is shown before the task starts; CropTask receives the output path along with
        // the params.
        loadingDialog.show();
        new CropTask(this, params, output).execute();
    }

    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        screenWidth = width;
        screenHeight = height;
    }

    private String createOutputFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    // Pauses once playback reaches the selected end time, otherwise polls again
    protected void checkPlaybackProgress() {
        // Compares milliseconds with endTime in seconds: endTime 12.5 pauses at 12500 ms or later.
        // Because polling runs every 100 ms, playback can run up to about 100 ms past the end.
        if (videoView.getCurrentPosition() >= endTime * 1000) {
            pausePlayback();
        } else {
            progressHandler.sendEmptyMessageDelayed(1001, 100);
        }
    }

    /**
     * A tap while playing pauses and marks a user pause; a tap after a user pause resumes in
     * place. Any other tap reopens from startTime, including one after an end-time pause, since
     * that pause leaves pausedByUser false. startTime is truncated to whole seconds, so 12.7 opens
     * at 12000 ms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_layout:
                if (videoView.isPlaying()) {
                    pausedByUser = true;
                    pausePlayback();
                    return;
                }

                if (pausedByUser) {
                    pausedByUser = false;
                    resumePlayback();
                    return;
                }

                openVideoAt(((long) startTime) * 1000);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_tailoring);

        // Must run before initViews, which sizes the square player and the bars from screenWidth.
        readScreenSize();

        // Resets the native progress value to 0 on entry; onDestroy resets it again.
        SDLActivity.setProgres(0);

        // The "DATA" extra has to be present, because media.getDuration() is called right after.
        media = (VideoMediaEntity) getIntent().getSerializableExtra("DATA");
        tag = getIntent().getStringExtra("TAG");
        actionId = getIntent().getStringExtra("ACTION_ID");

        // 若视频长度小于最大时长，则默认截取时长等于视频时长
        if (media.getDuration() < maxDuration * 1000) {
            // Duration is in milliseconds; dividing by 1000 gives seconds, and with an integer
            // duration the fraction is dropped, so 12800 ms becomes 12.
            maxDuration = media.getDuration() / 1000;
            endTime = maxDuration;
        }

        initViews();
        initPreviewMode();
    }

    @Override
    protected void onDestroy() {
        SDLActivity.setProgres(0);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops the player and clears pausedByUser, so the first tap after returning reopens the
        // video at startTime instead of resuming a stopped player.
        stopPlayback();
        pausedByUser = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Calls stopPlayback again after onPause has done so.
        stopPlayback();
        super.onStop();
    }

}
