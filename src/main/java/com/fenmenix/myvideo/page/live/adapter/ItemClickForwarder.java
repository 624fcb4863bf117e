/*
 * Turns a search-result view holder into a View.OnClickListener that passes each click, with the
 * clicked view, straight to the holder's onAttentionClicked.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

final class ItemClickForwarder implements View.OnClickListener {

    private final SearchUserAdapter.UserResultViewHolder delegate;

	private static View.OnClickListener newForwarder(SearchUserAdapter.UserResultViewHolder h) {
        return new ItemClickForwarder(h);
    }

    /**
     * The only public way to get a forwarder; the constructor is private.
     */
    public static View.OnClickListener wrap(SearchUserAdapter.UserResultViewHolder h) {
        return newForwarder(h);
    }

    private ItemClickForwarder(SearchUserAdapter.UserResultViewHolder h) {
        this.delegate = h;
    }

    @Override
    public void onClick(View v) {
        delegate.onAttentionClicked(v);
    }

}
