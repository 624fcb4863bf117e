/*
 * Turns each RefRecyclerView start-of-refresh notification into a call to loadData on the
 * LikeListActivity given to create; the listener holds no state beyond that reference.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

final class LikeListRefreshListener implements RefRecyclerView.OnStartRefreshListener {
   private final LikeListActivity activity;

   private LikeListRefreshListener(LikeListActivity activity) {
      this.activity = activity;
   }

   public static RefRecyclerView.OnStartRefreshListener create(LikeListActivity activity) {
      return new LikeListRefreshListener(activity);
   }

   @Override
   public void onStartRefresh() {
      this.activity.loadData();
   }
}
