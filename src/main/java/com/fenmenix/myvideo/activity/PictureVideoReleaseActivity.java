/*
 * Shows the photo-movie release screen. The layout is inflated and its views injected, then the
 * video view is set to start playing on its own with no play button and no cover image. Page start
 * and end are reported to analytics on resume and pause.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.MysVideoView;
import com.fenmenix.myvideo.widget.TopBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class PictureVideoReleaseActivity extends BaseActivity {

    private Activity activity;

    @ViewInject(R.id.topBar)
    private TopBar topBar;

    @ViewInject(R.id.videoView)
    private MysVideoView videoView;

    @ViewInject(R.id.modeTitleLayout)
    private LinearLayout modeTitleLayout;

    @ViewInject(R.id.mdelScrollView)
    private HorizontalScrollView modelScrollView;

    @ViewInject(R.id.mdelLayout)
    private LinearLayout modelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setupPlayer, because videoView is only filled in by the injection done
        // here.
        initViews();

        setupPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onPageStart here is paired with the onPageEnd in onPause under the same page name,
        // so the time on screen is recorded between the two calls.
        MobclickAgent.onPageStart("照片电影");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("照片电影");
    }

    /* 初始化组件 */
    private void initViews() {
        setContentView(R.layout.activity_picture_video_realease);

        activity = this;

        // Runs after setContentView so that the @ViewInject ids can be found in the inflated
        // layout.
        ViewUtils.inject(activity);
    }

    private void setupPlayer() {
        // With autoPlay on, the view calls play() by itself once its TextureView surface becomes
        // available.
        videoView.setAutoPlay(true);
        videoView.setVisablePlayBtn(false);
        videoView.setVisableSnapshot(false);
    }
}
