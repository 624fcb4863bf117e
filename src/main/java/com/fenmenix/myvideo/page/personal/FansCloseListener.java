/*
 * Ends FansActivity by calling its finish method when the RefRecyclerView navigation element is
 * clicked.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

/**
 * Stores the activity given to create, because the navigation callback supplies no context of its
 * own.
 */
final class FansCloseListener implements RefRecyclerView.OnNavigationClickListener {
    private final FansActivity activity;
    private FansCloseListener(FansActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerView.OnNavigationClickListener of(FansActivity activity) {
        return new FansCloseListener(activity);
    }
    public static RefRecyclerView.OnNavigationClickListener create(FansActivity activity) {
        return new FansCloseListener(activity);
    }
    @Override
    public void onNavigationClick() {
        activity.finish();
    }
}
