/*
 * Screen for publishing a picture with a short description, either as a plain photo or, when the
 * trailer box is checked, as a scheduled notice with a date, hour and minute, and optionally
 * sharing it afterwards. The picture comes from the camera or the album through a bottom dialog
 * and onActivityResult. Camera shots with an EXIF rotation are rotated in ImageProcessTask first,
 * and every image is cropped to a new file whose path is stored in picPath before the crop starts.
 * On submit the input is validated, the share targets are read from the icon tags, and a remote
 * picture is downloaded to a cache file. The picture is then uploaded, and the package-visible
 * on... methods carry the result on to refreshing, fetching share text and sharing. picPath and
 * the enabled state of btnNext are shared by all these steps: the button is disabled on submit and
 * re-enabled on each failure path shown here.
 */
package com.fenmenix.myvideo.page.center;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import com.fenmenix.myvideo.entity.TrailerResultEntity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.share.ShareUtils;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;

public class VideoLiveTrailerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	@ViewInject(R.id.spin_trailer_year)
	private Spinner    yearSpinner;
	@ViewInject(R.id.spin_trailer_hour)
	private Spinner    hourSpinner;
	@ViewInject(R.id.spin_trailer_minute)
	private Spinner    minuteSpinner;
	@ViewInject(R.id.img_icon)
	private ImageView  imgIcon;
	@ViewInject(R.id.img_cancel)
	private ImageView  imgCancel;
	@ViewInject(R.id.btn_next)
	private TextView   btnNext;
	@ViewInject(R.id.ed_live_description)
	private EditText   edLiveDescription;
	@ViewInject(R.id.iv_sina)
	private ImageView  sinaIcon;
	@ViewInject(R.id.iv_wechat)
	private ImageView  wechatIcon;
	@ViewInject(R.id.iv_qzone)
	private ImageView  qzoneIcon;
	@ViewInject(R.id.img_istrailer)
	private CheckBox    isTrailerCheckBox;
	@ViewInject(R.id.view_live_close)
	private View viewLiveClose;

	/**
	 * Shown during the upload and closed by dismissWithMessage with either the success text or the
	 * server or error message.
	 */
	private LoadingDialog  loadingDialog;
	//预告日期list
	private List<String> dayList;
	//小时和分钟list
	private List<String> hourList;
	private List<String> minuteList;
	/**
	 * Backs the date spinner with dayList. Position 0 is the entry for offset 0, which
	 * checkPublishTime treats as today.
	 */
	private ArrayAdapter<String> yearAdapter                  = null;
	private ArrayAdapter<String> hourAdapter                  = null;
	private ArrayAdapter<String> minuteAdapter                = null;
	/**
	 * Keys of the intent extras read in initData.
	 */
	public static final  String  PIC                          = "pic";
	public static final  String  UID                          = "uid";
	/**
	 * onActivityResult branches on these codes. The album picker is started here with 101, and the
	 * camera and crop branches only run when results arrive with 201 and 301.
	 */
	private static final int     IMAGE_PICKER_REQUEST_CODE    = 101;
	private static final int     CAMERA_REQUEST_CODE          = 201;
	private static final int     CAMERA_REQUEST_CODECROP       = 301;
	/**
	 * Added to the position-based minute count in checkPublishTime. Because hour positions sit one
	 * hour below the hour they show, this adds that hour back.
	 */
	private static final int LIVE_MINUTE_LIMIT = 60;
	//拍照、相册菜单项对应的代码
	private static int[] requestCodes = new int[]{
		4112,
		65568
	};
	/**
	 * Passed to the bottom dialog together with requestCodes. Index 0, the camera label, goes with
	 * 4112, and index 1, the album label, goes with 65568, matching the cases in
	 * handleImageSource.
	 */
	private String[]     menuItems;
	private BottomDialog bottomDialog;
	/**
	 * Clock reading in 24-hour form, refreshed every time initTimeData runs.
	 */
	private int currentHour;
	private int currentMinute;
	/**
	 * Values decoded from the spinners by checkPublishTime. The comparison there uses spinner
	 * positions instead.
	 */
	private int selectedHour;
	private int selectedMinute;

	/**
	 * Kept so that onDestroy can cancel a rotation still in progress and close its dialog.
	 */
	private ImageProcessTask imageTask;
	/**
	 * Full path the camera is asked to write to. onActivityResult and ImageProcessTask read the
	 * shot back from here.
	 */
	String cameraPath;
	private ByteLengthFilter inputFilter;
	private String pic;
	private String uid;
	private String content;
	/**
	 * Path of the image to upload. It is set to the crop output before cropping starts, replaced
	 * by a local cache file when it is a remote URL, and set to "" by clearPicture.
	 */
	private String picPath;

	@Override
	public int getLayoutId() {
		return R.layout.activity_live_trailer;
	}

	/**
	 * menuItems must exist before initView hands them to the dialog, and initData must run before
	 * initView because it builds the lists and adapters the spinners use.
	 */
	@Override
	public void init() {
		menuItems = new String[]{
				getString(R.string.authenticate_menu_item_camera),
				getString(R.string.authenticate_menu_item_photoalbum)
		};
		initData();
		initView();
	}

	public void initData() {
		// Must come first, because the adapters below wrap the lists it builds.
		initTimeData();
		yearAdapter = new ArrayAdapter<>(this, R.layout.spinner_date_item, dayList);
		hourAdapter = new ArrayAdapter<>(this,R.layout.spinner_date_item,hourList);
		minuteAdapter = new ArrayAdapter<>(this,R.layout.spinner_date_item,minuteList);

		pic = getIntent().getStringExtra(PIC);
		uid = getIntent().getStringExtra(UID);

		loadingDialog = LoadingDialog.create(this, getString(R.string.person_news_hold_on), false, false);
	}

	public void initView() {
		yearSpinner.setAdapter(yearAdapter);
		hourSpinner.setAdapter(hourAdapter);
		minuteSpinner.setAdapter(minuteAdapter);
		hourSpinner.setOnItemSelectedListener(this);
		qzoneIcon.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		minuteSpinner.setOnItemSelectedListener(this);
		imgIcon.setOnClickListener(this);
		imgCancel.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		viewLiveClose.setOnClickListener(this);
		bottomDialog = new BottomDialog(this);
		bottomDialog.setType(1);
		inputFilter = new ByteLengthFilter(20, false);
		bottomDialog.setItems(menuItems, requestCodes);
		edLiveDescription.setFilters(new ByteLengthFilter[]{inputFilter});
		bottomDialog.setOnItemClickListener(VideoLiveTrailerPositionListener.of(this));
		// Hour position is hour-1, wrapping midnight to the last entry, because the list starts at "1".
		hourSpinner.setSelection((currentHour + 23) % 24);
		// Minute entries run from "00" to "59", so the position equals the current minute.
		minuteSpinner.setSelection(currentMinute);
	}

	/**
	 * Runs the option picked in the bottom dialog. The camera code records the target path and
	 * then opens the camera. The album code opens the picker only if some app can handle
	 * ACTION_PICK, and otherwise shows a toast. The dialog is closed in every case, including
	 * unknown codes.
	 */
	final void handleImageSource(int requestCode) {
		switch (requestCode) {

			case 4112:
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_option_camera");
				// The name comes from the current time in milliseconds, so each shot gets a new
				// file and does not overwrite an earlier one.
				String cameraPhotoFileName = System.currentTimeMillis() + ".png";
				cameraPath = PhotoUtils.lastPhotoPath + File.separator + cameraPhotoFileName;
				PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, cameraPhotoFileName);
				break;
			case 65568:
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_option_album");
				Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Checking resolveActivity first avoids ActivityNotFoundException on devices
				// without a gallery app.
				if (pickIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(pickIntent, IMAGE_PICKER_REQUEST_CODE);
				} else {
					showToast("请检查相册是否可用！");
				}
		}
		bottomDialog.close();
	}

	/**
	 * The share icons toggle between tag "0", which shows the selected drawable and is what submit
	 * shares to, and any other tag, which shows the default drawable.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_live_close:
				finish();
				break;
			case R.id.img_icon:
				hideKeyboard();
				bottomDialog.show();
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_option");
				MobclickAgent.onEvent(context, "LiveTrailerSelectorImg");
				break;
			case R.id.img_cancel:
				clearPicture();
				break;
			case R.id.btn_next:
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_issue");
				// Disabled before submitting so that a second tap cannot start a second upload.
				// Every failure path must enable it again, or the screen stays stuck.
				btnNext.setEnabled(false);
				submit();
				break;
			case R.id.iv_sina:
				AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_share_button", "sina");
				if (sinaIcon.getTag().equals("0")) {
					sinaIcon.setTag("1");
					sinaIcon.setImageDrawable(getResources().getDrawable(R.mipmap.sina__default));
				} else {
					sinaIcon.setTag("0");
					sinaIcon.setImageDrawable(getResources().getDrawable(R.mipmap.sina__selected));
				}
				break;
			case R.id.iv_wechat:
				AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_share_button", "weixin");
				if (wechatIcon.getTag().equals("0")) {
					wechatIcon.setTag("1");
					wechatIcon.setImageDrawable(getResources().getDrawable(R.mipmap.wechat__default));
				} else {
					// WeChat can only become selected while it is installed. Deselecting it is
					// always allowed.
					if(!ActivityHelper.isWeChatInstalled(this)){
						showToastRes(R.string.live_havnt_install_wx);
					}else {
						wechatIcon.setTag("0");
						wechatIcon.setImageDrawable(getResources().getDrawable(R.mipmap.wechat__selected));
					}
				}
				break;
			case R.id.iv_qzone:
				AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_share_button", "qzone");
				if (qzoneIcon.getTag().equals("0")) {
					qzoneIcon.setTag("1");
					qzoneIcon.setImageDrawable(getResources().getDrawable(R.mipmap.qzone__default));
				} else {
					qzoneIcon.setTag("0");
					qzoneIcon.setImageDrawable(getResources().getDrawable(R.mipmap.qzone__selected));
				}
				break;
		}
	}

	/**
	 * Validates the input and collects the share targets. If picPath is an http URL, it downloads
	 * the image as a screenWidth-square bitmap, saves it to the cache and then uploads that file.
	 * Otherwise it uploads picPath as it is.
	 */
	private void submit() {
		if (validateInput()) {
			// Stays null when no target is selected. onPublishSuccess then finishes the screen
			// without sharing.
			ShareTrailerEntity entity = null;
			if (sinaIcon.getTag().equals("0")) {
				entity = new ShareTrailerEntity();
				entity.getShareList().add(ShareTypes.SINA.name());
			}
			if (qzoneIcon.getTag().equals("0")) {
				if (entity == null) {
					entity = new ShareTrailerEntity();
				}
				entity.getShareList().add(ShareTypes.QZONE.name());
			}
			if (wechatIcon.getTag().equals("0")) {
				// Installation is checked again here because the tag can still be "0" after WeChat
				// is removed. In that case the target is dropped with a toast and the upload still
				// goes ahead.
				if(ActivityHelper.isWeChatInstalled(this)){
					if (entity == null) {
						entity = new ShareTrailerEntity();
					}
					entity.getShareList().add(ShareTypes.WECHATCIR.name());
				}else {
					Toast.makeText(this,R.string.live_havnt_install_wx,Toast.LENGTH_SHORT).show();
				}
			}
			// picPath is not empty here, because validateInput rejects empty paths. An http path
			// only gets this far in trailer mode.
			if(picPath.startsWith("http://")){
				int screenWidth = CommonUtils.getScreenWidth(this);
				// An effectively final copy, so the anonymous Glide target can capture it.
				ShareTrailerEntity shareEntity = entity;
				Glide.with(this)
						.asBitmap()
						.load(picPath)
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
						.into(new SimpleTarget<Bitmap>(screenWidth,screenWidth) {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								// The fixed name "default.png" means each download overwrites the
								// one before it in the same cache folder.
								String localPath = CacheDirs.getTypedCachePath(VideoLiveTrailerActivity.this, 1024) + "default.png";
								try {
									CommonUtils.saveBitmap(VideoLiveTrailerActivity.this, localPath,
											resource, 100);
									// Replacing picPath makes uploadTrailer read the local file,
									// and onPublishSuccess later uses this same local path as the
									// image URL.
									picPath = localPath;
									uploadTrailer(shareEntity);
								} catch (IOException e) {
									e.printStackTrace();
									showToastRes(R.string.live_foreshow_create_fail_retry);
									// A failed save or a failed load both leave the screen usable
									// again by enabling the button.
									btnNext.setEnabled(true);
								}

							}

							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								showToastRes(R.string.live_foreshow_create_fail_retry);
								btnNext.setEnabled(true);
							}
						});
			}else {
				uploadTrailer(entity);
			}
		}else {
			btnNext.setEnabled(true);
		}

	}

	/**
	 * Also sets the content field, which the upload and the photo-mode share text both use.
	 * Failures show their own toast, and submit then re-enables the button.
	 */
	private boolean validateInput() {
		boolean result = true;
		// Whitespace at both ends is trimmed first, then CR and LF are removed, so "a\nb " becomes
		// "ab".
		content = edLiveDescription.getText().toString().trim().replaceAll("\r|\n","");

		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		if (isTrailerCheckBox.isChecked()) {
			// When this check fails, checkPublishTime has already shown its own toast.
			if (!checkPublishTime()) {
				result = false;
			} else {
				if (TextUtils.isEmpty(picPath) || (!picPath.startsWith("http://") && !new File(picPath).isFile())) {
					showToast(getString(R.string.trailer_no_pic));
					result = false;
				}
			}
		} else {
			// Outside trailer mode the picture must exist as a file on disk. In trailer mode a
			// remote path is also accepted, after the time check passes.
			if(TextUtils.isEmpty(picPath) || !new File(picPath).isFile()){
				showToast(getString(R.string.trailer_no_pic));
				result = false;
			}
		}
		return result;
	}

	/**
	 * Sends the picture as multipart field "picFile", together with flag "1" for a trailer or "0"
	 * for a photo, the description, and the time string built from the three spinners.
	 */
	private void uploadTrailer(final ShareTrailerEntity entity){
		File file = new File(picPath);
		loadingDialog.show();
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part part =
				MultipartBody.Part.createFormData("picFile", file.getName(), requestFile);

		String yearStr = yearSpinner.getSelectedItem().toString();

		// Dots in the date entry become dashes, followed by a space, the hour text and the minute
		// text. Hours are not zero-padded apart from "00", so 9 and 5 give "9:05" after the date
		// part.
		String time = yearStr.replace(".", "-") + " "
				+ hourSpinner.getSelectedItem().toString() + ":" + minuteSpinner.getSelectedItem().toString();
		// Observing on the main thread matters because the success and error handlers update
		// dialogs and views.
		ApiClient2.savePic(part, isTrailerCheckBox.isChecked() ? "1" : "0", content, time)
				.observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
				.subscribe(VideoLiveTrailerShareAction.of(this, entity, time),
						VideoLiveTrailerErrorAction.of(this));
	}

	/**
	 * For an ok result, the success message shows for 1000 ms and a listener built with the
	 * entity, result and time continues from there. Otherwise the server's msg is shown and a
	 * dismiss listener takes over.
	 */
	@SuppressWarnings("unchecked")
	void onUploadSuccess(ShareTrailerEntity entity, String time, BaseResult result) {
		if (result.isOk()) {
			if(!isTrailerCheckBox.isChecked()){
				MobclickAgent.onEvent(context, "LivePhotoPublish");
			}
			loadingDialog.dismissWithMessage(true, getString(R.string.live_publish_success),
					1000,VideoLiveTrailerRetryListener.of(this, entity, result, time));
		} else {
			loadingDialog.dismissWithMessage(true, result.msg, 1000, VideoLiveTrailerDismissListener.of(this));
		}
	}

	/**
	 * Asks other screens to refresh through two EventBus topics, then fills the share entity. In
	 * trailer mode the id comes from liveNoticeId and the content is the scheduled time. In photo
	 * mode it comes from id and the content is the description. result.result must be a
	 * TrailerResultEntity.ResultEntity or the cast throws.
	 */
	void onPublishSuccess(ShareTrailerEntity entity, BaseResult result, String time) {
		//刷新用户明星预告
		EventBus.getInstance().post("ref_star_observable", true);
		EventBus.getInstance().post("ref_ppa_observable", true);
		if(entity != null){
			entity.setImgUrl(picPath);
			if (isTrailerCheckBox.isChecked()) {
				entity.setContextUrl(((TrailerResultEntity.ResultEntity)result.result).liveNoticeId);
				entity.setTrailer(isTrailerCheckBox.isChecked());
				entity.setContent(time);
			} else {
				entity.setContextUrl(((TrailerResultEntity.ResultEntity)result.result).id);
				entity.setTrailer(isTrailerCheckBox.isChecked());
				entity.setContent(content);
			}

			// The share title is the stored user's name.
			entity.setTitle(SettingPreference.getUserInfo(context).name);

			publishTrailer(entity);
		}else {
			finish();
		}
	}

	/**
	 * Shows the throwable's message for 1000 ms, then hands over to the same dismiss listener used
	 * for a failed upload.
	 */
	final void onPublishError(Throwable e) {
		loadingDialog.dismissWithMessage(true, e.getMessage(), 1000, VideoLiveTrailerDismissListener.of(this));
	}

	final void enableNextButton() {
		btnNext.setEnabled(true);
	}

	//获取分享文案配置后分享
	private void publishTrailer(ShareTrailerEntity entity){
		// Asks for share text with argument 5. The result handler and the error handler both get
		// the entity, so a share can still go ahead without the text.
		ApiClient2.getCopyList(5)
				.subscribe(VideoLiveTrailerResultAction.of(this, entity),
						VideoLiveTrailerErrorHandler.of(this, entity));
	}

	/**
	 * Shares with the first entry's text and title. If the response is ok but the list is null or
	 * empty, no share starts, so the share listener never finishes the screen from this path. A
	 * response that is not ok shares with empty text and title.
	 */
	@SuppressWarnings("unchecked")
	void onShareResult(ShareTrailerEntity entity, BaseResult result) {
		if(result.isOk()){
			List<ShareManageEntity.ResultNew> list = ((ShareManageEntity) result.getResult()).copyList;
			ShareManageEntity.ResultNew model = null;
			if(list != null && list.size() > 0){
				model = list.get(0);
			}

			if(model != null){
				ShareUtils.share(VideoLiveTrailerActivity.this, entity, model.shareText, model.shareTitle,
						shareListener);
			}
		}else{
			ShareUtils.share(VideoLiveTrailerActivity.this, entity, "", "",shareListener);
		}
	}

	/**
	 * A failed text request still shares, using empty text and title.
	 */
	void onShareError(ShareTrailerEntity entity, Throwable throwable) {
		ShareUtils.share(VideoLiveTrailerActivity.this, entity, "", "",	shareListener);
	}

	/**
	 * Deletes the image file if it exists, sets picPath to "", hides the cancel icon and reloads
	 * the icon view from the empty path with the import placeholder.
	 */
	private void clearPicture() {
			File file = new File(picPath);
			if (file.exists()) {
				file.delete();
				picPath = "";
			} else {
				picPath = "";
			}

		imgCancel.setVisibility(View.INVISIBLE);
		ImageLoader.init(this).displayBitmapCropped(new File(picPath),
				imgIcon, R.mipmap.icon_import_img, false, 4);
	}

	/**
	 * Reads the clock and rebuilds the three lists. Reassigning the lists does not change the
	 * adapters, which keep the lists created in initData.
	 */
	private void initTimeData(){
		Calendar c = Calendar.getInstance();
		currentHour = c.get(Calendar.HOUR_OF_DAY);
		currentMinute = c.get(Calendar.MINUTE);

		dayList = new ArrayList<String>();
		// 366 entries: offset 0 and the following 365 days.
		for (int i = 0; i < 366; i++) {
			dayList.add(DateUtils2.getDateOffset(i));
		}

		hourList = new ArrayList<>();
		// Hours "1" to "23" come first and "00" is appended at index 23, so position i shows hour
		// (i + 1) % 24.
		for (int i = 1; i < 24; i++) {
			hourList.add(""+i);
		}
		hourList.add("00");

		minuteList = new ArrayList<>();
		// Zero-padded from "00" to "59", so each position equals its minute.
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteList.add("0"+i);
			}else {
				minuteList.add(""+i);
			}
		}
	}

	/**
	 * Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves picPath and the
	 * preview as they were. The Umeng share API also only receives OK results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String path=null;
			switch (requestCode) {
				case CAMERA_REQUEST_CODE:
					// A non-zero EXIF rotation is straightened in the background before cropping.
					// Otherwise the shot goes straight to cropImage.
					int degree = PhotoUtils.readExifRotation(cameraPath);
					if (degree != 0) {
						imageTask = new ImageProcessTask();
						imageTask.execute(degree);
					} else {
						cropImage(new File(cameraPath));
					}

					break;

				case IMAGE_PICKER_REQUEST_CODE:
					if (data != null) {
						Uri uri = data.getData();
						// Content URIs are resolved through the MediaStore DATA column, while any
						// other URI uses its path directly. A missing cursor, row or column leaves
						// path null, which triggers the load-failure toast.
						if (uri.toString().contains("content")) {
							String[] proj = {MediaStore.Images.Media.DATA};
							Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
							if (cursor != null) {
								int columnIndex = cursor.getColumnIndex(proj[0]);
								if (cursor.moveToFirst() && columnIndex >= 0) {
									path = cursor.getString(columnIndex);
								}
								cursor.close();
							}
						} else {
							path= uri.getPath();
						}

						if (path==null) {
							showToastRes(R.string.edit_img_load_fail);
							return;
						}
						File beforeImg = new File(path);
						String cameraPhotoFileName = System.currentTimeMillis() + ".jpg";
						// picPath is set to the crop output before the crop starts, so the crop
						// result case can display that file.
						picPath = PhotoUtils.lastPhotoPath + File.separator + cameraPhotoFileName;
						PhotoUtils.cropImage(this, beforeImg, 1, 1, 640,640, PhotoUtils.lastPhotoPath, cameraPhotoFileName);
					} else {
						Toast.makeText(this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show();
					}
					break;

				case CAMERA_REQUEST_CODECROP:
					ImageLoader.init(this).displayBitmapCropped(new File(picPath), imgIcon, R.mipmap.icon_import_img, false, 4);
					imgCancel.setVisibility(View.VISIBLE);
					break;
			}
			UMShareAPI.get(this.getApplicationContext()).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Checks that the chosen time is after the current time when today's date is selected. Any
	 * other date always passes. On failure it shows a toast and re-enables btnNext.
	 */
	private boolean checkPublishTime(){
		boolean result = false;

		// Refreshes currentHour and currentMinute so the comparison uses the clock as it is now,
		// not as it was when the screen opened.
		initTimeData();
		selectedHour = Integer.decode(hourSpinner.getSelectedItem().toString());
		String minuteStr = minuteSpinner.getSelectedItem().toString();
		// Integer.decode treats a leading zero as octal, so "08" and "09" would throw
		// NumberFormatException. The first digit is dropped before decoding; "00" gives 0.
		if (minuteStr.startsWith("0")) {
			selectedMinute = Integer.decode(minuteSpinner.getSelectedItem().toString().substring(1, 2));
		}else {
			selectedMinute = Integer.decode(minuteSpinner.getSelectedItem().toString());
		}
        // Positions, not values, are used here. For a chosen time of 15:30, this gives 14*60+30 =
        // 870, and adding LIVE_MINUTE_LIMIT gives 930, which is 15:30 as minutes of the day. At
        // 15:20 (920), 15:30 passes and 15:10 (910) fails. "00" sits at position 23, so it gives
        // at least 1440 and always passes.
        int publishtimes = hourSpinner.getSelectedItemPosition() * 60 + minuteSpinner.getSelectedItemPosition();
        int currentTIme = currentHour * 60 + currentMinute;
        if(yearSpinner.getSelectedItemPosition() ==0 ){
            if(publishtimes + LIVE_MINUTE_LIMIT > currentTIme){
                result =true;
            }else{
                showToastRes(R.string.live_time_shortest_limit);
                btnNext.setEnabled(true);
            }
        }else{
            result =true;
        }

		return result;
	}

	/**
	 * In trailer mode, each hour or minute change re-runs the check so the toast appears right
	 * away. The returned result is ignored here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.spin_trailer_hour:
			case R.id.spin_trailer_minute:
				if (isTrailerCheckBox.isChecked()) {
					checkPublishTime();
				}
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//Do nothing
	}

	/**
	 * Rotates the camera shot off the main thread behind a cancellable progress dialog, then
	 * passes the saved file to cropImage. Cancelling the dialog or destroying the activity sets
	 * cancelled, and then the result is neither cropped nor touches the dialog.
	 */
	private class ImageProcessTask extends AsyncTask<Integer, Void, File> implements DialogInterface.OnCancelListener {
		private Dialog  mDialog;
		private boolean cancelled = false;

		@Override
		protected File doInBackground(Integer... params) {
			return processImage(params);
		}

		@Override
		protected void onPostExecute(File result) {
			showProcessedImage(result);
		}

		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(VideoLiveTrailerActivity.this, "提示", "正在处理图片，请稍侯……", true, true, this);
		}

		protected void showProcessedImage(File file) {
			if (!cancelled) {
				// A null result comes from processImage when no rotation was passed.
				if (file == null) {
					CommonUtils.showToast("图片处理错误！");
				} else {
					cropImage(file);
				}
				mDialog.dismiss();
			}
			System.gc();
		}

		/**
		 * Loads the shot at cameraPath rotated by params[0] and saves it under a new time-based
		 * name in PhotoUtils.lastPhotoPath.
		 */
		protected File processImage(Integer... params) {
			File file = null;
			if (params != null && params.length > 0) {
				Bitmap bitmap=PhotoUtils.loadRotatedBitmap(cameraPath, params[0]);

				String cameraPhotoFileName = System.currentTimeMillis() + ".png";
				// This local variable hides the field, so the activity's picPath is not changed
				// here. cropImage sets it later.
				String picPath = PhotoUtils.lastPhotoPath + File.separator + cameraPhotoFileName;

				PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, cameraPhotoFileName);

				file = new File(picPath);
			}
			return file;
		}

		public void destroy() {
			cancelled = true;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
			System.gc();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			destroy();
		}
	}

	/**
	 * Sets picPath to a new time-based output file before the crop starts, using the same 1, 1,
	 * 640, 640 arguments as the album path. The CAMERA_REQUEST_CODECROP result then displays that
	 * file.
	 */
	private void cropImage(File file){
		String picFileName = System.currentTimeMillis() + ".png";
		picPath = PhotoUtils.lastPhotoPath + File.separator + picFileName;
		PhotoUtils.cropImage(VideoLiveTrailerActivity.this, file, 1, 1, 640, 640,
				PhotoUtils.lastPhotoPath, picFileName);
	}



	@Override
	protected void onDestroy() {
		// Marks a running rotation task as cancelled and closes its dialog, so its result is not
		// cropped once the activity is gone.
		if (imageTask != null) {
			imageTask.destroy();
			imageTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Each page-start call here has a matching page-end call in onPause, under the same page
	 * names.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("创建直播预告");
		AnalyticsHelper.onPageStart("home_publishphoto");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("创建直播预告");
		AnalyticsHelper.onPageEnd("home_publishphoto");
	}

	/**
	 * Every outcome except start shows a toast with the platform name and then finishes the
	 * screen, so a share that starts always ends the publish flow.
	 */
	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA c) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

			Toast
					.makeText(Appli.getContext(), share_media.toString() + "分享成功", Toast.LENGTH_LONG)
					.show();
			finish();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Toast
					.makeText(Appli.getContext(), share_media.toString()  + "分享失败" + throwable.getMessage(),
							Toast.LENGTH_LONG)
					.show();
			finish();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast
					.makeText(Appli.getContext(), share_media.toString() + "取消分享", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	};


}
