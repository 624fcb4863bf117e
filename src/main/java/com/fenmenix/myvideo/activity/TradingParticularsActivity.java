/*
 * Activity with no layout resource (layoutID returns 0) and empty init and click handlers.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseActivity;

/**
 * 帐单交易页面
 */

public class TradingParticularsActivity extends BaseActivity{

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
