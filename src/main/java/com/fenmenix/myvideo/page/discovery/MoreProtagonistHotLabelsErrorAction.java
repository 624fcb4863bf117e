package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

/**
 * Failure callback for hot labels. Through a posted task, it hides the tag view if the adapter has
 * one.
 */
class MoreProtagonistHotLabelsErrorAction implements Action1 {
   @Override
   public void call(Object value) {
      this.onHotLabelsFailed((Throwable)value);
   }


   final MoreProtagonistActivity this$0;


   MoreProtagonistHotLabelsErrorAction(MoreProtagonistActivity activity) {
      this.this$0 = activity;
   }

   public void onHotLabelsFailed(Throwable throwable) {
      this.this$0.mainHandler.post(MoreProtagonistHideLabelsTask.create( this));
   }

   final void hideHotLabels() {
      if(this.this$0.protagonistAdapter.getTagView() != null) {
         this.this$0.protagonistAdapter.getTagView().hide();
      }

   }
}
