/*
 * Implements MainLiveAdapter's ListTypeListener by delegating each switch to the activity's
 * same-named onSwitchListType, so the adapter reports a type change together with the two tab
 * TextViews and the extra view it passes.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.page.discovery.adapter.MainLiveAdapter;

final class ListTypeSwitchListener implements MainLiveAdapter.ListTypeListener {
    /**
     * Final and set in the constructor, so the adapter always reaches the activity given to
     * create.
     */
    private final NewLiveActivityListDetailActivity activity;

    private ListTypeSwitchListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static MainLiveAdapter.ListTypeListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ListTypeSwitchListener(activity);
    }

    public static MainLiveAdapter.ListTypeListener create(NewLiveActivityListDetailActivity activity) {
        return new ListTypeSwitchListener(activity);
    }

    /**
     * All four arguments go on unchanged and in the same order, as
     * onSwitchListType takes them.
     */
    @Override
    public void onSwitchListType(int type, TextView hotTab, TextView newTab, View showTypeView) {
        activity.onSwitchListType(type, hotTab, newTab, showTypeView);
    }
}
