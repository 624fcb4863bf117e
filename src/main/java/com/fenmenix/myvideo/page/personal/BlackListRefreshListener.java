/*
 * Adapts a BlackListActivity to RefRecyclerView's start-refresh callback, so each pull-to-refresh
 * calls the activity's loadBlackList. The constructor is private, so instances come only from the
 * static factories.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

final class BlackListRefreshListener implements RefRecyclerView.OnStartRefreshListener {
	private final BlackListActivity activity;

	private BlackListRefreshListener(BlackListActivity activity) {
		this.activity = activity;
	}

	private static RefRecyclerView.OnStartRefreshListener wrapActivity(BlackListActivity activity) {
		return new BlackListRefreshListener(activity);
	}

	public static RefRecyclerView.OnStartRefreshListener ofActivity(BlackListActivity activity) {
		return new BlackListRefreshListener(activity);
	}

	@Override
	public void onStartRefresh() {
		activity.loadBlackList();
	}
}
