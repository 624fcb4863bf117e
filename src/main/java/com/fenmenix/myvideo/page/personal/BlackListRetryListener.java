/*
 * Adapts a BlackListActivity to ErrorDataView's retry callback, so pressing retry on the error
 * view calls the activity's reloadList. Instances are built only through the static factories.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class BlackListRetryListener implements ErrorDataView.OnRetryListener {
	private final BlackListActivity activity;

	private BlackListRetryListener(BlackListActivity activity) {
		this.activity = activity;
	}

	private static ErrorDataView.OnRetryListener wrapActivity(BlackListActivity activity) {
		return new BlackListRetryListener(activity);
	}

	public static ErrorDataView.OnRetryListener ofActivity(BlackListActivity activity) {
		return new BlackListRetryListener(activity);
	}

	@Override
	public void onRetry() {
		activity.reloadList();
	}
}
