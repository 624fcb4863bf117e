package com.fenmenix.myvideo.page.discovery;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * Holds a strong reference to the activity, so it stays reachable while the adapter keeps this
 * listener.
 */
final class ListTypeSwitchListener implements BaseListAdapter.ListTypeListener {
    private final NewLiveActivityListDetailActivity activity;

    private ListTypeSwitchListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static BaseListAdapter.ListTypeListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ListTypeSwitchListener(activity);
    }

    public static BaseListAdapter.ListTypeListener create(NewLiveActivityListDetailActivity activity) {
        return new ListTypeSwitchListener(activity);
    }

    /**
     * All four arguments go on unchanged and in the same order, as
     * onSwitchListType takes them.
     */
    @Override
    public void onSwitchListType(int i, TextView textView, TextView textView1, View view) {
        activity.onSwitchListType(i, textView, textView1, view);
    }
}
