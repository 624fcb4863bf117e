/*
 * Bridges the SuperRecyclerView load-more callback to a NearActivity. onMoreAsked passes its three
 * counts unchanged to onLoadMoreTriggered on the bound activity: the overall item count, the items
 * before more, and the highest visible position.
 */
package com.fenmenix.myvideo.page.discovery;

import com.malinskiy.superrecyclerview.OnMoreListener;

final class NearLoadMoreListener implements OnMoreListener {

    private final NearActivity activity;

    private NearLoadMoreListener(NearActivity activity) {
        this.activity = activity;
    }

    private static OnMoreListener of(NearActivity activity) {
        return new NearLoadMoreListener(activity);
    }

    public static OnMoreListener create(NearActivity activity) {
        return new NearLoadMoreListener(activity);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        activity.onLoadMoreTriggered(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
