/*
 * Shows a screen for a live-stream error, built from the Intent extras title, theCase, time and
 * backUrl. It displays a background image, the title and reason text, and an optional freeze time.
 * init fills the injected views. Every exit through finish opens MainPageActivity first, so
 * leaving this way lands on the main page.
 */
package com.fenmenix.myvideo.page.center;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class VideoLiveErrorActivity extends BaseActivity {

    private String title, theCase ,time,backUrl;

    private int screenHeight, screenWidth;

    private RequestManager requestManager;

    /*layout*/

    /**
     * 背景图
     */
    @ViewInject(R.id.avle_bg)
    private ImageView backgroundView;

    @ViewInject(R.id.avle_layout)
    private LinearLayout layoutContainer;
    /**
     * 标题
     */
    @ViewInject(R.id.avle_error_title)
    private TextView errorTitleView;
    /**
     * 原因，说明
     */
    @ViewInject(R.id.avle_error_case)
    private TextView errorCaseView;
    /**
     * 冻结时间
     */
    @ViewInject(R.id.avle_error_time)
    private TextView errorTimeView;
    /**
     * 进入主页
     */
    @ViewInject(R.id.avle_error_enter)
    private TextView enterButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_error;
    }

    @Override
    public void init() {

        title = getIntent().getStringExtra("title");
        theCase = getIntent().getStringExtra("theCase");
        time = getIntent().getStringExtra("time");
        backUrl = getIntent().getStringExtra("backUrl");

        screenWidth = CommonUtils.getScreenWidth(getApplicationContext());
        screenHeight = CommonUtils.getScreenHeight(getApplicationContext());

        requestManager = Glide.with(getApplicationContext());

        // The cast requires the container's parent to be a RelativeLayout. The top margin is a
        // third of the screen height, so a 1920 px screen gives 640 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutContainer.getLayoutParams();
        params.setMargins(0, screenHeight / 3, 0, 0);
        layoutContainer.setLayoutParams(params);

        // backUrl always passes through ImageUrls with the small size, even when the extra is
        // null.
        backUrl = ImageUrls.buildImageUrl(backUrl, ImageUrls.ImageSize.SMALL);
        requestManager.load(backUrl).into(backgroundView);
        errorTitleView.setText(title);
        errorCaseView.setText(theCase);
        // A non-empty time is wrapped in a font tag in the primary color, inserted into the
        // frozen-time string and parsed with Html.fromHtml. An empty or missing time hides the
        // row.
        if (!TextUtils.isEmpty(time)) {
            errorTimeView.setText(Html.fromHtml(getString(R.string.live_frozen_time
                    , "<font color='" + StringFormatUtil.getPrimaryColorText() + "'>" + time + "</font>")));
        } else {
            errorTimeView.setVisibility(View.GONE);
        }

        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avle_error_enter:
                finish();
                break;
        }
    }

    /**
     * Clearing the listener stops further taps from calling finish again while the activity
     * closes. The main page is opened before the base finish runs.
     */
    @Override
    public void finish() {
        enterButton.setOnClickListener(null);
        openActivity(MainPageActivity.class);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播错误页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播错误页面");
    }
}
