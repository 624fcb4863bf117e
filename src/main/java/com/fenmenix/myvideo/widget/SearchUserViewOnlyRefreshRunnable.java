/*
 * Runnable that calls refreshSearch on the SearchUserViewOnly.SearchCallback passed to create, so
 * a search refresh can be queued and run later.
 */
package com.fenmenix.myvideo.widget;

final class SearchUserViewOnlyRefreshRunnable implements Runnable
{
    private final SearchUserViewOnly.SearchCallback owner;

    private SearchUserViewOnlyRefreshRunnable(SearchUserViewOnly.SearchCallback owner) {
        this.owner = owner;
    }

    private static Runnable createInternal(SearchUserViewOnly.SearchCallback owner) {
        return create(owner);
    }

    public static Runnable create(SearchUserViewOnly.SearchCallback owner) {
        return new SearchUserViewOnlyRefreshRunnable(owner);
    }

    /**
     * No null check is made, so the callback given to create must be non-null.
     */
    @Override
    public void run() {
        owner.refreshSearch();
    }
}
