/*
 * Adapts a BerryListActivity to View.OnClickListener, so each click is passed on, with the clicked
 * view, to the activity's onBackClick.
 */
package com.fenmenix.myvideo.page.live;

import android.view.View;

final class BerryClickListener implements View.OnClickListener {
    private final BerryListActivity activity;

    private BerryClickListener(BerryListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener newInstance(BerryListActivity activity) {
        return new BerryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
