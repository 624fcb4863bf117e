/*
 * Forwards a click on a chat row's avatar area to the owning PrivateChatHodler. The holder adds
 * the current adapter position and passes it to the stored ItemClickListener. The holder's
 * constructor builds one instance through createHeadListener and sets it on headClickView.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.view.View;

import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;

final class HolderHeadClickListener implements View.OnClickListener {
    private final PrivateChatHodler holder;
    private final ItemClickListener listener;

    private HolderHeadClickListener(PrivateChatHodler holder, ItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    private static View.OnClickListener constructHeadListener(PrivateChatHodler holder, ItemClickListener listener) {
        return new HolderHeadClickListener(holder, listener);
    }

    public static View.OnClickListener createHeadListener(PrivateChatHodler holder, ItemClickListener listener) {
        return new HolderHeadClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {

        // The holder, not this class, checks that a position is bound before the listener is
        // called.
        holder.onHeadClick(listener, view);
    }
}
