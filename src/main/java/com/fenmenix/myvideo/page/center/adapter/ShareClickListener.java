/*
 * Routes a click on a ShareAdapter item's checkbox to that holder's onItemClick, which toggles the
 * share selection; each instance is tied to the single holder it was created for.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final ShareAdapter.ShareViewHolder holder;

    private ShareClickListener(ShareAdapter.ShareViewHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener wrapHolder(ShareAdapter.ShareViewHolder holder) {
        return new ShareClickListener(holder);
    }

    public static View.OnClickListener forHolder(ShareAdapter.ShareViewHolder holder) {
        return new ShareClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        this.holder.onItemClick(view);
    }
}
