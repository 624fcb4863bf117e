/*
 * BottomDialog item listener that carries a PersonalProfile and an index chosen at creation and
 * passes them, with the tapped item's position, to handleMenuAction.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.widget.BottomDialog;

final class PersonalPageMenuItemListener implements BottomDialog.ItemClickListener {
   private final PersonalPageActivity activity;
   private final PersonalProfile itemHolder;
   private final int index;

   private PersonalPageMenuItemListener(PersonalPageActivity activity, PersonalProfile itemHolder, int index) {
      this.activity = activity;
      this.itemHolder = itemHolder;
      this.index = index;
   }

   public static BottomDialog.ItemClickListener create(PersonalPageActivity activity, PersonalProfile itemHolder, int index) {
      return new PersonalPageMenuItemListener(activity, itemHolder, index);
   }

   @Override
   public void onItemClick(int position) {
      // Two integers reach handleMenuAction in this order: index, fixed at creation, then
      // position, as reported by BottomDialog.
      this.activity.handleMenuAction(this.itemHolder, this.index, position);
   }
}
