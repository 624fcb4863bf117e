/*
 * Error-view retry listener that reacts to each onRetry by calling refresh on the
 * SearchUserAndLiveView it was created for.
 */
package com.fenmenix.myvideo.widget;

final class SearchUserAndLiveViewRetryListener implements ErrorDataView.ErrorDataListener
{
    private final SearchUserAndLiveView searchView;

    private SearchUserAndLiveViewRetryListener(SearchUserAndLiveView view) {
        this.searchView = view;
    }

    private static ErrorDataView.ErrorDataListener createInternal(SearchUserAndLiveView view) {
        return create(view);
    }

    /**
     * Returns a new listener on every call; it holds the search view strongly.
     */
    public static ErrorDataView.ErrorDataListener create(SearchUserAndLiveView view) {
        return new SearchUserAndLiveViewRetryListener(view);
    }

    @Override
    public void onRetry() {
        searchView.refresh();
    }
}
