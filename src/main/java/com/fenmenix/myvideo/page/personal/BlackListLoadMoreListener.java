/*
 * Adapts a BlackListActivity to RefRecyclerView's navigation-click callback, so every toolbar
 * navigation click is forwarded to the activity's onBackClicked. The constructor is private, so
 * instances come only from the static factories.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

final class BlackListLoadMoreListener implements RefRecyclerView.OnNavigationClickListener {
	private final BlackListActivity activity;

	private BlackListLoadMoreListener(BlackListActivity activity) {
		this.activity = activity;
	}

	private static RefRecyclerView.OnNavigationClickListener wrapActivity(BlackListActivity activity) {
		return new BlackListLoadMoreListener(activity);
	}

	public static RefRecyclerView.OnNavigationClickListener ofActivity(BlackListActivity activity) {
		return new BlackListLoadMoreListener(activity);
	}

	@Override
	public void onNavigationClick() {
		activity.onBackClicked();
	}
}
