/*
 * Click listener that calls the adapter's onAttentionClick with the item and position captured
 * when createFor built it.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.InvitationFriendEntity;

final class InvitationItemClickListener implements View.OnClickListener {
    private final InvitationListAdatper adapter;
    private final InvitationFriendEntity.Result result;
    /**
     * Fixed at creation and not read again on click. A listener built for position 3 still reports
     * 3 after rows shift, so it has to be rebuilt on each bind to stay current.
     */
    private final int position;

    private InvitationItemClickListener(InvitationListAdatper adatper, InvitationFriendEntity.Result result, int position) {
        this.adapter = adatper;
        this.result = result;
        this.position = position;
    }

    private static View.OnClickListener create(InvitationListAdatper adatper, InvitationFriendEntity.Result result, int position) {
        return new InvitationItemClickListener(adatper, result, position);
    }

    public static View.OnClickListener createFor(InvitationListAdatper adatper, InvitationFriendEntity.Result result, int position) {
        return new InvitationItemClickListener(adatper, result, position);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.onAttentionClick(this.result, this.position, view);
    }
}
