/*
 * Forwards a long press on a chat record view to ChatRecordAdapter.onItemLongClick, together with
 * the int fixed at creation, which the adapter uses as the menu's extraTopPadding.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.view.View;

/**
 * 长按显示菜单
 */

final class ChatRecordLongClickListener implements View.OnLongClickListener {

    private final ChatRecordAdapter adapter;
    /**
     * Value handed back unchanged as extraTopPadding on every long press.
     */
    private final int               position;

    private ChatRecordLongClickListener(ChatRecordAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    private static View.OnLongClickListener newListener(ChatRecordAdapter adapter, int position) {
        return new ChatRecordLongClickListener(adapter, position);
    }

    public static View.OnLongClickListener create(ChatRecordAdapter adapter, int position) {
        return new ChatRecordLongClickListener(adapter, position);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter.onItemLongClick(position, view);
    }
}
