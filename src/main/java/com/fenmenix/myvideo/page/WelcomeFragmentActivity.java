/*
 * Activity on the widget BaseActivity that reports layout id 0 and does nothing in init or on
 * clicks; it exposes four mutable public static fields.
 */
package com.fenmenix.myvideo.page;

import android.view.View;

import com.fenmenix.myvideo.widget.base.BaseActivity;

public class WelcomeFragmentActivity extends BaseActivity implements View.OnClickListener {
    public static int ZERO_VALUE = 0;
    public static int ONE_VALUE = 1;
    public static String EMPTY_TEXT = "";
    public static String EMPTY_LABEL = "";
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {

    }
}
