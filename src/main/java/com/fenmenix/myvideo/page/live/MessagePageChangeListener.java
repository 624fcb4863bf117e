package com.fenmenix.myvideo.page.live;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

/**
 * Despite the name, this calls onDeleteClicked, not a page-change handler.
 */
final /* synthetic */ class MessagePageChangeListener implements RecyclerTouchListener.OnSwipeOptionsClickListener {
    private final MessageActivity arg$1;

    private MessagePageChangeListener(MessageActivity messageActivity) {
        this.arg$1 = messageActivity;
    }

    private static RecyclerTouchListener.OnSwipeOptionsClickListener get$Lambda(MessageActivity messageActivity) {
        return new MessagePageChangeListener(messageActivity);
    }

    public static RecyclerTouchListener.OnSwipeOptionsClickListener lambdaFactory$(MessageActivity messageActivity) {
        return new MessagePageChangeListener(messageActivity);
    }

    @Override
    public void onSwipeOptionClicked(int i, int i2) {
        // Both ints are forwarded in the order received.
        this.arg$1.onDeleteClicked(i, i2);
    }
}
