/*
 * Forwards SuperRecyclerView's load-more request to the activity's onLoadMore, so the activity is
 * told each time the recycler view asks for more items.
 */
package com.fenmenix.myvideo.page.discovery;

final class ActivityScrollDispatchListener implements com.malinskiy.superrecyclerview.OnMoreListener {
    /**
     * The only state; it is final and set in the constructor, so it never changes.
     */
    private final NewLiveActivityListDetailActivity activity;

    private ActivityScrollDispatchListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static com.malinskiy.superrecyclerview.OnMoreListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollDispatchListener(activity);
    }

    public static com.malinskiy.superrecyclerview.OnMoreListener create(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollDispatchListener(activity);
    }

    /**
     * The three ints go on unchanged and in the same order, as
     * onLoadMore takes them.
     */
    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int dy) {
        activity.onLoadMore(itemsCount, maxLastVisiblePosition, dy);
    }
}
