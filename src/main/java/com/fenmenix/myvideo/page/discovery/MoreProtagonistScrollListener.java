/*
 * Watches the activity's grid while it scrolls. When the last item is visible and another page is
 * allowed and exists, it clears loadMoreAllowed and schedules a task 100 ms later.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v7.widget.RecyclerView;

class MoreProtagonistScrollListener extends RecyclerView.OnScrollListener {

   final MoreProtagonistActivity activity;


   MoreProtagonistScrollListener(MoreProtagonistActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // All three must hold: no next-page request pending, the last page was full, and the last
      // adapter position is on screen.
      if(this.activity.loadMoreAllowed && this.activity.hasMoreData && this.activity.gridLayoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
         if(this.activity.loadMoreAllowed) {
            this.activity.loadMoreAllowed = false;
            this.activity.mainHandler.postDelayed(MoreProtagonistRefreshReloadTask.create( this), 100L);
         }
      }

   }

   /**
    * Shows the spinner with the pull gesture off, then posts a task 200 ms later. loadNextPage
    * calls loadPage(false), which raises currentPage before the request.
    */
   final void startRefreshAndReload() {
      this.activity.swipeRefreshLayout.setEnabled(false);
      this.activity.swipeRefreshLayout.setRefreshing(true);
      this.activity.mainHandler.postDelayed(MoreProtagonistNextPageTask.create( this), 200L);
   }

   final void loadNextPage() {
      this.activity.loadPage(false);
   }
}
