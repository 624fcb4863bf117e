/*
 * Routes a tap on a system-notice row to a page chosen by the notice's operation field.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.entity.SystemNotify;

/**
 * System notice row: "video" opens the video, "activity" the activity page, "app" the main page;
 * other operations open nothing.
 */
final class SystemNotifyClickListener implements View.OnClickListener {
    private final MessageCotentActivity.MessageAdapter adapter;
    private final SystemNotify notify;

    SystemNotifyClickListener(MessageCotentActivity.MessageAdapter adapter, SystemNotify notify) {
        this.adapter = adapter;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent();
        // clazz stays null for an unknown or null operation, and then no activity is started.
        Class<?> clazz = null;
        if ("app".equals(notify.operation)) {
            clazz = MainPageActivity.class;
        } else if ("video".equals(notify.operation)) {
            clazz = VideoDetailActivity.class;
            // targetid carries the video id for video notices and the activity id for activity
            // notices.
            intent.putExtra("videoId", notify.targetid);
        } else if ("activity".equals(notify.operation)) {
            clazz = ActivityListDetailActivity.class;
            intent.putExtra("ACTION_ID", notify.targetid);
            // Activity notices also pass their title as the page name.
            intent.putExtra("ACTION_NAME", notify.title);
        }
        if (clazz != null) {
            // The class is set after the branches, so the extras added above stay on the same
            // intent.
            intent.setClass(context, clazz);
            context.startActivity(intent);
        }
    }
}
