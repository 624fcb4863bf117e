/*
 * Callbacks from SwipeStackHelper for a completed swipe of the top card, each drag frame with its
 * progress, and the end of a touch.
 */
package com.fenmenix.myvideo.livenew.nearby.widget;

import android.support.v7.widget.RecyclerView;

public interface SwipeListener {
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

    void onCardDragged(RecyclerView mRecyclerView, RecyclerView.ViewHolder currentHolder, float dx, double swipeProgress, boolean isDragging);

    void onCardReleased(RecyclerView.ViewHolder viewHolder, int position);
}
