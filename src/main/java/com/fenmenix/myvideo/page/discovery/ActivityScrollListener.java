/*
 * Load-more listener for SuperRecyclerView that hands the item count, the highest last-visible
 * position and the scroll delta to the activity's onScrollLoadMore, whereas the other two
 * load-more listeners here call onLoadMore.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityScrollListener implements com.malinskiy.superrecyclerview.OnMoreListener {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityScrollListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static com.malinskiy.superrecyclerview.OnMoreListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollListener(activity);
    }

    public static com.malinskiy.superrecyclerview.OnMoreListener create(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollListener(activity);
    }

    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int dy) {
        // The arguments keep their order, with itemsCount first and dy last.
        activity.onScrollLoadMore(itemsCount, maxLastVisiblePosition, dy);
    }
}
