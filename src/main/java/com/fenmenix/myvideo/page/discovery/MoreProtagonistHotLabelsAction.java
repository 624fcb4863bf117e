/*
 * Handles a successful hot-label response by reposting it to the activity's mainHandler as a task.
 * The adapter is then changed on the main looper by applyHotLabels.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.HotLabelsEntity;

import rx.functions.Action1;

class MoreProtagonistHotLabelsAction implements Action1 {
   @Override
   public void call(Object value) {
      this.onHotLabelsLoaded((BaseResult)value);
   }


   final MoreProtagonistActivity activity;


   MoreProtagonistHotLabelsAction(MoreProtagonistActivity activity) {
      this.activity = activity;
   }

   public void onHotLabelsLoaded(BaseResult<HotLabelsEntity> result) {
      this.activity.mainHandler.post(MoreProtagonistResultTask.create( this, result));
   }

   final void applyHotLabels(BaseResult result) {
      // A non-empty label list is added to the adapter. A null result, missing data or an empty
      // list hides the tag view instead, if the adapter has one.
      if(result != null && result.result != null && ((HotLabelsEntity)result.result).hotLabelList != null && ((HotLabelsEntity)result.result).hotLabelList.size() > 0) {
         this.activity.protagonistAdapter.addHotLabels(((HotLabelsEntity)result.result).hotLabelList);
      } else if(this.activity.protagonistAdapter.getTagView() != null) {
         this.activity.protagonistAdapter.getTagView().hide();
      }

   }
}
