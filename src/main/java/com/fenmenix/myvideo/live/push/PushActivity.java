/*
 * Hosts the live-push screen full-screen with the display kept on, placing a PushFragment in
 * contentFrame. It reads three intent extras, reuses a fragment already in contentFrame or creates
 * one from the first extra, and then attaches a LivePushPresenter built from the other two extras.
 * Activity results are passed on to UMShareAPI, and the fragment gets the first chance to handle a
 * back press.
 */
package com.fenmenix.myvideo.live.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class PushActivity extends BaseActivity {

    public static final String EXTRA_PARAM1 = "PARAM1";
    public static final String EXTRA_LIVE_ACTIVITY_ID = "liveActivityId";
    public static final String PIC = "pic";

    PushFragment fragment;

    @Override
    public void setWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.setWindowFlags();
    }

    @Override
    public int getLayoutId() {
        // No layout id is supplied here; onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void data() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.push_act);

        String param1 = getIntent().getStringExtra(EXTRA_PARAM1);
        String liveActivityId = getIntent().getStringExtra(EXTRA_LIVE_ACTIVITY_ID);
        String OriPush = getIntent().getStringExtra(PIC);

        // After the activity is recreated, the fragment is found here again and is not added a
        // second time.
        fragment = (PushFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = PushFragment.newInstance(param1);

            if (fragment == null) {
                // On this early return no presenter is created and the hasGame flag is not reset.
                return;
            }

            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);

        }


        //create presenter
        new LivePushPresenter(liveActivityId, OriPush, fragment, AppSchedulerProvider.getInstance());

        // Resets hasGame to false on every create that gets this far.
        SettingPreference.setHasGame(Appli.getContext(),false);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so UMeng sharing flows receive them.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        //如果没有处理backPress,决定是否退出
        if(fragment == null || !fragment.onBackPressed()) {
            // Runs the default back behavior only when there is no fragment or the fragment
            // reports it did not handle the press.
            super.onBackPressed();
        }
    }
}
