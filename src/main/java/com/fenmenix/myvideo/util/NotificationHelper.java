/*
 * Builds an old-style notification whose layout and tap action come from a caller-supplied view
 * provider, then posts it through NotificationManager. Calls go in this order: setOnViewListener,
 * then setData to build, then show or showWithId. setData reads the provider, and the notification
 * posted is null until setData has run.
 */
package com.fenmenix.myvideo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.fenmenix.myvideo.R;

public class NotificationHelper {
    /**
     * Static and shared by all instances. Non-fixed helpers post with the current value and then
     * advance it: the first post uses 0x8191, the next 0x8192.
     */
    public static int NOTIFICATION_ID = 0x8191;
    private Notification notification = null;
    private NotificationViewProvider viewProvider;
    private NotificationManager notificationManager;
    private Context context;
    private String title;
    /**
     * When true, every show reuses NOTIFICATION_ID, so each post replaces the previous
     * notification instead of stacking.
     */
    private boolean fixedId;
    private boolean vibrate;
    private int progress;

    public interface NotificationViewProvider {
        RemoteViews createContentView();
        PendingIntent createContentIntent();
    }

    public NotificationHelper(Context context, NotificationManager nm, String title,boolean fixision,boolean vibrate) {
        this.title = title;
        this.fixedId = fixision;
        this.vibrate  = vibrate;
        this.context = context;
        notificationManager = nm;
    }
    public NotificationHelper(Context context, NotificationManager nm, boolean fixision,boolean vibrate) {
        this.fixedId = fixision;
        this.vibrate  = vibrate;
        this.context = context;
        notificationManager = nm;
    }

    /**
     * This constructor and the title-only one leave fixedId and vibrate false, so each show gets a
     * new id and the notification never vibrates.
     */
    public NotificationHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.fixedId = false;
    }

    public NotificationHelper(Context context, NotificationManager notificationManager, String title) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.title = title;
    }

    public void setOnViewListener(NotificationViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * Each call creates a new Notification from the current title. The flags make it dismiss when
     * tapped and ask for the LED light.
     */
    private void buildNotification(Context context, NotificationManager notificationManager) {
        notification = new Notification(R.mipmap.ic_launcher, title, System.currentTimeMillis());
        notification.contentView = viewProvider.createContentView();
        notification.contentIntent = viewProvider.createContentIntent();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //设置呼吸灯效果
        notification.ledARGB = 0xFFFF0000;
        notification.ledARGB = 0xaabbccdd;
        notification.ledOffMS = 0;                      //熄灭的间隔毫秒
        notification.ledOnMS = 1; //亮的间隔毫秒
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;


        if(vibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // Durations in milliseconds, alternating off and on: wait 0, vibrate 100, pause 200,
            // vibrate 300.
            notification.vibrate = new long[]{0, 100, 200, 300};
        }
    }

    public void setProgress(int progress) {
    }

    public void show() {
        if(fixedId) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        else {
            // Post-increment: this post uses the current id, and the next post uses that id plus
            // one.
            notificationManager.notify(NOTIFICATION_ID++, notification);
        }
    }

    public void showWithId(int id) {
            notificationManager.notify(id, notification);
    }

    /**
     * Replaces the title and rebuilds the notification. Calling show alone would repost the
     * previously built object.
     */
    public void setData(String title) {
        this.title = title;
        buildNotification(context, notificationManager);
    }

    public boolean hasViewProvider() {
        return viewProvider != null;
    }
}
