/*
 * Adapts HorizontalLayoutView's item-click callback by forwarding each click's id and live flag to
 * SearchMoreAdapter.notifyItemClick. The constructor is private, so instances come only from the
 * static factories.
 */
package com.fenmenix.myvideo.page.live.adapter;

import com.fenmenix.myvideo.widget.HorizontalLayoutView;

final class SearchMoreListener implements HorizontalLayoutView.ItemClickListener {
    private final SearchMoreAdapter adapter;

    private SearchMoreListener(SearchMoreAdapter searchMoreAdapter) {
        this.adapter = searchMoreAdapter;
    }

    private static HorizontalLayoutView.ItemClickListener wrap(SearchMoreAdapter searchMoreAdapter) {
        return new SearchMoreListener(searchMoreAdapter);
    }

    public static HorizontalLayoutView.ItemClickListener create(SearchMoreAdapter searchMoreAdapter) {
        return new SearchMoreListener(searchMoreAdapter);
    }

    @Override
    public void onItemClick(String id, boolean isLive) {
        this.adapter.notifyItemClick(id, isLive);
    }
}
