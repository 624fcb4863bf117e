/*
 * Forwards each click, together with the clicked view, to
 * MoreProtagonistActivity.onNavigationClick. The only state it keeps is the activity passed to
 * create.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

final class MoreProtagonistClickListener implements View.OnClickListener {

    private final MoreProtagonistActivity activity;

    private MoreProtagonistClickListener(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener wrap(MoreProtagonistActivity activity) {
        return new MoreProtagonistClickListener(activity);
    }

    /**
     * Each call returns a new instance bound to the given activity. The private wrap builds the
     * same object.
     */
    public static View.OnClickListener create(MoreProtagonistActivity target) {
        return new MoreProtagonistClickListener(target);
    }

    @Override
    public void onClick(View $view) {
        // The view is handed over as received, so the activity must accept whichever view it was
        // registered on.
        activity.onNavigationClick($view);
    }
}
