/*
 * Forwards SharedPreferences change notifications, with both the preferences object and the
 * changed key, to VideoDetailActivity.onPreferenceChanged.
 */
package com.fenmenix.myvideo.page.other;

import android.content.SharedPreferences;


/**
 * SharedPreferences holds registered listeners weakly, so the caller must keep a strong reference
 * to this instance or notifications can stop.
 */
final class VideoDetailPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final VideoDetailActivity activity;

    private VideoDetailPreferenceChangeListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static SharedPreferences.OnSharedPreferenceChangeListener newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailPreferenceChangeListener(videoDetailActivity);
    }

    public static SharedPreferences.OnSharedPreferenceChangeListener create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailPreferenceChangeListener(videoDetailActivity);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both arguments pass through unchanged, including a null key if the platform sends one.
        this.activity.onPreferenceChanged(sharedPreferences, key);
    }
}
