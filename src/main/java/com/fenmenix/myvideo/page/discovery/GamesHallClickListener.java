/*
 * Forwards each click, together with the clicked view, to GamesHallActivity.onNavigationClick. The
 * only state it keeps is the activity it was created with.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

final class GamesHallClickListener implements View.OnClickListener {

    private final GamesHallActivity activity;

    private GamesHallClickListener(GamesHallActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener wrap(GamesHallActivity activity) {
        return new GamesHallClickListener(activity);
    }

    /**
     * Each call builds a new listener. Listeners made for the same activity behave the same.
     */
    public static View.OnClickListener create(GamesHallActivity target) {
        return new GamesHallClickListener(target);
    }

    @Override
    public void onClick(View $view) {
        // The clicked view is passed through unchanged, so the activity can tell which view fired.
        activity.onNavigationClick($view);
    }
}
