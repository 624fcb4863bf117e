/*
 * Downloads one file over HTTP into the directory and name given by a DownloadEntity, shows its
 * progress in a notification, and reports the outcome to a CallBack. onPreExecute posts the
 * notification under a fixed id. doInBackground streams the body into the file in 1 KB chunks,
 * publishing the running byte count. onProgressUpdate redraws the bar from that count and
 * totalSize. onPostExecute calls back with the entity id and a success flag. The isCanceled and
 * isDownloading flags are shared across these steps; cancel() works only after onPreExecute has
 * set notificationManager.
 */
package com.fenmenix.myvideo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.DownloadApkAlertActivity;
import com.fenmenix.myvideo.util.cache.NewVersionPrefs;
import com.fenmenix.myvideo.entity.DownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadAsyncTask extends AsyncTask<String, Long, Integer> {
	
	/**
	 * 成功
	 */
	private static final int STATE_SUCCESS=0;
	
	/**
	 * 中断
	 */
	private static final int STATE_INTERRUPT=-1;
	
	Context mContext;

	NotificationManager notificationManager;
	DownloadEntity mDownloadEntity;
	private CallBack mCallBack;
	/**
	 * A Handler created with no looper binds to the looper of the constructing thread, so the task
	 * must be built on a thread that has one; runnables posted from doInBackground then run on
	 * that thread.
	 */
	private Handler mHandler=new Handler();

	private DownLoadAsyncTask() {
	}
	
	public DownLoadAsyncTask(Context context,DownloadEntity downloadEntity,CallBack call) {
		super();
		// The notification, toasts and NewVersionPrefs all use this application context instead of
		// the caller's.
		this.mContext = context.getApplicationContext();
		this.mDownloadEntity=downloadEntity;
		
		this.mCallBack=call;
	}
	/**
	 * Holds the response's declared length, or -1 when the server sends none; onProgressUpdate
	 * then shows an indeterminate bar.
	 */
	int totalSize;

	public static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
	
	public boolean isCanceled;
	public boolean isDownloading;
	/**
	 * The download loop checks isCanceled before each read, so it stops after the current chunk;
	 * doInBackground then deletes the partial file and returns STATE_INTERRUPT.
	 */
	public void cancel(){
		isCanceled=true;
		isDownloading=false;
		notificationManager.cancel(1199);
	}
	
	
	@Override
	protected void onPreExecute() {
		isDownloading=true;
		isCanceled=false;
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification left under the same id before posting a fresh one at 0%.
		notificationManager.cancel(1199);
		mNotification = new Notification(android.R.drawable.stat_sys_download, mDownloadEntity.getDownloadTitle(), System.currentTimeMillis());
		mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.sdw_recommend_notification);
		mNotification.contentView.setTextViewText(R.id.rc_title, mDownloadEntity.getDownloadTitle());
		mNotification.contentView.setTextViewText(R.id.rc_progress_text, "0%");
		Intent mIntent = new Intent(mContext, DownloadApkAlertActivity.class);
		
		PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, mIntent, 0);
		
		mNotification.contentView.setOnClickPendingIntent(R.id.cancel,mPendingIntent);
		mNotification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
		notificationManager.notify(1199, mNotification);
		
		Toast.makeText(mContext,mDownloadEntity.getDownloadTitle() + " 已经加入队列等待下载", Toast.LENGTH_LONG).show();
		
	}

	/**
	 * A cumulative total across all chunks; it is a long so byte counts past the int range still
	 * add up.
	 */
	long downLoadedBytes;
	@Override
	protected Integer doInBackground(String... params) {
		// This is overwritten after the finally block by the cancel check or by downloadState.
		int result=STATE_INTERRUPT;
		int downloadState=STATE_SUCCESS;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			URL url = new URL(mDownloadEntity.getDownloadUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", USERAGENT);
			File fileDir=new File(mDownloadEntity.getFileDir());
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			file = new File(mDownloadEntity.getFileDir()
					+ File.separator + mDownloadEntity.getFileName());
			// An existing file with the target name is discarded, so each run writes from an empty
			// file.
			if (file != null && file.exists()) {
				file.delete();
				file.createNewFile();
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			totalSize = conn.getContentLength();
			byte[] buffer = new byte[1024];

			int len = 0;
			while (!isCanceled && (len = is.read(buffer)) != -1) {
				
				downLoadedBytes += len;
				fos.write(buffer, 0, len);
				// Publishes the running total, not the chunk size, so each update carries the full
				// progress so far.
				publishProgress(downLoadedBytes);
				try {
					// A 5 ms pause per 1024-byte chunk allows at most about 200 chunks a second,
					// which caps throughput near 200 KB/s before network time is counted.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			fos.flush();
			
		} catch (Exception e) {
			
			// An exception removes the partial file; so does a cancel, below.
			if(file!=null&&file.exists()){
				file.delete();
			}
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mContext, mDownloadEntity.getDownloadTitle() + " 下载失败", Toast.LENGTH_LONG).show();
				}
			});
			
			e.printStackTrace();
			downloadState=STATE_INTERRUPT;
		} finally {
			// Runs on success, failure and cancel alike, so the notification and the prefs
			// downloading flag are always cleared.
			isDownloading=false;
			notificationManager.cancel(1199);
			NewVersionPrefs.setDownloading(mContext, false);
			try {
				is.close();
				fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		// A cancel reports STATE_INTERRUPT even if the loop had already reached end of stream.
		if(isCanceled){
			result=STATE_INTERRUPT;
			if(file!=null&&file.exists()){
				file.delete();
			}
		}else{
			result=downloadState;
		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}
	Notification mNotification;


	
	/**
	 * A value of -1 means nothing has been drawn yet, so the first update always redraws.
	 */
	long timeSpace = -1;
	@Override
	protected void onProgressUpdate(Long... values) {

		// refresh the notification at most once per second
		if (timeSpace == -1 || System.currentTimeMillis() - timeSpace >= 1000) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					// Skips runnables that arrive after the download has ended, so a late update
					// cannot re-post the notification that finally removed.
					if (!isDownloading) {
						return;
					}
					if (totalSize > 0) {
						mNotification.contentView.setProgressBar(R.id.rc_progress_bar,totalSize,(int)downLoadedBytes, false);
						// Multiplying before dividing keeps the percentage exact in long
						// arithmetic; for example, 512000 of 2048000 bytes gives 51200000 /
						// 2048000 = 25%.
						mNotification.contentView.setTextViewText(R.id.rc_progress_text,downLoadedBytes * 100 / totalSize + "%");
					} else {
						mNotification.contentView.setProgressBar(R.id.rc_progress_bar,0,0, true);
					}
					notificationManager.notify(1199, mNotification);
				}
			});
			
			timeSpace = System.currentTimeMillis();
		}

		super.onProgressUpdate(values);
	}
	
	
	/**
	 * Receives the entity id as requestCode; isOk is false for both a cancel and a failure, which
	 * callers cannot tell apart.
	 */
	public interface CallBack{
	    public void callback(int requestCode,boolean isOk, DownloadEntity mDownloadEntity);
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		isDownloading=false;
		if(result.intValue()==STATE_INTERRUPT){
			mCallBack.callback(mDownloadEntity.getId(),false,mDownloadEntity);
		}else {
			mCallBack.callback(mDownloadEntity.getId(),true,mDownloadEntity);
			super.onPostExecute(result);
		}

	}
	
	
	
	
}
