/*
 * Hosts the replay screen. It builds a ReLiveParam from the launch intent, reuses or adds a
 * ReLiveFragment in contentFrame, and creates a RelivePresenter over the param and that fragment.
 * It also makes the window fullscreen and keeps the screen on. On resume and pause it reports page
 * start and end to analytics, and it sends pull_mute_sound on resume and pull_open_sound on
 * destroy.
 */
package com.fenmenix.myvideo.live.relive;

import android.os.Bundle;
import android.view.WindowManager;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 回放
 */
public class ReLiveActivity extends BaseActivity {

    private ReLiveFragment reLiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relive_act_layout);

        ReLiveParam param = ReLiveParam.fromIntent(getIntent());

        // Looking up the existing fragment first avoids adding a second copy when the activity is
        // recreated and the fragment manager has restored the old one.
        reLiveFragment = (ReLiveFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (reLiveFragment == null) {
            reLiveFragment = new ReLiveFragment();
            if (reLiveFragment == null) {
                return;
            }
            FragmentUtils.addFragment(getSupportFragmentManager(), reLiveFragment, R.id.contentFrame);
        }

        // The presenter must be created after the fragment exists, because it is given that
        // fragment. It is not kept in a field, so this activity holds no reference to it.
        new RelivePresenter(param, reLiveFragment);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("回放详情页面");
        // Paired with pull_open_sound in onDestroy, so sound muted while this page is in front is
        // reopened when it is destroyed.
        MvpEventSender.sendToView("pull_mute_sound", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("回放详情页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MvpEventSender.sendToView("pull_open_sound", null);
    }
}
