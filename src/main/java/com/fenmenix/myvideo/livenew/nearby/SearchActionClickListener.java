/*
 * Click listener that hands each click, with the clicked view, to
 * SearchLocationActivity.onLocationClick. It can only be obtained through create because the
 * constructor is private.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.view.View;

/**
 * Calls {@link SearchLocationActivity#onLocationClick(View)}.
 * @see View.OnClickListener
 */
final class SearchActionClickListener implements View.OnClickListener {
    private final SearchLocationActivity activity;

    private SearchActionClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchLocationActivity activity) {
        return new SearchActionClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.onLocationClick(v);
    }
}
