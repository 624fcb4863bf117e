/*
 * Forwards the picked menu index to ChatRecordAdapter.onMenuItemClick, where index 0 copies the
 * pressed message. The adapter calls create once, when it first builds its ActionSheet.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import com.fenmenix.myvideo.widget.ActionSheet;

/**
 * 记录菜单的点击
 */

final class ChatRecordMenuListener implements ActionSheet.ItemClickListener {

    private final ChatRecordAdapter adapter;

    private ChatRecordMenuListener(ChatRecordAdapter adapter) {
        this.adapter = adapter;
    }

    private static ActionSheet.ItemClickListener newListener(ChatRecordAdapter adapter) {
        return new ChatRecordMenuListener(adapter);
    }

    public static ActionSheet.ItemClickListener create(ChatRecordAdapter adapter) {
        return new ChatRecordMenuListener(adapter);
    }
    
    @Override
    public void onItemClick(int menuId) {
        adapter.onMenuItemClick(menuId);
    }
}
