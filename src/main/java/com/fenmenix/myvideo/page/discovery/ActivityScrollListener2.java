/*
 * Load-more listener for SuperRecyclerView that forwards each request, with its three ints
 * unchanged, to the activity's onLoadMore, the same target ActivityScrollDispatchListener uses.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityScrollListener2 implements com.malinskiy.superrecyclerview.OnMoreListener {
    /**
     * Final and set once, so each instance serves exactly the activity passed to create.
     */
    private final NewLiveActivityListDetailActivity activity;

    private ActivityScrollListener2(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static com.malinskiy.superrecyclerview.OnMoreListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollListener2(activity);
    }

    public static com.malinskiy.superrecyclerview.OnMoreListener create(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollListener2(activity);
    }

    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int dy) {
        activity.onLoadMore(itemsCount, maxLastVisiblePosition, dy);
    }
}
