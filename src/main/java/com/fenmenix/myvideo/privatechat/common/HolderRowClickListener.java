/*
 * Forwards a click on a chat row's main layout to the owning PrivateChatHodler. The holder looks
 * up the current adapter position and reports it to the stored ItemClickListener. The holder's
 * constructor creates one instance through createRowListener and sets it on alpc_rl.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.view.View;

import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;

final class HolderRowClickListener implements View.OnClickListener {
    private final PrivateChatHodler holder;
    private final ItemClickListener listener;

    private HolderRowClickListener(PrivateChatHodler holder, ItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    private static View.OnClickListener constructRowListener(PrivateChatHodler holder, ItemClickListener listener) {
        return new HolderRowClickListener(holder, listener);
    }

    public static View.OnClickListener createRowListener(PrivateChatHodler holder, ItemClickListener listener) {
        return new HolderRowClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {

        // The clicked view is passed along, but onRowClick reports alpc_rl to the listener
        // instead.
        holder.onRowClick(listener, view);
    }
}
