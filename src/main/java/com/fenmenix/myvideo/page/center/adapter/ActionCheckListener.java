/*
 * Adapts a checkbox click in a LiveActionAdapter row to that row holder's onCheckClick, which
 * toggles the row's selection; each instance is created for one holder and keeps it for its whole
 * life.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.view.View;

final class ActionCheckListener implements View.OnClickListener {
    private final LiveActionAdapter.ActionViewHolder viewHolder;

    private ActionCheckListener(LiveActionAdapter.ActionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    private static View.OnClickListener wrapHolder(LiveActionAdapter.ActionViewHolder holder) {
        return new ActionCheckListener(holder);
    }

    public static View.OnClickListener forHolder(LiveActionAdapter.ActionViewHolder holder) {
        return new ActionCheckListener(holder);
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.onCheckClick(view);
    }
}
