/*
 * Shows and updates one upload-progress notification. setNotifation must run first, since it
 * creates the builder that setProgress, complete and setFailure reuse. Every call posts under ID
 * 1, so each one replaces the last. complete and setFailure change the text and then remove the
 * notification two seconds later.
 */
package com.fenmenix.myvideo.util.headUp;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UploadVideoEntity;

public class HeadsUpUtils {
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    int notifyID = 0;

    private UploadVideoEntity entity;
    private Context context;

    public HeadsUpUtils(UploadVideoEntity entity, Context context) {
        this.entity = entity;
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotifation(View v) {
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("上传视频")
                .setContentText("正在上传中...")
                .setSmallIcon(R.mipmap.ic_launcher);
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * progress is measured against a maximum of 100, so 40 draws the bar 40% full.
     */
    public void setProgress(int progress) {
        mBuilder.setProgress(100, progress, false);
        mNotificationManager.notify(1, mBuilder.build());
    }

    public void complete() {
        mBuilder.setContentText("上传成功")
                .setProgress(0, 0, false);
        mNotificationManager.notify(1, mBuilder.build());
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the cancel runs after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancel(1);
            }
        }, 2000);

    }

    public void setFailure() {
        mBuilder.setContentText("上传失败");
        mNotificationManager.notify(1, mBuilder.build());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancel(1);
            }
        }, 2000);
    }
}
