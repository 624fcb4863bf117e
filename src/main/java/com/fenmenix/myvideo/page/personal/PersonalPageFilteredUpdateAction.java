/*
 * Success callback that fixes a flag, a PersonalProfile and an index at creation and passes them,
 * followed by each emitted BaseResult, to onCollectResult on the activity.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;

import rx.functions.Action1;

final class PersonalPageFilteredUpdateAction implements Action1 {
   private final PersonalPageActivity activity;
   private final boolean flag;
   /**
    * Stored by reference, so any changes made to this profile before the result arrives are what
    * onCollectResult sees.
    */
   private final PersonalProfile itemHolder;
   private final int index;

   private PersonalPageFilteredUpdateAction(PersonalPageActivity activity, boolean flag, PersonalProfile itemHolder, int index) {
      this.activity = activity;
      this.flag = flag;
      this.itemHolder = itemHolder;
      this.index = index;
   }

   public static Action1 create(PersonalPageActivity activity, boolean flag, PersonalProfile itemHolder, int index) {
      return new PersonalPageFilteredUpdateAction(activity, flag, itemHolder, index);
   }

   @Override
   public void call(Object result) {
      this.activity.onCollectResult(this.flag, this.itemHolder, this.index, (BaseResult)result);
   }
}
