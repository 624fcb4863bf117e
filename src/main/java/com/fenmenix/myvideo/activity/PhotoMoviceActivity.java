/*
 * Activity with no layout, no setup and no click handling; each override is empty or returns 0.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseActivity;

public class PhotoMoviceActivity extends BaseActivity {

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {

    }
}
