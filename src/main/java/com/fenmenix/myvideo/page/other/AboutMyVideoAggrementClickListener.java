/*
 * Click listener that forwards every click, with the clicked view, to the activity's onBackClick.
 * Instances come only from of(), since the constructor is private, and each holds the activity it
 * was built for.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class AboutMyVideoAggrementClickListener implements View.OnClickListener{
    private final AboutMyVideoAggrementActivity activity;

    private AboutMyVideoAggrementClickListener(AboutMyVideoAggrementActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener create(AboutMyVideoAggrementActivity activity) {
        return new AboutMyVideoAggrementClickListener(activity);
    }

    public static View.OnClickListener of(AboutMyVideoAggrementActivity activity) {
        return new AboutMyVideoAggrementClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
