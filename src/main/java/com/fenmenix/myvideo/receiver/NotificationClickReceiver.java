/*
 * Forwards each non-null broadcast intent unchanged to the app's event bus under the
 * getinfo_fromnet_observable key, leaving all handling to its subscribers.
 */
package com.fenmenix.myvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.EventBusHolder;

/**
 * 小米推送中控制通知条点击的广播
 */
public class NotificationClickReceiver extends BroadcastReceiver implements AppConstants {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
        }
    }
}
