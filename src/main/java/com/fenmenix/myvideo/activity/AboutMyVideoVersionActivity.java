/*
 * Defines an activity that registers as a click listener, but its click handler is empty, so
 * clicks have no effect.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

public class AboutMyVideoVersionActivity extends BaseActivity implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
    }
}
