/*
 * Forwards each SharedPreferences change, with the preferences object and the changed key, to
 * onPreferenceChanged on the activity.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.SharedPreferences;

final class LikeListPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   /**
    * SharedPreferences holds registered listeners only weakly, so this object must stay referenced
    * elsewhere to keep receiving changes.
    */
   private final LikeListActivity activity;

   private LikeListPreferenceListener(LikeListActivity activity) {
      this.activity = activity;
   }

   public static SharedPreferences.OnSharedPreferenceChangeListener create(LikeListActivity activity) {
      return new LikeListPreferenceListener(activity);
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      this.activity.onPreferenceChanged(preferences, key);
   }
}
