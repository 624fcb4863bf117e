/*
 * Adapts MessageActivity to RecyclerTouchListener's swipe-option callback, passing both integers
 * to onDeleteClicked without checking or changing them.
 */
package com.fenmenix.myvideo.page.live;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

/**
 * Forwards a click on a row's swiped-open option to onDeleteClicked.
 */
final class MessageDeleteSwipeListener implements RecyclerTouchListener.OnSwipeOptionsClickListener {
    private final MessageActivity activity;

    private MessageDeleteSwipeListener(MessageActivity activity) {
        this.activity = activity;
    }

    private static RecyclerTouchListener.OnSwipeOptionsClickListener of(MessageActivity activity) {
        return new MessageDeleteSwipeListener(activity);
    }

    public static RecyclerTouchListener.OnSwipeOptionsClickListener create(MessageActivity activity) {
        return new MessageDeleteSwipeListener(activity);
    }

    @Override
    public void onSwipeOptionClicked(int foreground, int position) {
        // Both arguments are ints, so their order must match onDeleteClicked's parameters; a swap
        // would still compile.
        this.activity.onDeleteClicked(foreground, position);
    }
}
