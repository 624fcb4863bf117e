package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.view.View;

/**
 * Top bar back button: closes the screen it was given.
 */
final class CancelReportClickListener implements View.OnClickListener {
    private final Activity activity;

    CancelReportClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
