/*
 * View click listener that passes the clicked View to onNavigationClick on the
 * PersonalPageActivity given to create, so the activity decides what the click does.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

final class PersonalPageClickListener implements View.OnClickListener {
   private final PersonalPageActivity activity;

   private PersonalPageClickListener(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(PersonalPageActivity activity) {
      return new PersonalPageClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onNavigationClick(view);
   }
}
