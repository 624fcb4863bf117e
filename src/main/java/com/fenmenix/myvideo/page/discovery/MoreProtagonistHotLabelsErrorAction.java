/*
 * On a hot-label failure, posts a task to the activity's mainHandler; hideHotLabels hides the
 * adapter's tag view if one exists, so no stale labels stay on screen.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

class MoreProtagonistHotLabelsErrorAction implements Action1 {
   @Override
   public void call(Object value) {
      this.onHotLabelsFailed((Throwable)value);
   }


   final MoreProtagonistActivity activity;


   MoreProtagonistHotLabelsErrorAction(MoreProtagonistActivity activity) {
      this.activity = activity;
   }

   public void onHotLabelsFailed(Throwable throwable) {
      this.activity.mainHandler.post(MoreProtagonistHideLabelsTask.create( this));
   }

   final void hideHotLabels() {
      if(this.activity.protagonistAdapter.getTagView() != null) {
         this.activity.protagonistAdapter.getTagView().hide();
      }

   }
}
