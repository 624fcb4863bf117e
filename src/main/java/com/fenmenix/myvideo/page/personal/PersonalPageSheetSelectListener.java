/*
 * BottomDialog item listener that forwards the selected item's position to handleTrailerMenu on
 * the activity given to create and holds nothing else.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.BottomDialog;

final class PersonalPageSheetSelectListener implements BottomDialog.ItemClickListener {
   private final PersonalPageActivity activity;

   private PersonalPageSheetSelectListener(PersonalPageActivity activity) {
      this.activity = activity;
   }

   public static BottomDialog.ItemClickListener create(PersonalPageActivity activity) {
      return new PersonalPageSheetSelectListener(activity);
   }

   @Override
   public void onItemClick(int position) {
      this.activity.handleTrailerMenu(position);
   }
}
