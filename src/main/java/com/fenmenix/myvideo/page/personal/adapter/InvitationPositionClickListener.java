/*
 * Click listener that calls the adapter's onPhotoClick with a position captured when createFor
 * built it.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class InvitationPositionClickListener implements View.OnClickListener {
    private final InvitationListAdatper adapter;
    /**
     * Fixed at creation, so a listener built for position 2 reports 2 even if the row has moved
     * since.
     */
    private final int position;

    private InvitationPositionClickListener(InvitationListAdatper invitationListAdatper, int position) {
        this.adapter = invitationListAdatper;
        this.position = position;
    }

    private static View.OnClickListener create(InvitationListAdatper invitationListAdatper, int position) {
        return new InvitationPositionClickListener(invitationListAdatper, position);
    }

    public static View.OnClickListener createFor(InvitationListAdatper invitationListAdatper, int position) {
        return new InvitationPositionClickListener(invitationListAdatper, position);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.onPhotoClick(this.position, view);
    }
}
