/*
 * Routes a click on a gift cell to GiftGridAdapter.GiftViewHolder.onItemClick, passing the clicked
 * view along. forHolder returns a new listener for each holder, so each cell's click reaches its
 * own holder and, through it, the adapter's selection state.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {
    private final GiftGridAdapter.GiftViewHolder holder;

    private HolderClickListener(GiftGridAdapter.GiftViewHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener newInstance(GiftGridAdapter.GiftViewHolder holder) {
        return new HolderClickListener(holder);
    }

    public static View.OnClickListener forHolder(GiftGridAdapter.GiftViewHolder holder) {
        return new HolderClickListener(holder);
    }

    @Override
    public void onClick(View p1) {
        holder.onItemClick(p1);
    }

}
