/*
 * Watches shared preferences and refreshes the VideoListActivity list whenever dynamic_video_ref
 * is set to true.
 */
package com.fenmenix.myvideo.activity;

import android.content.SharedPreferences;

/**
 * Reloads the VideoListActivity list when the "dynamic_video_ref" setting is raised.
 */
final class PreferenceChangeListener3 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final VideoListActivity activity;

    PreferenceChangeListener3(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys, and a false or removed flag, are ignored, because getBoolean falls back to
        // false.
        if ("dynamic_video_ref".equals(key) && sharedPreferences.getBoolean(key, false)) {
            activity.onRefresh();
        }
    }
}
