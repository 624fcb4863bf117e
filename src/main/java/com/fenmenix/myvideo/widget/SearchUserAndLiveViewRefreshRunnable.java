/*
 * Runnable that calls refreshSearch on the SearchUserAndLiveView.SearchCallback captured at
 * creation, so a search refresh can be scheduled and run later.
 */
package com.fenmenix.myvideo.widget;

final class SearchUserAndLiveViewRefreshRunnable implements Runnable
{
    private final SearchUserAndLiveView.SearchCallback owner;

    private SearchUserAndLiveViewRefreshRunnable(SearchUserAndLiveView.SearchCallback container) {
        this.owner = container;
    }

    private static Runnable createInternal(SearchUserAndLiveView.SearchCallback container) {
        return create(container);
    }

    public static Runnable create(SearchUserAndLiveView.SearchCallback container) {
        return new SearchUserAndLiveViewRefreshRunnable(container);
    }

    /**
     * The callback is called without a null check, so create must receive a non-null callback.
     */
    @Override
    public void run() {
        owner.refreshSearch();
    }
}
