/*
 * Uploads a draft video in two HTTP steps: uploadFile sends the video file, and when that succeeds
 * saveVideo posts the play id from the server's reply together with the draft's metadata and a
 * cover image. Two static structures are shared by every upload: mUploadFiles holds the drafts in
 * flight keyed by draft id, and mListeners receives onStart, onLoading, onSuccess and onFailure
 * for each upload. When the save succeeds, uploadVideoSuccess updates the stored video count,
 * sends broadcasts and deletes local files, and then the listeners are told. A listener built by
 * addListener(Activity, ...) drives a heads-up notification and shares the video through
 * shareVideo. Every failure path stores the draft with state 2 and shows a toast.
 */
package com.fenmenix.myvideo.uploadvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyProgramActivity;
import com.fenmenix.myvideo.activity.VideoDraftListActivity;
import com.fenmenix.myvideo.entity.SaveVideoEntity;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.UploadVideoResponseEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPictureEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.headUp.HeadsUpUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.net.NetManager;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadVideoManager {
	/**
	 * Drafts currently uploading, keyed by draft id. An entry is put when the file upload starts
	 * and removed when the save reply arrives or when either request fails.
	 */
	private static Map<Integer, VideoDraftEntity> mUploadFiles = new HashMap<Integer, VideoDraftEntity>();
	/**
	 * Listeners are notified in insertion order; addListener uses contains, so an instance that is
	 * already registered is not added again.
	 */
	public static List<UploadFileListener> mListeners = new ArrayList<UploadFileListener>();
	public static void addListener(UploadFileListener l) {
		if (!mListeners.contains(l)) {
			mListeners.add(l);
		}
	}
	/**
	 * The isUpload argument is not read, so this behaves exactly like addListener(l).
	 */
	public static void addListener(UploadFileListener l, boolean isUpload) {
		if (!mListeners.contains(l)) {
			mListeners.add(l);
		}
	}
	
	public static void addListener(Activity activity) {
		addListener(activity, null);
	}
	
	/**
	 * Each call creates a fresh anonymous listener, so contains never matches it and every call
	 * adds one more listener. The listener reports progress through the static headsUp field,
	 * which all such listeners share.
	 */
	public static void addListener(final Activity activity, final OnCompleteListener onCompleteListener) {
		// onSuccess and onFailure each remove this listener itself from the list.
		UploadFileListener mUploadFileListener = new UploadFileListener() {
			
			@Override
			public void onSuccess(UploadVideoEntity entity, VideoInfo uploadedVideoInfo) {
				// headsUp stays null until some listener of this kind has run onStart.
				if(headsUp!=null){
					headsUp.complete();
				}
				if (onCompleteListener!=null) {
					onCompleteListener.onComplete();
				}
				// uploadedVideoInfo is the result from the save reply; the share step runs only
				// when the server returned one.
				if (uploadedVideoInfo != null) {
					shareVideo(activity, entity, uploadedVideoInfo);	
				}
				mListeners.remove(this);
			}
			
			@Override
			public void onStart(UploadVideoEntity entity) {
				// The layout is inflated with no parent and handed to HeadsUpUtils as the
				// notification view. Each onStart replaces the shared headsUp.
				View view=activity.getLayoutInflater().inflate(R.layout.notification_item, null);
				headsUp=new HeadsUpUtils(entity,activity);
				headsUp.setNotifation(view);
			}
			
			@Override
			public void onLoading(UploadVideoEntity entity, long total,
					long current, boolean isUploading) {
				// Only send progress is shown. current*100 is computed in long before the int
				// cast, so large files do not overflow: total 50,000,000 and current 12,500,000
				// give 1,250,000,000 / 50,000,000 = 25.
				if(isUploading){
					if(headsUp!=null){
						headsUp.setProgress((int) (current*100/total));
					}
				}
			}
			
			@Override
			public void onFailure(UploadVideoEntity entity) {
				if(headsUp!=null){
					headsUp.setFailure();
				}
				
				// On failure onCompleteListener is not called and nothing is shared.
				mListeners.remove(this);
			}
		};
		addListener(mUploadFileListener);
	}
	/**
	 * Static, so one notification object is shared by every activity listener and the latest
	 * onStart overwrites it.
	 */
	private static HeadsUpUtils headsUp;
	
	public static void removeListener(UploadFileListener l) {
		mListeners.remove(l);
	}
	/**
	 * Returns the live map itself, so callers see, and can change, the same entries the upload
	 * callbacks change.
	 */
	public static Map<Integer, VideoDraftEntity> getUploadFiles() {
		return mUploadFiles;
	}
	public static void checkTask() {
	}
	
	/**
	 * First step: sends the draft's video file as the multipart field "file". On success the JSON
	 * reply is passed to saveVideo, and the draft stays in mUploadFiles until that second request
	 * finishes.
	 */
	public static void uploadFile(final Context context, final UploadVideoEntity uploadVideoEntity) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(uploadVideoEntity.getDraftEntity().getFilePath()));
		NetManager.upload(NetConfig.UPLOAD_VIDEO_UIL, params, null, null, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The draft is recorded as in flight before the listeners are told, so a
				// listener's onStart already finds it in getUploadFiles.
				mUploadFiles.put(uploadVideoEntity.getDraftEntity().getId(), uploadVideoEntity.getDraftEntity());
				// Passes state 1 here, while every failure path passes state 2 to
				// saveOrUpdataDraftEntry.
				VideoDraftListActivity.updataDraftEntry(context, uploadVideoEntity, 1);
				for (UploadFileListener uploadFileListener : mListeners) {
					uploadFileListener.onStart(uploadVideoEntity);
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// This loop walks mListeners itself rather than a copy; the activity listener's
				// onLoading does not remove anything.
				for (UploadFileListener uploadFileListener : mListeners) {
					uploadFileListener.onLoading(uploadVideoEntity, total,current, isUploading);
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// saveVideo reads element 0 of getHttpDataFileuploadDataFiles, so the reply must
				// list at least one uploaded file.
				UploadVideoResponseEntity uploadVideoResponseEntity = new Gson().fromJson(responseInfo.result, UploadVideoResponseEntity.class);
				saveVideo(context, uploadVideoEntity,uploadVideoResponseEntity);
			}
			
			// Failure of the file upload: the draft leaves the in-flight map and is stored with
			// state 2 before the listeners are told, and the toast comes last.
			public void onFailure(HttpException exception, String message) {
				mUploadFiles.remove(uploadVideoEntity.getDraftEntity().getId());
				VideoDraftListActivity.saveOrUpdataDraftEntry(context, uploadVideoEntity, 2);
				
				
				// listeners may remove themselves while being notified
				for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
					uploadFileListener.onFailure(uploadVideoEntity);
				}
				Toast.makeText(context, context.getResources().getString(R.string.video_upload_fail), Toast.LENGTH_SHORT).show();
				
			};
		});
	}
	/**
	 * Second step: posts the text fields in body, the cover image in params, and uid and
	 * access_token headers read from SettingPreference, so stored user info and a token are
	 * expected.
	 */
	public static void saveVideo(final Context context, final UploadVideoEntity uploadVideoEntity,UploadVideoResponseEntity responseEntity) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("playKey", responseEntity.getHttpDataFileuploadDataFiles().get(0).getPlayId());
		// getActIds joins the effect ids with commas; for example [3, 7] gives "3,7".
		body.put("actIds", getActIds(uploadVideoEntity.getDraftEntity().getEffectsId()));
		body.put("tag", uploadVideoEntity.getDraftEntity().getTags());
		body.put("description", uploadVideoEntity.getDraftEntity().getDescription());
		body.put("coordinateAddr", uploadVideoEntity.getDraftEntity().getLocationDesc());
		body.put("gd_latitude", String.valueOf(uploadVideoEntity.getDraftEntity().getLatitude()));
		body.put("gd_longitude", String.valueOf(uploadVideoEntity.getDraftEntity().getLongitude()));
		// The pattern ".00" always prints two decimals and requires no integer digit: 12 gives
		// "12.00" and 0.5 gives ".50".
		DecimalFormat df = new DecimalFormat(".00");
		body.put("duration", df.format(uploadVideoEntity.getDraftEntity().getDuration()/1000));
		
		RequestParams params = new RequestParams();
		VideoPictureEntity videoPictureEntity = uploadVideoEntity.getDraftEntity().getVideoPictureEntity();
		// The cover is the user's chosen source picture with its crop rectangle when that path is
		// non-empty; otherwise it is the captured video frame.
		if (videoPictureEntity!=null && !TextUtils.isEmpty(videoPictureEntity.getSrcPicturePath())) {
			params.addBodyParameter("file", new File(videoPictureEntity.getSrcPicturePath()));
			body.put("x", String.valueOf(videoPictureEntity.getX()));
			body.put("y", String.valueOf(videoPictureEntity.getY()));
			body.put("width", String.valueOf(videoPictureEntity.getWidth()));
			body.put("height", String.valueOf(videoPictureEntity.getHeight()));
		} else {
			params.addBodyParameter("file", new File(uploadVideoEntity.getDraftEntity().getVideoCapture()));
			// With a picture entity but no source path, its crop values are still sent, now
			// applied to the captured frame.
			if (videoPictureEntity != null) {
				body.put("x", String.valueOf(videoPictureEntity.getX()));
				body.put("y", String.valueOf(videoPictureEntity.getY()));
				body.put("width", String.valueOf(videoPictureEntity.getWidth()));
				body.put("height", String.valueOf(videoPictureEntity.getHeight()));
			} else {
				// With no picture entity the crop covers the whole frame, from 0,0 to the bitmap's
				// full size. These four values go into params as multipart fields, not into body.
				params.addBodyParameter("x", "0");
				params.addBodyParameter("y", "0");
				// The frame is decoded only to read its dimensions and is recycled right after,
				// which frees its pixel memory.
				Bitmap bitmap = BitmapFactory.decodeFile(uploadVideoEntity.getDraftEntity().getVideoCapture());
				params.addBodyParameter("width", String.valueOf(bitmap.getWidth()));
				params.addBodyParameter("height", String.valueOf(bitmap.getHeight()));
				bitmap.recycle();
			}
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("uid", SettingPreference.getUserInfoData(context).getId());
		headers.put("access_token", SettingPreference.getToken(context));
		// Upload progress and start of this request are passed to the superclass only; listeners
		// hear nothing more until the reply.
		NetManager.upload(NetConfig.SaveVideoAndPic.URL_SAVE_VIDEOANDPIC_V2, params, headers, body, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			};
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The entry is removed before the code is checked, so any reply, including an
				// error code, ends the in-flight state.
				mUploadFiles.remove(uploadVideoEntity.getDraftEntity().getId());
				SaveVideoEntity saveVideoEntity = new Gson().fromJson(responseInfo.result, SaveVideoEntity.class);
				// listeners may remove themselves while being notified, so each loop walks a copy
				if(saveVideoEntity.getCode().equals("200")){
					uploadVideoSuccess(context, uploadVideoEntity, saveVideoEntity.getResult());
					VideoDraftListActivity.sucessDraftEntry(context, uploadVideoEntity);
					for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
						uploadFileListener.onSuccess(uploadVideoEntity, saveVideoEntity.getResult());
					}
				}else if(saveVideoEntity.getCode().equals("339")){
					VideoDraftListActivity.saveOrUpdataDraftEntry(context, uploadVideoEntity, 2);
					for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
						uploadFileListener.onFailure(uploadVideoEntity);
					}
					Toast.makeText(context, saveVideoEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}else if(saveVideoEntity.getCode().equals("340")){
					VideoDraftListActivity.saveOrUpdataDraftEntry(context, uploadVideoEntity, 2);
					for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
						uploadFileListener.onFailure(uploadVideoEntity);
					}
					Toast.makeText(context, saveVideoEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					VideoDraftListActivity.saveOrUpdataDraftEntry(context, uploadVideoEntity, 2);
					for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
						uploadFileListener.onFailure(uploadVideoEntity);
					}
					Toast.makeText(context, saveVideoEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onFailure(HttpException exception, String message) {
				mUploadFiles.remove(uploadVideoEntity.getDraftEntity().getId());
				VideoDraftListActivity.saveOrUpdataDraftEntry(context, uploadVideoEntity, 2);
				// Only the listener loop is wrapped, so an exception thrown by a listener is
				// printed and the failure toast still shows.
				try {
					for (UploadFileListener uploadFileListener : new ArrayList<UploadFileListener>(mListeners)) {
						uploadFileListener.onFailure(uploadVideoEntity);
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Toast.makeText(context, context.getResources().getString(R.string.video_upload_fail), Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	
	/**
	 * Runs only after a "200" save reply. A logged-in user's video count is increased: "7" becomes
	 * "8", while a value that does not parse as an integer just gets "1" appended. The updated
	 * info is saved, an update-userinfo broadcast goes out, and then, logged in or not, a
	 * video-add broadcast carries the new VideoInfo.
	 */
	private static void uploadVideoSuccess(final Context context, final UploadVideoEntity uploadVideoEntity,VideoInfo addVideoInfo) {
		if (SettingPreference.isLogin(context)) {  
			UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
			String videoCount = String.valueOf(userInfoData.getVideoCount());
			try {
				videoCount = String.valueOf(Integer.parseInt(videoCount) + 1);
			} catch (NumberFormatException e) {
				videoCount = videoCount + "1";
			}
			userInfoData.setVideoCount(videoCount);
			SettingPreference.saveUserInfo(context, userInfoData);
			Intent updateUserInfoIntent = new Intent(PersonalMyProgramActivity.ACTION_UPDATE_USERINFO);
			context.sendBroadcast(updateUserInfoIntent);
		}
		Intent addVideoIntent = new Intent(PersonalMyProgramActivity.ACTION_VIDEO);
		addVideoIntent.putExtra(PersonalMyProgramActivity.ACTION_VIDEO_VALUE,PersonalMyProgramActivity.ACTION_VIDEO_ADD);
		addVideoIntent.putExtra(PersonalMyProgramActivity.ACTION_VIDEO_DATA, addVideoInfo);
		context.sendBroadcast(addVideoIntent);
		// remove the uploaded video and its temporary images
		Utils.deleteFile(uploadVideoEntity.getDraftEntity().getFilePath());
		// The video file is deleted unconditionally, but the capture frame only when its path is
		// non-null.
		if (uploadVideoEntity.getDraftEntity().getVideoCapture() != null) {
			Utils.deleteFile(uploadVideoEntity.getDraftEntity().getVideoCapture());
		}
		if ((uploadVideoEntity.getDraftEntity().getVideoPictureEntity() != null) && (uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getSrcPicturePath() != null)) {
		}
		// Of the picture entity's files, only the thumbnail is deleted here; this method leaves
		// the source picture in place.
		if ((uploadVideoEntity.getDraftEntity().getVideoPictureEntity() != null) && (uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getThumbPicturePath() != null)) {
			Utils.deleteFile(uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getThumbPicturePath());
		}
	}
	
	/**
	 * Returns a new ShareEntity with title and content exchanged and leaves the argument
	 * unchanged: title "A" and content "B" become title "B" and content "A". It is used for WeChat
	 * Moments and QZone, not for Sina.
	 */
	private static ShareEntity swapShareEntityContent(ShareEntity mShareEntity) {
		ShareEntity shareEntity = new ShareEntity(mShareEntity.imgUrl, mShareEntity.title, mShareEntity.content,mShareEntity.contentUrl,mShareEntity.videoUrl);
		String temp = shareEntity.title;
		shareEntity.title = shareEntity.content;
		shareEntity.content = temp;
		return shareEntity;
	}
	
	/**
	 * Shares once to each platform whose enum name is in getShareList, so selecting several
	 * platforms produces several shares. Each one starts from a fresh default entity built from
	 * videoInfo, and imgUrl is the source picture path only when that file exists on disk,
	 * otherwise null.
	 */
	public  static void shareVideo(Activity mActivity,final UploadVideoEntity uploadVideoEntity,VideoInfo videoInfo){
		List<String> mShareLlist = new ArrayList<String>();
		VideoPictureEntity pictureEntity = uploadVideoEntity.getDraftEntity().getVideoPictureEntity();
		File fileImg = new File(pictureEntity != null && pictureEntity.getSrcPicturePath() != null ? pictureEntity.getSrcPicturePath() : "");
		ShareEntity shareEntity;
		if(uploadVideoEntity.getShareList().contains(ShareTypes.WECHATCIR.name())){  
			shareEntity = UmengUtil.createDefaultEntity(mActivity,videoInfo);
			if(fileImg.isFile()){
				shareEntity.imgUrl = uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getSrcPicturePath();
			}else{
				shareEntity.imgUrl = null;
			}
			UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.WX)
			.directShare(swapShareEntityContent(shareEntity), SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		if(uploadVideoEntity.getShareList().contains(ShareTypes.QZONE.name())){  
			shareEntity = UmengUtil.createDefaultEntity(mActivity,videoInfo);
			if(fileImg.isFile()){
				shareEntity.imgUrl = uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getSrcPicturePath();
			}else{
				shareEntity.imgUrl = null;
			}
			UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QZONE)
			.directShare(swapShareEntityContent(shareEntity), SHARE_MEDIA.QZONE);
		}
		if(uploadVideoEntity.getShareList().contains(ShareTypes.SINA.name())){  
			shareEntity = UmengUtil.createDefaultEntity(mActivity,videoInfo);
			if(fileImg.isFile()){
				shareEntity.imgUrl = uploadVideoEntity.getDraftEntity().getVideoPictureEntity().getSrcPicturePath();
			}else{
				shareEntity.imgUrl = null;
			}
			// Sina gets no swap; title and content are joined into content with a space, so title
			// "T" and content "C" give content "T C".
			shareEntity.content = shareEntity.title + " " + shareEntity.content;
			UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.SINA)
			.directShare(shareEntity, SHARE_MEDIA.SINA);
		}
	}
	
	/**
	 * Joins the ids in list order with commas and no trailing comma: [5] gives "5", and [3, 7, 12]
	 * gives "3,7,12".
	 */
	private static String getActIds(List<Integer> idList){
		String ids = "";
		if(ids != null){
			int size = idList.size();
			for (int i = 0; i < size; i++) {
				ids += String.valueOf(idList.get(i));
				if(i != size - 1 ){
					ids += ",";
				}
			}
		}
		return ids;
	}
	
	
	/**
	 * Called by the activity listener only after a successful save, before any sharing.
	 */
	public interface OnCompleteListener {
		void onComplete();
	}
	/**
	 * For each upload a listener receives onStart, then repeated onLoading calls, then onSuccess
	 * or onFailure. onSuccess comes only from a "200" save reply.
	 */
	public interface UploadFileListener {
		void onStart(UploadVideoEntity entity);
		void onLoading(UploadVideoEntity entity, long total, long current, boolean isUploading);
		void onSuccess(UploadVideoEntity entity, VideoInfo videoInfo);
		void onFailure(UploadVideoEntity entity);
	}
}
