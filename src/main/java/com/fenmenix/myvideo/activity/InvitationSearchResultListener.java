/*
 * Response handler for the user search request of InvitationSearchActivity: it stops the spinner
 * and both pull states, parses the body with Gson into UserListEntity, merges the rows into
 * activity.results according to isRefresh, and then sets the no-data text from the resulting list.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * A page of user search results: a refresh replaces the rows, a load-more appends them; fewer
 * than a page ends loading more.
 */
final class InvitationSearchResultListener implements ResponseCallback {
    private final InvitationSearchActivity activity;

    InvitationSearchResultListener(InvitationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        // The indicators are cleared before parsing, so a failed request also leaves the list
        // idle.
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        UserListEntity entity = null;
        if (retcode == HttpRequester.SUCCESS && data != null) {
            try {
                entity = new Gson().fromJson(data.toString(), UserListEntity.class);
            } catch (RuntimeException e) {
                entity = null;
            }
        }
        if (entity != null && entity.isOk()) {
            if (activity.isRefresh) {
                activity.results.clear();
                // A successful refresh stores its time under "invitation_search_ref_time" in the
                // activity's cache.
                activity.cache.put("invitation_search_ref_time", String.valueOf(System.currentTimeMillis()));
            }
            int size = entity.result == null ? 0 : entity.result.size();
            if (size > 0) {
                activity.results.addAll(entity.result);
            }
            // Load-more stays on only for a full page; e.g. if pageSize were 20, 20 rows keep it
            // on and 12 turn it off; a null result counts as 0 rows.
            activity.listView.setPullLoadEnable(size >= activity.pageSize);
            activity.adapter.setDataSource(activity.results);
        }
        // This also runs after an error, so earlier rows stay shown and the no-data text appears
        // only when the list is empty.
        activity.noDataTv.setVisibility(activity.results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
