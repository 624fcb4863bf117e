package com.fenmenix.myvideo.page.discovery;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll paging: once the last item is visible, paging is allowed and more data is expected, the
 * next page is requested 100 ms later.
 */
class MoreProtagonistScrollListener extends RecyclerView.OnScrollListener {

   final MoreProtagonistActivity this$0;


   MoreProtagonistScrollListener(MoreProtagonistActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if(this.this$0.loadMoreAllowed && this.this$0.hasMoreData && this.this$0.gridLayoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
         if(this.this$0.loadMoreAllowed) {
            // Cleared before posting, so further scroll events cannot queue a second page load.
            this.this$0.loadMoreAllowed = false;
            this.this$0.mainHandler.postDelayed(MoreProtagonistRefreshReloadTask.create( this), 100L);
         }
      }

   }

   final void startRefreshAndReload() {
      this.this$0.swipeRefreshLayout.setEnabled(false);
      this.this$0.swipeRefreshLayout.setRefreshing(true);
      this.this$0.mainHandler.postDelayed(MoreProtagonistNextPageTask.create( this), 200L);
   }

   final void loadNextPage() {
      this.this$0.loadPage(false);
   }
}
