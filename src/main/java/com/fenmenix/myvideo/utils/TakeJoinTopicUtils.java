package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmenix.myvideo.activity.VideoRecordingActivity;

/** Joining a topic or activity: opens the recorder with it preset. */
public class TakeJoinTopicUtils {

    /**
     * Opens the recorder for the activity {@code actionId} named {@code actionName}; a non-empty
     * {@code tag} is used as the video's label instead of the name ({@code topicDesc} is not read
     * by the recorder). {@code backPage} and {@code extras} go along with the intent.
     */
    public static void startRecordActivity(Activity activity, String actionName, String tag, String topicDesc,
                                           String actionId, String backPage, Bundle extras) {
        Intent intent = new Intent(activity, VideoRecordingActivity.class);
        intent.putExtra("ACTION_NAME", actionName);
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra(VideoRecordingActivity.TAG, tag);
        }
        intent.putExtra(VideoRecordingActivity.ACTION_ID, actionId);
        intent.putExtra("backPage", backPage);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
