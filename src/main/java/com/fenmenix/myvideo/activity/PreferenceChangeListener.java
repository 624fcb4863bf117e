/*
 * Watches shared preferences and, when message_data_ref is set to true, marks
 * MessageCotentActivity as refreshing and reloads its data.
 */
package com.fenmenix.myvideo.activity;

import android.content.SharedPreferences;

/**
 * Reloads the MessageCotentActivity list when the "message_data_ref" setting is raised.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final MessageCotentActivity activity;

    PreferenceChangeListener(MessageCotentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys, and the flag becoming false or being removed, are ignored, because
        // getBoolean falls back to false.
        if ("message_data_ref".equals(key) && sharedPreferences.getBoolean(key, false)) {
            activity.refreshing = true;
            activity.loadData();
        }
    }
}
