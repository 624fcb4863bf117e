/*
 * Configures a MediaRecorder around an already opened Camera and manages the file it writes to.
 * initializeRecorder picks the output (a stored descriptor, /dev/null, or a new timestamped .mp4
 * under MyVideo/video on external storage), caps the file size by free space and sets a rotation
 * hint from the sensor and device orientations. The chosen path lives in mVideoFilename, which
 * getVideoFilePath, cleanupEmptyFile, deleteVideoFile and clearVideoFileName all read or reset.
 * These only act on a file after a recorder was initialized with one. roundOrientation and
 * getDisplayRotation produce the orientation values that callers pass in.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.fenmenix.myvideo.util.media.CameraHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtil
{
	/**
	 * 扁平化的Log Tag
	 */
	private final static String TAG = "CameraUtil";


	/**
	 * Extra degrees beyond the 45° halfway point that roundOrientation requires before snapping to
	 * a new quadrant, so readings near a boundary do not flip back and forth.
	 */
	public static final int ORIENTATION_HYSTERESIS = 5;

	
	/**
	 * 媒体录制
	 */
	private MediaRecorder mMediaRecorder;
	
	/**
	 * 当前视频存放文件路径
	 */
	private String mVideoFilename;

	/**
	 * 当前视频存放文件描述
	 */
	private ParcelFileDescriptor mVideoFileDescriptor;

	/**
	 * 最大录制时长
	 */
	public int mMaxVideoDurationInMs = 90 * 1000;
	
	/**
	 * 当前Video的ContentValues
	 */
	private ContentValues mCurrentVideoValues;

	/**
	 * Activity
	 */
	private Activity mActivity;
	
	public CameraUtil(Activity activity){
		mActivity = activity;
	}
	
	/**
	 * Sources must be set before setProfile, and the sample rate and bitrate set after it override
	 * the profile's values, so this order matters. Returns null without touching any field when no
	 * camera is given.
	 */
	public MediaRecorder initializeRecorder(Camera mCameraDevice, int mStorageStatus,int STORAGE_STATUS_OK,int mCameraId,
			CamcorderProfile mProfile,int mOrientation)
	{
		Log.v(TAG,"initializeRecorder");
		if (mCameraDevice == null)
		{
			return null;
		}
		
		// 请求的文件大小上限(0表示不限制)
		long requestedSizeLimit = 0;
		// 初始化MediaRecorder
		mMediaRecorder = new MediaRecorder();
		// The camera must be unlocked before setCamera so the recorder can take it over.
		mCameraDevice.unlock();
		mMediaRecorder.setCamera(mCameraDevice);
		
		// 设置音频源(麦克风)
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		// 设置视频源(相机)
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// 设置输出格式
		mMediaRecorder.setProfile(mProfile);
		// Overrides the profile with 44.1 kHz audio and 1048576 bits per second of video.
		mMediaRecorder.setAudioSamplingRate(44100);
		mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
		// 设置最大录制时长
		mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);
		
		if (mStorageStatus != STORAGE_STATUS_OK)
		{
			// With unusable storage the output is discarded to /dev/null, so recording can still
			// run.
			mMediaRecorder.setOutputFile("/dev/null");
		} else
		{
			// 指定视频存放路径
		    if(mVideoFileDescriptor != null){
		        // A stored descriptor takes precedence over creating a file; it is closed right
		        // after being handed to the recorder, and a failed close is only logged.
		        mMediaRecorder.setOutputFile(mVideoFileDescriptor.getFileDescriptor());
		        try {
                    mVideoFileDescriptor.close();
                } catch (IOException e) {
                    CommonUtils.logError(TAG, "Fail to close fd" + Log.getStackTraceString(e));
                }
            }else {
			    // Creates a timestamped file and stores its path in mVideoFilename for
			    // getVideoFilePath and the cleanup methods.
			    createVideoPath();
			    mMediaRecorder.setOutputFile(mVideoFilename);
			}
		}

		// Set maximum file size.
		long maxFileSize = getAvailableStorage() - 1048576L * 1/8;
		// The cap is free space minus 1048576 * 1 / 8 = 131072 bytes (128 KiB) of headroom; a
		// positive requestedSizeLimit below that cap would replace it.
		if (requestedSizeLimit > 0 && requestedSizeLimit < maxFileSize)
		{
			maxFileSize = requestedSizeLimit;
		}

		try
		{
			mMediaRecorder.setMaxFileSize(maxFileSize);
		} catch (RuntimeException exception)
		{
			// We are going to ignore failure of setMaxFileSize here, as
			// a) The composer selected may simply not support it, or
			// b) The underlying media framework may not handle 64-bit range
			// on the size restriction.
		}

		int orientation;
		// An unknown device orientation records with no rotation.
		if (mOrientation == OrientationEventListener.ORIENTATION_UNKNOWN){
			orientation = 0;
		}else{
			// For example, a back sensor mounted at 90 with the device at 270 gives (90 + 270) % 360 =
			// 0.
			Camera.CameraInfo info = CameraHolder.getInstance().getCameraInfos()[mCameraId];
			// Compute the rotation between the device orientation and the
			// camera sensor orientation.  
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front sensors are mirrored, so device rotation is subtracted; e.g. sensor 270
				// with device 90 gives (270 - 90 + 360) % 360 = 180. The +360 keeps the value
				// non-negative before %.
				orientation = (info.orientation - mOrientation + 360) % 360;
			} else {
				orientation = (info.orientation + mOrientation) % 360;
			}
		}
			
		// 设置录制视频的方向
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			// setOrientationHint only tags the file with a rotation for players; it exists from
			// API 9, so older devices get no hint.
			mMediaRecorder.setOrientationHint(orientation);
		}

		return mMediaRecorder;
	}
	
	// 得到当前录制的视频文件路径
	public String getVideoFilePath()
	{
		return mVideoFilename;
	}
	
	/**
	 * Returns the number of bytes available in SD card, or NO_STORAGE_ERROR /
	 * CANNOT_STAT_ERROR when there is an error.
	 *
	 * @return The currently available storage.
	 */
	private final static long LOW_STORAGE_THRESHOLD = 512L * 1024L;
	private final static long NO_STORAGE_ERROR = -1L;
	private final static long CANNOT_STAT_ERROR = -2L;
	/**
	 * Free bytes on external storage equal available blocks × block size, with both widened to
	 * long first so large volumes do not overflow int. Returns -1 when Utils.hasStorage() is false
	 * and -2 if StatFs throws.
	 */
	private static long getAvailableStorage() {

		try {
			if (!Utils.hasStorage()) {
				return NO_STORAGE_ERROR;
			} else {
				String storageDirectory =
						Environment.getExternalStorageDirectory().toString();
				StatFs stat = new StatFs(storageDirectory);
				return ((long)stat.getAvailableBlocks()
						* (long)stat.getBlockSize());
			}
		} catch (Exception e) {
			CommonUtils.logError(TAG, "Fail to access sdcard" + Log.getStackTraceString(e));
		}
		return CANNOT_STAT_ERROR;
	}
	
	/**
	 * 创建视频路径
	 */
	private void createVideoPath()
	{
		// The title is the current time as 14 digits (yyyyMMddHHmmss), so two calls in the same
		// second give the same path, and the existing file is reused.
		long dateTaken = System.currentTimeMillis();
		String title = getVideoFileTitleByTime(dateTaken);
		String filename = title + ".mp4";
		String filePath = getAppVideoDirectory() + filename;
		
		// Holds title, display name, time taken, MIME type and path, and is kept in
		// mCurrentVideoValues.
		ContentValues values = new ContentValues(7);
		values.put(Video.Media.TITLE, title);
		values.put(Video.Media.DISPLAY_NAME, filename);
		values.put(Video.Media.DATE_TAKEN, Long.valueOf(dateTaken));
		values.put(Video.Media.MIME_TYPE, "video/mp4");
		values.put(Video.Media.DATA, filePath);
		
		mVideoFilename = filePath;
		
		Log.v(TAG,"Current camera video filename: " + mVideoFilename);
		
		File filename1= new File(mVideoFilename);
		
		// An empty file is created ahead of recording; a failed createNewFile is only printed, and
		// the path is kept anyway.
		if(!filename1.exists())
		{
		    try {  
		        File file = new File(mVideoFilename);
		    	
		        file.createNewFile();  
		    } catch (IOException e) {  
		        e.printStackTrace();  
		    } 
		}
		
		mCurrentVideoValues = values;
	}
	
	/**
	 * 根据时间创建视频文件标题
	 * @return String
	 */
    public static String getVideoFileTitleByTime(long milliseconds)
    {
        // Uses the default locale and time zone; building a formatter per call means no
        // SimpleDateFormat instance is shared between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(milliseconds);
        return dateFormat.format(date);
    }
    
   
    /**
	 * 获取视频目录
	 */
	public String getAppVideoDirectory()
	{
		// Builds <external storage>/MyVideo/video/ one level at a time with mkdir, which creates
		// no parents, so MyVideo must exist before video.
		String photosPath = Environment.getExternalStorageDirectory().getPath()
				+ "/MyVideo/";

		if (!Utils.isDirExist(photosPath))
		{
			File file = new File(photosPath);
			file.mkdir();
		}

		photosPath += "video/"; 
		Log.d("YSL","photosPath:"+photosPath);
		if (!Utils.isDirExist(photosPath))
		{
			File file = new File(photosPath);
			file.mkdir();
		}

		return photosPath;
	}

	/**
	 * Snaps a 0–359 reading to 0, 90, 180 or 270 only once it is at least 50° (45 + hysteresis)
	 * from the last snapped value, measured the short way round. E.g. with history 0, a reading of
	 * 49 stays 0, 50 becomes 90, and 350 is only 10 away, so it stays 0. An unknown history always
	 * snaps.
	 */
	public int roundOrientation(int orientation, int orientationHistory) {
		boolean changeOrientation = false;
		if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
			changeOrientation = true;
		} else {
			int dist = Math.abs(orientation - orientationHistory);
			dist = Math.min( dist, 360 - dist );
			changeOrientation = ( dist >= 45 + ORIENTATION_HYSTERESIS );
		}
		if (changeOrientation) {
			// Integer division rounds to the nearest quadrant; % 360 maps readings 315..359, which
			// round to 360, back to 0.
			return ((orientation + 45) / 90 * 90) % 360;
		}
		return orientationHistory;
	}

	/**
	 * Converts Surface rotation constants to degrees; any other value falls back to 0.
	 */
	public int getDisplayRotation() {
		int rotation = mActivity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		return 0;
	}
    
	/**
	 * 清视频空文件
	 */
	public void cleanupEmptyFile()
	{
		if (mVideoFilename != null)
		{
			File f = new File(mVideoFilename);
			// length() is 0 for both an empty file and a missing one; only a successful delete
			// clears mVideoFilename.
			if (f.length() == 0 && f.delete())
			{
				Log.v(TAG, "Empty video file deleted: " + mVideoFilename);
				mVideoFilename = null;
			}
		}
	}

	/**
	 * 删除录制的视频
	 */
	public void deleteVideoFile()
	{
		Log.v("", "Deleting video " + mVideoFilename);
        // Unlike cleanupEmptyFile, the stored name is kept after deletion; clearVideoFileName
        // resets it.
        if (TextUtils.isEmpty(mVideoFilename)) 
        {
			return;
		}
        
		File f = new File(mVideoFilename);
		if (!f.delete())
		{
			Log.v("", "Could not delete " + mVideoFilename);
		}
	}
	
	/**
	 * 清视频文件名和文件描述符
	 */
	public void clearVideoFileName()
	{
		mVideoFilename = null;
		mVideoFileDescriptor = null;		
	}
	
    /**
     * 创建文件路径
     * @return
     */
    public String createOutputPath()
    {
        // Names and creates the file the same way as createVideoPath but only returns the path,
        // leaving mVideoFilename and mCurrentVideoValues untouched.
        long dateTaken = System.currentTimeMillis();
        String title = getVideoFileTitleByTime(dateTaken);
        String filename = title + ".mp4";
        String filePath =  getAppVideoDirectory() + filename;
        
        ContentValues values = new ContentValues(7);
        values.put(Video.Media.TITLE, title);
        values.put(Video.Media.DISPLAY_NAME, filename);
        values.put(Video.Media.DATE_TAKEN, Long.valueOf(dateTaken));
        values.put(Video.Media.MIME_TYPE, "video/mp4");
        values.put(Video.Media.DATA, filePath);
        
        String videoFilename = filePath;
        
        File filename1= new File(videoFilename);
        
        if(!filename1.exists())
        {
            try
            {  
                File file = new File(videoFilename);    
                file.createNewFile();
            } catch (IOException e)
            {  
                e.printStackTrace();  
            } 
        }
        
        return videoFilename;
    }
}
