/*
 * Reads the go-live flag from the launching intent once, in init, and acts on it only when btn_ok
 * is clicked. The toolbar arrow and the button both end in finish, so this screen closes whichever
 * one the user picks.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shown once the real-name certification is complete. Reached from the certification flow with
 * "is_go_live" set, its button goes on to the live page; otherwise it only closes.
 */
public class CertifyCompleteActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.btn_ok)
    private TextView btnOk;

    /**
     * Taken from the intent in init and false when the extra is absent, so a launch without it
     * makes the button only close the screen.
     */
    private boolean goLive;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify_complete;
    }

    @Override
    public void init() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goLive = getIntent().getBooleanExtra(WebActivity.IS_GO_LIVE_KEY, false);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_ok is the only view given this listener, and the id check ties the handler to that
        // button.
        if (v.getId() == R.id.btn_ok) {
            if (goLive) {
                startActivity(new Intent(this, PushActivity.class));
            }
            // finish runs after startActivity in the go-live case too, so going back from
            // PushActivity does not return to this screen.
            finish();
        }
    }
}
