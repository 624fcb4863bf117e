/*
 * Click listener that hands each click, with the clicked view, to
 * SearchLocationActivity.onBackClick. It can only be obtained through create because the
 * constructor is private.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.view.View;

/**
 * Calls {@link SearchLocationActivity#onBackClick(View)}.
 * @see View.OnClickListener
 */
final class SearchClickListener implements View.OnClickListener {
    private final SearchLocationActivity activity;

    private SearchClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchLocationActivity activity) {
        return new SearchClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.onBackClick(v);
    }
}
