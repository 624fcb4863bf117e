/*
 * Turns each RefRecyclerView start-of-refresh notification into a call to loadSinaFriends on the
 * activity given to create.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

final class InvitationSinaListRefreshListener implements RefRecyclerView.OnStartRefreshListener {
   /**
    * Strong reference, so the activity stays reachable for as long as the view holds this
    * listener.
    */
   private final InvitationSinaListActivity activity;

   private InvitationSinaListRefreshListener(InvitationSinaListActivity activity) {
      this.activity = activity;
   }

   public static RefRecyclerView.OnStartRefreshListener create(InvitationSinaListActivity activity) {
      return new InvitationSinaListRefreshListener(activity);
   }

   @Override
   public void onStartRefresh() {
      this.activity.loadSinaFriends();
   }
}
