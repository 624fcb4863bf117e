package com.fenmenix.myvideo.page.live;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

/**
 * Despite the name, this calls onDeleteClicked, not a page-change handler.
 */
final class MessagePageChangeListener implements RecyclerTouchListener.OnSwipeOptionsClickListener {
    private final MessageActivity activity;

    private MessagePageChangeListener(MessageActivity activity) {
        this.activity = activity;
    }

    private static RecyclerTouchListener.OnSwipeOptionsClickListener of(MessageActivity activity) {
        return new MessagePageChangeListener(activity);
    }

    public static RecyclerTouchListener.OnSwipeOptionsClickListener create(MessageActivity activity) {
        return new MessagePageChangeListener(activity);
    }

    @Override
    public void onSwipeOptionClicked(int foreground, int position) {
        // Both ints are forwarded in the order received.
        this.activity.onDeleteClicked(foreground, position);
    }
}
