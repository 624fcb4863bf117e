package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.view.View;

/**
 * The button on the last guide page: leaves the guide.
 */
final class GuideButtonListener implements View.OnClickListener {
    private final GuideFragment fragment;

    GuideButtonListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
