/*
 * Hosts the other-person centre fragment in contentFrame, reusing one the fragment manager already
 * holds or adding a new one. It also forwards activity results to UMShareAPI.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.FragmentUtils;
import com.umeng.socialize.UMShareAPI;

public class OtherFriendCircleActivity extends BaseActivity {
    //other person centre Fragment
    private OtherPersonCentreFragment personCentreFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherfriendinfo);
        personCentreFragment = (OtherPersonCentreFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (personCentreFragment == null) {
            personCentreFragment = new OtherPersonCentreFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), personCentreFragment, R.id.contentFrame);
        }
        // The launching intent is passed on every create, so both a reused fragment and a new one
        // get the current arguments.
        personCentreFragment.readIntentArgs(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the sharing SDK receives results from the screens
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
