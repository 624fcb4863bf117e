/*
 * On each result the loading bar is hidden and the pull refresh is stopped, whether the request
 * succeeded or not.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Result of the all-activities request: fills the list, ends the refresh and records its time.
 */
final class ActionsCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private static final String REF_TIME_KEY = "all_action_list_ref_time";
    private final AllActionListActivity activity;

    ActionsCallback(AllActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof ActionListEntity
                && ((ActionListEntity) data).getResult() != null) {
            // The list is replaced only for RESULT_OK with a non-null result. On any failure the
            // earlier items stay shown.
            activity.actions.clear();
            activity.actions.addAll(((ActionListEntity) data).getResult());
            activity.adapter.setData(activity.actions);
            // Stores the current epoch milliseconds as a string under REF_TIME_KEY, only after a
            // successful refresh.
            activity.cache.put(REF_TIME_KEY, String.valueOf(System.currentTimeMillis()));
        }
        // Runs on both paths, so "no data" shows whenever the list ends up empty.
        activity.noDataText.setVisibility(activity.actions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
