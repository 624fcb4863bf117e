/*
 * Success callback that binds a PersonalProfile, an ImageView, a TextView and an index at
 * creation, then passes them with each emitted BaseResult to onPraiseResult on the activity.
 */
package com.fenmenix.myvideo.page.personal;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;

import rx.functions.Action1;

final class PersonalPageViewUpdateAction implements Action1 {
   private final PersonalPageActivity activity;
   private final PersonalProfile itemHolder;
   /**
    * The views are held strongly, so they stay reachable until the subscription releases this
    * action.
    */
   private final ImageView imageView;
   private final TextView textView;
   private final int index;

   private PersonalPageViewUpdateAction(PersonalPageActivity activity, PersonalProfile itemHolder, ImageView imageView, TextView textView, int index) {
      this.activity = activity;
      this.itemHolder = itemHolder;
      this.imageView = imageView;
      this.textView = textView;
      this.index = index;
   }

   public static Action1 create(PersonalPageActivity activity, PersonalProfile itemHolder, ImageView imageView, TextView textView, int index) {
      return new PersonalPageViewUpdateAction(activity, itemHolder, imageView, textView, index);
   }

   @Override
   public void call(Object result) {
      this.activity.onPraiseResult(this.itemHolder, this.imageView, this.textView, this.index, (BaseResult)result);
   }
}
