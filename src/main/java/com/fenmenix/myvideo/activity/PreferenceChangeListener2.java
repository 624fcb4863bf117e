/*
 * Watches shared preferences and, when dynamic_video_ref is set to true, reloads the
 * SubscribeActivity feed.
 */
package com.fenmenix.myvideo.activity;

import android.content.SharedPreferences;

/**
 * Reloads the SubscribeActivity feed when the "dynamic_video_ref" setting is raised.
 */
final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SubscribeActivity activity;

    PreferenceChangeListener2(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("dynamic_video_ref".equals(key) && sharedPreferences.getBoolean(key, false)) {
            // needRefresh is set before refreshData, the same order that RefreshTextClickListener
            // uses.
            activity.needRefresh = true;
            activity.refreshData();
        }
    }
}
