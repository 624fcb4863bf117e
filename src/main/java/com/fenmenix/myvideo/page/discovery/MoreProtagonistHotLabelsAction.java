package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.HotLabelsEntity;

import rx.functions.Action1;

/**
 * Success callback for hot labels. The result is applied through a posted task instead of
 * directly.
 */
class MoreProtagonistHotLabelsAction implements Action1 {
   @Override
   public void call(Object value) {
      this.onHotLabelsLoaded((BaseResult)value);
   }


   final MoreProtagonistActivity this$0;


   MoreProtagonistHotLabelsAction(MoreProtagonistActivity activity) {
      this.this$0 = activity;
   }

   public void onHotLabelsLoaded(BaseResult<HotLabelsEntity> result) {
      this.this$0.mainHandler.post(MoreProtagonistResultTask.create( this, result));
   }

   final void applyHotLabels(BaseResult result) {
      // A non-empty label list is added to the adapter. A null or empty result hides the tag view,
      // if one exists.
      if(result != null && result.result != null && ((HotLabelsEntity)result.result).hotLabelList != null && ((HotLabelsEntity)result.result).hotLabelList.size() > 0) {
         this.this$0.protagonistAdapter.addHotLabels(((HotLabelsEntity)result.result).hotLabelList);
      } else if(this.this$0.protagonistAdapter.getTagView() != null) {
         this.this$0.protagonistAdapter.getTagView().hide();
      }

   }
}
