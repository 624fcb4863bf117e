/*
 * Fluent wrapper around a NotificationCompat.Builder. Each setter forwards to the builder and
 * returns this, and show posts the built notification under the stored id. The alias setters offer
 * the same calls under other names. The large icon is loaded asynchronously with Glide, so it
 * appears only if the bitmap arrives before show builds the notification.
 */
package com.fenmenix.myvideo.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.fenmenix.myvideo.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WNotification {


    private Context mContext;
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat notificationManager;
    private String mTag;
    /**
     * Stays 0 unless setId is called; posting again with the same id replaces the earlier
     * notification.
     */
    private int notificationId;

    public WNotification(Context context) {
        mContext = context;
        notificationManager = NotificationManagerCompat.from(mContext);
        mBuilder = new NotificationCompat.Builder(mContext);
    }

    public WNotification setContentTitle(String title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    public WNotification setContentText(String text) {
        mBuilder.setContentText(text);
        return this;
    }



    public WNotification setTicker(String text) {
        mBuilder.setTicker(text);
        return this;
    }

    public WNotification setSmallIcon(int resId) {
        mBuilder.setSmallIcon(resId);
        return this;
    }

    /**
     * Returns at once and sets the icon on the builder later, when Glide delivers the bitmap, so a
     * notification shown before then has no large icon until show is called again. The bitmap is
     * requested as a screen-width square and cached on disk in both source and transformed form.
     */
    public WNotification setLargeIconUrl(final String url) {
        Glide
                .with(mContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>(CommonUtils.getScreenWidth(mContext), CommonUtils.getScreenWidth(mContext)) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        mBuilder.setLargeIcon(resource);
                    }
                });
        return this;
    }

    public WNotification setContentIntent(PendingIntent pendingIntent) {
        mBuilder.setContentIntent(pendingIntent);
        return this;
    }

    public WNotification setId(int id) {
        this.notificationId = id;
        return this;
    }

    /**
     * 设置额外数据
     */
    public WNotification setExtras(Bundle bundle) {
        mBuilder.setExtras(bundle);
        return this;
    }

    /**
     * 设置点击自动消失
     */
    public WNotification setAutoCancel(boolean autoCancel) {
        mBuilder.setAutoCancel(autoCancel);
        return this;
    }

    public WNotification setOngoing(boolean ongoing) {
        mBuilder.setOngoing(ongoing);
        return this;
    }

    public WNotification setProgress(int max, int progress, boolean indeterminate) {
        mBuilder.setProgress(max, progress, indeterminate);
        return this;
    }

    public WNotification clearProgress() {
        // A max and progress of zero with indeterminate false removes the progress bar.
        mBuilder.setProgress(0, 0, false);
        return this;
    }

    public WNotification setWhen(long when) {
        mBuilder.setWhen(when);
        return this;
    }

    public WNotification setVibrate(long[] pattern) {
        mBuilder.setVibrate(pattern);
        return this;

    }

    /* The download notice's names for the setters (util/DownloadApk). */
    public WNotification setTitle(String title) {
        return setContentTitle(title);
    }

    public WNotification setContent(String text) {
        return setContentText(text);
    }

    public WNotification setTickText(String text) {
        return setTicker(text);
    }

    public WNotification setLeftIcon(int resId) {
        return setSmallIcon(resId);
    }

    public WNotification setIdentifier(int id) {
        return setId(id);
    }

    public WNotification setTime(long when) {
        return setWhen(when);
    }

    public WNotification setClickIntent(PendingIntent pendingIntent) {
        return setContentIntent(pendingIntent);
    }

    /** Posts the notification as the setters left it (show). */
    public void build() {
        show();
    }

    public void show() {
        // Builds from the builder's current state on every call, so calling show again after
        // setProgress updates the same notification in place.
        notificationManager.notify(notificationId, mBuilder.build());
    }

}
