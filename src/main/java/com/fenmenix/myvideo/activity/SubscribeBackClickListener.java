package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.view.View;

/**
 * Top bar back button: closes the screen it was given.
 */
final class SubscribeBackClickListener implements View.OnClickListener {
    private final Activity activity;

    SubscribeBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
