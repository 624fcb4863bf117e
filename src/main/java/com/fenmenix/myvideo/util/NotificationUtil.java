/*
 * Builds and posts a notification whose view and click intent come from an OnViewListener.
 * setOnViewListener must be called first. setData then builds the Notification with the title,
 * auto-cancel, LED settings and optional vibration, and openNotify posts it. With isOnlyId the
 * shared NOTIFICATION_ID is reused, so each post replaces the previous one. Otherwise each post
 * takes the current id and increments the static counter, so notifications pile up.
 * openNotify(int) posts under an id the caller chooses.
 */
package com.fenmenix.myvideo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.fenmenix.myvideo.R;

public class NotificationUtil {
	/**
	 * Static, so the counter is shared by every instance in the process.
	 */
	public static int NOTIFICATION_ID = 33169;
	private String titleName;
	private NotificationManager manager;
	private Notification notification = null;
	private Context context;
	private int titleIcoRes;
	private boolean isOnlyId = false;
	private boolean isVibrate = false;

	private OnViewListener onViewListener;

	public interface OnViewListener {
		public PendingIntent getActivity();

		public RemoteViews getView();
	}

	/**
	 * The constructors differ only in which fields they set; titleName stays null and isOnlyId and
	 * isVibrate stay false unless passed in.
	 */
	public NotificationUtil(Context context, NotificationManager manager) {
		this.context = context;
		this.manager = manager;
		this.isOnlyId = false;
	}

	public NotificationUtil(Context context, NotificationManager manager,
			String titleName) {
		this.context = context;
		this.manager = manager;
		this.titleName = titleName;
	}

	public NotificationUtil(Context context, NotificationManager manager,
			String titleName, boolean isOnlyId, boolean isVibrate) {
		this.titleName = titleName;
		this.isOnlyId = isOnlyId;
		this.isVibrate = isVibrate;

		this.context = context;
		this.manager = manager;
	}

	public NotificationUtil(Context context, NotificationManager manager,
			boolean isOnlyId, boolean isVibrate) {
		this.isOnlyId = isOnlyId;
		this.isVibrate = isVibrate;

		this.context = context;
		this.manager = manager;
	}

	/**
	 * 必须要先调用的
	 */
	public void setOnViewListener(OnViewListener onViewListener){
		this.onViewListener = onViewListener;
	}
	
	/**
	 * Calls getView and getActivity on onViewListener, so setOnViewListener must have run before
	 * setData.
	 */
	private void setnotify(Context context, NotificationManager manager) {
		notification = new Notification(R.mipmap.ic_launcher, titleName,
				System.currentTimeMillis());
		notification.contentView = onViewListener.getView();
		notification.contentIntent = onViewListener.getActivity();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.RED;
		notification.ledARGB = 0xAABBCCDD;
		notification.ledOffMS = 0;// 熄灭的时间(毫秒)
		notification.ledOnMS = 1;// 亮的时间(毫秒)
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		if (isVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			// Android reads this pattern as alternating off and on times: wait 0 ms, vibrate 100
			// ms, pause 200 ms, vibrate 300 ms.
			notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动
		}
	}
	
	public void setProgress(int size){
		
	}

	/**
	 * Posts whatever setData last built, so setData must run before this.
	 */
	public void openNotify() {
		if (isOnlyId) {
			manager.notify(NOTIFICATION_ID, notification);
		} else {
			// Post-increment: the first such call posts under 33169 and leaves the counter at
			// 33170 for the next one.
			manager.notify(NOTIFICATION_ID++, notification);
		}
	}

	public void openNotify(int notifyId) {
		manager.notify(notifyId, notification);
	}

	public void setData(String title) {
		titleName = title;
		setnotify(context, manager);
	}

	/**
	 * Lets callers check whether setOnViewListener has run before they call setData.
	 */
	public boolean isCreateOnViewListener(){
		return onViewListener != null;
	}
}
