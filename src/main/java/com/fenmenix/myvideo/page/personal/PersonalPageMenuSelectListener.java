/*
 * BottomDialog item listener that forwards the selected item's position straight to
 * handleBlackListMenu on the activity; unlike the listeners that capture a profile, it keeps no
 * per-item state.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.BottomDialog;

final class PersonalPageMenuSelectListener implements BottomDialog.ItemClickListener {
   private final PersonalPageActivity activity;

   private PersonalPageMenuSelectListener(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static BottomDialog.ItemClickListener create(PersonalPageActivity activity) {
      return new PersonalPageMenuSelectListener(activity);
   }

   @Override
   public void onItemClick(int position) {
      this.activity.handleBlackListMenu(position);
   }
}
