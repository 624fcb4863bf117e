/*
 * Profile completion screen where the user sets an avatar, a nickname and a sex, then submits
 * them. init builds the views and reads the stored sex, and data shows the stored avatar and
 * nickname. A new avatar travels through onItemClick, the camera or album, onActivityResult, a
 * square crop, a preview, a file upload and then a URL update. headReady gates the submit button
 * and is set by the avatar steps; cameraPath and croppedPath carry file paths from each launched
 * intent to its result. A successful submit marks the profile complete and opens the main page.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UpdateUserInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.certification.ImageUploader;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.event.RxBus;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.reyun.sdk.ReYunTrack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * BaseActivity calls getLayoutId, init and data. Clicks, nickname text changes, picker items and
 * nickname filter rejections all arrive here through the implemented interfaces.
 */
public class RegisterUserInfoActivity extends BaseActivity implements TextWatcher, BottomDialog.ItemClickListener, ByteLengthFilter.FullListener {
    /**
     * Obtained in init and used by uploadHeadImage for the first step of the avatar upload.
     */
    private ImageUploader imageUploader;
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.reg_info_top_ll)
    private LinearLayout topLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.reg_info_info_ll)
    private LinearLayout infoLayout;
    @ViewInject(R.id.reg_info_user_photo_rl)
    private RelativeLayout photoLayout;
    @ViewInject(R.id.reg_info_user_photo_iv)
    private ImageView photoImage;
    @ViewInject(R.id.reg_info_nick_rl)
    private RelativeLayout nickLayout;
    @ViewInject(R.id.reg_info_nick_et)
    private EditText nickEdit;
    @ViewInject(R.id.reg_info_sex_ll)
    private LinearLayout sexLayout;
    @ViewInject(R.id.reg_info_sex_male_btn)
    private TextView maleButton;
    @ViewInject(R.id.reg_info_sex_female_btn)
    private TextView femaleButton;
    @ViewInject(R.id.reg_info_enter_btn)
    private Button enterButton;

    /**
     * Set only by onTextChanged. It stays null until the nickname first changes, and submitInfo
     * then sends an empty name.
     */
    private String nickName;
    /**
     * 1 means male and 0 means female, as in setSexSelected and onClick. It defaults to male and
     * is replaced in init by the stored value when that parses as an integer.
     */
    private int sex = 1;
    private String[] pickerItems;
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    public static final int REQUEST_PICK_PHOTO = 101;
    // item ids of the picker dialog: take a picture, pick from album
    private static int[] pickerRequestCodes = {4112, 4128};
    private int screenHeight;
    private int screenWidth;
    /**
     * 35 dp converted to pixels; it is the Glide target size and every size argument of
     * scaleRoundedBitmap.
     */
    private int avatarSize;
    private BottomDialog pickerDialog;
    private ByteLengthFilter nickFilter;
    private UserInfoData userInfo;
    /**
     * Only this flag enables submit. It becomes true when the stored avatar loads in data() or
     * when an uploaded avatar URL is accepted, and false when a load or upload step fails.
     */
    private boolean headReady = false;
    /**
     * Set in onItemClick before the camera starts, because the 201 result carries no path of its
     * own.
     */
    private String cameraPath;
    /**
     * Set just before each crop starts and read when the crop result 301 returns.
     */
    private String croppedPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_info;
    }

    @Override
    public void init() {
        // This order matches pickerRequestCodes, so the first item sends 4112 and the second 4128.
        pickerItems = new String[]{getString(R.string.regist_complete_take_picture), getString(R.string.regist_complete_photo_album)};
        if (isImmersiveStatusBar()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        // 35 dp becomes, for example, 105 px on a screen with a density of 3.0.
        screenHeight = CommonUtils.getScreenHeight(this);
        screenWidth = CommonUtils.getScreenWidth(this);
        avatarSize = CommonUtils.dp2pxSigned(this, 35.0F);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays disabled until headReady is set.
        setSubmitEnabled(false);
        // Created once here; submitInfo and onDestroy rely on it existing after init.
        loadingDialog = LoadingDialog.create(this, getString(R.string.regist_complete_changing));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nickLayout.getLayoutParams();
        // The nickname row, sex row and submit button are each sized to 4/5 of the screen width,
        // e.g. 1080 px gives 864 px.
        params.width = screenWidth * 4 / 5;
        nickLayout.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) sexLayout.getLayoutParams();
        params.width = screenWidth * 4 / 5;
        sexLayout.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) enterButton.getLayoutParams();
        params.width = screenWidth * 4 / 5;
        enterButton.setLayoutParams(params);

        // Input this filter rejects triggers onInputRejected through setOnFullListener below.
        nickFilter = new ByteLengthFilter(11, false);
        nickEdit.setFilters(new ByteLengthFilter[]{nickFilter});

        pickerDialog = new BottomDialog(this);
        pickerDialog.setItems(pickerItems, pickerRequestCodes);

        userInfo = SettingPreference.getUserInfo(this);
        // A stored sex that is empty or not a number leaves the default of 1.
        String sex = userInfo.getSex();
        if (!TextUtils.isEmpty(sex)) {
            try {
                this.sex = Integer.valueOf(sex);
            } catch (NumberFormatException ignored) {
            }
        }

        // All four views route to onClick, which switches on the view id.
        photoLayout.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        nickFilter.setOnFullListener(this);
        // Registered here, so the later setText in data() also goes through onTextChanged
        // and fills nickName.
        nickEdit.addTextChangedListener(this);
        pickerDialog.setOnItemClickListener(this);

        imageUploader = ImageUploader.getInstance();

        // Shows the sex parsed above on the two buttons.
        setSexSelected(this.sex);
    }

    /**
     * Only 0 and 1 change the backgrounds; any other stored value leaves both buttons as they are.
     */
    private void setSexSelected(int sex) {
        if (sex == 0) { // female
            femaleButton.setBackgroundResource(R.mipmap.regsiter_btn_girl_selected);
            maleButton.setBackgroundResource(R.mipmap.regsiter_btn_boy_def);
        } else if (sex == 1) {// male
            maleButton.setBackgroundResource(R.mipmap.regsiter_btn_boy_selected);
            femaleButton.setBackgroundResource(R.mipmap.regsiter_btn_girl_def);
        }
    }

    /**
     * A disabled button also gets gray text, so the state is visible as well as enforced.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            enterButton.setEnabled(true);
            enterButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            enterButton.setEnabled(false);
            enterButton.setTextColor(getResources().getColor(R.color.font_gary));
        }
    }

    /**
     * Only the avatar state decides, even though nickname changes also call this.
     */
    private void updateSubmitState() {
        if (headReady) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Dismisses the loading dialog if a submit is still showing it as the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void data() {
        // Reads the stored user again into a local that shadows the field.
        final UserInfoData userInfo = SettingPreference.getUserInfo(this);

        // The stored pic is relative and is prefixed with ApiConfig.dataUrl. Nothing loads when it
        // is empty, so headReady stays false.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.pic)) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(ApiConfig.dataUrl + userInfo.pic)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.photo_default))
                    .into(new SimpleTarget<Bitmap>(avatarSize, avatarSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap head = ImageUtils.scaleRoundedBitmap(resource, avatarSize, avatarSize, avatarSize);
                            photoImage.setImageBitmap(head);
                            // An avatar already on the server counts as ready, so the user can
                            // submit without uploading a new one.
                            headReady = true;
                            updateSubmitState();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            Bitmap headBitmap= ImageUtils.scaleRoundedBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.photo_default), avatarSize, avatarSize, avatarSize);
                            photoImage.setImageBitmap(headBitmap);
                            // On failure the default picture is shown and submit stays disabled.
                            headReady = false;
                            updateSubmitState();
                        }
                    });
        }

        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
            nickEdit.setText(userInfo.name);
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View v) {
        // The sex buttons repeat setSexSelected's background changes inline and record the choice.
        // Submit goes ahead only with an avatar; otherwise a toast asks for one.
        switch (v.getId()) {
            case R.id.reg_info_user_photo_rl:
                pickerDialog.show();
                break;
            case R.id.reg_info_sex_male_btn:
                maleButton.setBackgroundResource(R.mipmap.regsiter_btn_boy_selected);
                femaleButton.setBackgroundResource(R.mipmap.regsiter_btn_girl_def);
                sex = 1;
                break;
            case R.id.reg_info_sex_female_btn:
                femaleButton.setBackgroundResource(R.mipmap.regsiter_btn_girl_selected);
                maleButton.setBackgroundResource(R.mipmap.regsiter_btn_boy_def);
                sex = 0;
                break;
            case R.id.reg_info_enter_btn:
                if (headReady) {
                    submitInfo();
                } else {
                    showToastRes(R.string.regist_complete_upload_head_img);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * True for 1500 ms after the first back press; a second press in that window exits.
     */
    private boolean exitPending = false;

    /**
     * First press: shows a hint and starts a Timer that clears exitPending after 1500 ms on the
     * timer's own thread, then cancels itself. Second press within the window: finishes every
     * activity in ActivityStack, skips ReYunTrack.exitSdk when BuglyHelper.isGionee() is true,
     * stops the download service and downloads, and finishes.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(RegisterUserInfoActivity.this, R.string.login_press_back_login_out, Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            }, 1500);
        } else {
            ActivityStack.getInstance().finishAllActivities();
            if (!BuglyHelper.isGionee()) {
                ReYunTrack.exitSdk();
            }
            CommonUtils.stopDownloadServiceIfRunning(this);
            try {
                new DownloadManager(this).stopAllDownloads();
            } catch (DbException e) {
                // A database error while stopping downloads is only printed, and the exit still
                // completes.
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onItemClick(int requestCode) {
        switch (requestCode) {
            case 4112: // take a picture
                // The file name is based on the current time in milliseconds, e.g.
                // 1700000000000.png, inside PhotoUtils.lastPhotoPath.
                String fileName = System.currentTimeMillis() + ".png";
                cameraPath = PhotoUtils.lastPhotoPath + File.separator + fileName;
                PhotoUtils.takePhoto(RegisterUserInfoActivity.this, PhotoUtils.lastPhotoPath, fileName);
                break;
            case 4128: // pick from album
                // ACTION_PICK on external images; the chosen image comes back under
                // REQUEST_PICK_PHOTO.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
                break;
        }

        pickerDialog.close();
    }

    @Override
    public void onInputRejected(CharSequence droppedContent) {
        showToastRes(R.string.regist_complete_name_cant_too_long);
    }

    @Override
    public void onRemainingChanged(int remaining) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the full current text, so submitInfo always sends the latest nickname.
        nickName = s.toString();
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String fileName;

        // Cancelled or failed results are ignored, and the stored paths stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = null;
                        // A URI whose text contains "content" is resolved to a file path through
                        // the MediaStore DATA column. Any other URI is used as a path directly.
                        if (uri.toString().contains("content")) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri,
                                    proj, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndex(proj[0]);
                                // A missing DATA column or an empty cursor leaves path null.
                                if (cursor.moveToFirst() && column_index >= 0) {
                                    path = cursor.getString(column_index);
                                }
                                cursor.close();
                            }
                        } else {
                            path = uri.getPath();
                        }

                        // A null path happens when the query returns no cursor or no row; cropping
                        // is not started.
                        if (path == null) {
                            showToastRes(R.string.regist_load_img_fail);
                        } else {
                            File file = new File(path);
                            fileName = System.currentTimeMillis() + ".jpg";
                            croppedPath = PhotoUtils.lastPhotoPath + File.separator + fileName;
                            // Asks for a 1:1 crop scaled to 640x640 and written to croppedPath;
                            // the result returns as 301.
                            PhotoUtils.cropImage(this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, fileName);
                        }
                    } else {
                        Toast.makeText(RegisterUserInfoActivity.this, R.string.regist_load_img_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201: // photo taken with the camera
                	// A non-zero EXIF rotation means the photo is redrawn upright, saved as a new
                	// PNG and cropped instead of the original file.
                	int rotation = PhotoUtils.readExifRotation(cameraPath);
					File outFile;
					if (rotation != 0) {
						Toast.makeText(this, R.string.regist_complete_img_in_hand, Toast.LENGTH_SHORT).show();
						Bitmap bitmap = PhotoUtils.loadRotatedBitmap(cameraPath, rotation);
						String tmpFileName = System.currentTimeMillis() + ".png";
						String tmpFilePath = PhotoUtils.lastPhotoPath + File.separator + tmpFileName;
						PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, tmpFileName);
						outFile = new File(tmpFilePath);
	                } else {
	                	outFile = new File(cameraPath);
	                }
                    // The crop output gets its own time-based name in the same folder.
                    fileName = System.currentTimeMillis() + ".png";
                    croppedPath = PhotoUtils.lastPhotoPath + File.separator + fileName;
                    PhotoUtils.cropImage(this, outFile, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, fileName);
                    break;
                case 301: // crop finished
                    // A null or empty croppedPath means no crop was started, so an error toast is
                    // shown.
                    if (croppedPath != null && !croppedPath.isEmpty()) {

                        // This only previews the cropped file and does not change headReady; the
                        // upload chain below decides that.
                        Glide.with(getContext())
                                .asBitmap()
                                .load(new File(croppedPath))
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.mipmap.photo_default))
                                .into(new SimpleTarget<Bitmap>(avatarSize, avatarSize) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        Bitmap head = ImageUtils.scaleRoundedBitmap(resource, avatarSize, avatarSize, avatarSize);
                                        photoImage.setImageBitmap(head);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        Bitmap headBitmap = ImageUtils.scaleRoundedBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.photo_default), avatarSize, avatarSize, avatarSize);
                                        photoImage.setImageBitmap(headBitmap);
                                    }
                                });

                        // The upload runs only for a logged-in user. Otherwise the preview shows
                        // but submit stays as it was.
                        if (SettingPreference.isLoggedIn(this)) {
                            uploadHeadImage(croppedPath);
                        }

                    } else {
                        Toast.makeText(getContext(), getString(R.string.photo_crop_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Second upload step: stores the remote URL in the user's profile and delivers the reply on
     * the main thread.
     */
    private void uploadHeadUrl(final String url) {
        ApiClient2.uploadUserInfo(url)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        BaseResult baseResult = (BaseResult) o;
                        if (baseResult.isOk()) {
                            // Posts the new URL on RxBus under "ref_mine_photo_observable" for
                            // subscribers to that key, then enables submit.
                            RxBus.getInstance().post("ref_mine_photo_observable", url);
                            Toast.makeText(RegisterUserInfoActivity.this, R.string.regist_complete_head_img_upload_success, Toast.LENGTH_SHORT).show();
                            headReady = true;
                            updateSubmitState();
                        } else {
                            showToast(baseResult.getMsg());
                            headReady = false;
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        Toast.makeText(RegisterUserInfoActivity.this, R.string.regist_complete_head_img_upload_fail, Toast.LENGTH_SHORT).show();
                        headReady = false;
                    }
                });
    }

    /**
     * First upload step: sends the file as a JPG. On success the returned remote URL goes to
     * uploadHeadUrl; on failure a toast is shown and headReady is cleared.
     */
    private void uploadHeadImage(String path) {
        imageUploader.upload(path, ImageUploader.ImageType.JPG, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                uploadHeadUrl(remoteUrl);
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(RegisterUserInfoActivity.this, R.string.regist_complete_head_img_upload_fail, Toast.LENGTH_SHORT).show();
                headReady = false;
            }
        });
    }

    /**
     * Package-private; created in init and reused for every submit.
     */
    LoadingDialog loadingDialog;

    /**
     * Sends sex as text (e.g. 0 becomes "0") and the nickname, or "" when it is null.
     * bindToLifecycle ties the request to this activity's lifecycle, and results arrive on the
     * main thread.
     */
    private void submitInfo() {
        loadingDialog.show();

        Map map = new HashMap();
        map.put("sex", sex + "");
        map.put("name", nickName == null ? "" : nickName);

        ApiClient2
                .updateUser(map)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleSaveResult((BaseResult) o);
                    }

                    void handleSaveResult(BaseResult<UpdateUserInfoEntity> baseResult) {
                        // Success needs an ok status, a non-null result and a returned id equal to
                        // the stored user's id. Only then is the success message shown for 1000 ms
                        // before goToMain runs.
                        if (baseResult.isOk() && baseResult.result != null) {
                            if (SettingPreference.getUserInfo(getContext()).getId().equals(baseResult.getResult().getId())) {
                                loadingDialog.showResultAndThen(true, getString(R.string.regist_complete_save_success), 1000, RegisterUserInfoActivity.this::goToMain);
                            }
                        } else {
                            // The server message is shown for 1000 ms, or a fixed fallback text
                            // when the message is empty.
                            if (!TextUtils.isEmpty(baseResult.getMessage())) {
                                loadingDialog.showResult(false, baseResult.getMessage(), 1000);
                            } else {
                                loadingDialog.showResult(false, "系统异常", 1000);
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleSubmitError((Throwable) o);
                    }

                    void handleSubmitError(Throwable throwable) {
                        // Request or stream errors show the throwable's message for 1000 ms.
                        loadingDialog.showResult(false, throwable.getMessage(), 1000);
                    }
                });
    }

    /**
     * Marks the profile complete in preferences and posts true under "login_isneed_close" on RxBus
     * before opening the main page and finishing this screen.
     */
    final void goToMain() {
        SettingPreference.setUserInfoComplete(getContext(), true);
        RxBus.getInstance().post("login_isneed_close", true);

        openActivity(MainPageActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported with the same page name string and must stay identical
        // to pair up.
        MobclickAgent.onPageStart("注册-完善个人资料页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册-完善个人资料页面");
    }
}
