/*
 * Click listener that forwards each click to the header holder's onAllKeyClick. An instance for a
 * given header comes from createFor and is passed to setOnClickListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class InvitationHolderClickListener implements View.OnClickListener {
    private final InvitationListAdatper.HeadViewHolder holder;

    private InvitationHolderClickListener(InvitationListAdatper.HeadViewHolder headViewHolder) {
        this.holder = headViewHolder;
    }

    private static View.OnClickListener create(InvitationListAdatper.HeadViewHolder headViewHolder) {
        return new InvitationHolderClickListener(headViewHolder);
    }

    public static View.OnClickListener createFor(InvitationListAdatper.HeadViewHolder headViewHolder) {
        return new InvitationHolderClickListener(headViewHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.holder.onAllKeyClick(view);
    }
}
