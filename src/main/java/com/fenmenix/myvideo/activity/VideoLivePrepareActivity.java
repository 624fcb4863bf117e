/*
 * Shows a live camera preview behind a form where the user picks a cover image (camera or gallery,
 * then cropped), enters a title, and asks the server to create a live room. init wires the views
 * and the bottom picker dialog, and onResume builds the upload URL from the login token.
 * onActivityResult chains pick, then crop, then display, keeping the chosen file in mCropPath.
 * startLive picks the defaults, createRoom downloads a remote cover to a local file if needed, and
 * update posts the multipart request, opening the push screen on success. The camera is opened
 * when the TextureView's surface is ready and released on pause or surface destruction.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CreateLiveEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.media.CameraOpenException;
import com.fenmenix.myvideo.util.media.CameraHolder;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.File.MagicFileChooser;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the TextureView listener, so the camera's life follows the preview surface
 * as well as onPause and onResume.
 */
public class VideoLivePrepareActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    @ViewInject(R.id.tv_bg_live)
    TextureView tv_bg_live;
    @ViewInject(R.id.iv_template)
    ImageView iv_template;
    @ViewInject(R.id.aspectFrameLayout)
    AspectFrameLayout aspectFrameLayout;
    @ViewInject(R.id.iv_live_prepare_close)
    ImageView iv_close;
    @ViewInject(R.id.btn_start_live)
    Button btn_start_live;
    @ViewInject(R.id.ed_live_title)
    EditText ed_live_title;
    @ViewInject(R.id.img_cancel)
    ImageView img_cancel;
    /**
     * Local path of the cropped cover; startLive may replace it with the remote pic URL when no
     * cropped file exists.
     */
    private String mCropPath;

    /**
     * File the camera capture is written to; set before the capture starts, because the result
     * handler reads it to load the photo.
     */
    String mPhotoPath;
    String mLiveTitle;

    private Camera mCameraTemplate;

    /**
     * First taken from the intent, then replaced in onResume by the stored user id when logged in;
     * sent as the "uid" header.
     */
    String uid;
    public static final String UID = "uid";
    public static final String PIC = "pic";
    /**
     * Labels paired by index with bottomCameraIds; the dialog reports the id of the tapped label.
     */
    private static String[] bottomCameraStrs = {"相机", "相册"};
    private static int[] bottomCameraIds = {4112, 65568};

    /**
     * Remote cover URL from the intent, used when the user has not set a cropped cover.
     */
    String pic;

    /**
     * Built in onResume from the create-room URL plus the access token, so it is set before any
     * button can be clicked.
     */
    private String uploadUrl;
    private BottomDialog mBottomDialog;

    LoadingDialog mLoading;

    @Override
    public int layoutID() {
        return R.layout.activity_live_prepare;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播准备页面");
        MobclickAgent.onPause(this);
        // Releasing here means the camera is freed while the picker or crop screen is in front;
        // onResume reopens it.
        closeCamera();
    }

    @Override
    public void init() {
        tv_bg_live.setSurfaceTextureListener(this);
        iv_template.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        btn_start_live.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        uid = getIntent().getStringExtra(UID);
        pic = getIntent().getStringExtra(PIC);
        aspectFrameLayout.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        mLoading = LoadingDialog.getLoadingDialog(this, "请稍候", false, false);
        mBottomDialog = new BottomDialog(this);
        mBottomDialog.setItems(bottomCameraStrs, bottomCameraIds);
        // The ids here must match bottomCameraIds: 4112 starts a capture into a timestamp-named
        // PNG, and 65568 opens the gallery with request code 101.
        mBottomDialog.setOnItemClickListener(i -> {
            switch (i) {
                case 4112:
                    String filename = System.currentTimeMillis() + ".png";
                    mPhotoPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + filename;
                    PhotoUtils.fromCapture(this, PhotoUtils.MYCALL_PHOTOS_DIR, filename);
                    break;
                case 65568:
                    Intent i1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i1, 101);
                    break;
            }
            // Runs after either choice, so the dialog is dismissed before the other activity
            // appears.
            mBottomDialog.close();
        });
        // Clearing the in-memory token makes onResume read the token from SettingPreference.
        ListHolder.INSTANCE.LOGIN_TOKEN = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_prepare_close:
                finish();
                break;
            case R.id.iv_template:
                hideKeyBoard();
                mBottomDialog.show();
                break;
            case R.id.img_cancel:
                MobclickAgent.onEvent(mActivity, "LiveReadyCloseLive");
                cancelImg();
                break;
            case R.id.btn_start_live:
                MobclickAgent.onEvent(mActivity, "LiveReadyStartLive");
                startLive();
                break;
        }
    }

    /**
     * Deletes the cropped file if present and clears mCropPath in both branches, so startLive
     * falls back to pic.
     */
    private void cancelImg() {
        File file = new File(mCropPath);
        if (file.exists()) {
            file.delete();
            mCropPath = "";
        } else {
            mCropPath = "";
        }
        img_cancel.setVisibility(View.INVISIBLE);
        // mCropPath is now empty, so the view gets R.mipmap.cover as the image passed for a
        // missing file.
        GlideConfig.getInstance(this).display(new File(mCropPath), iv_template, R.mipmap.cover, false, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, captures or crops fall through, leaving mCropPath and the shown cover
        // unchanged.
        if (resultCode == RESULT_OK) {
            MobclickAgent.onEvent(mActivity,"LiveReadySetCover");
            String filename;
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String picturePath = null;
                        // For content URIs the file path comes from the DATA column of the media
                        // query; other URIs are taken as file URIs and their path is used
                        // directly.
                        if (selectedImage.toString().contains("content")) {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // Guards against an empty cursor or a provider without a DATA
                                // column, leaving picturePath null so the toast below is shown.
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                                cursor.close();
                            }
                        } else {
                            picturePath = selectedImage.getPath();
                        }
                        if (picturePath == null) {
                            showToast("获取图片失败");
                            return;
                        }

                        Uri uri = Uri.fromFile(new File(picturePath));
                        filename = System.currentTimeMillis() + ".jpg";
                        // mCropPath is set before the crop starts so that the completed crop (case
                        // 301) displays this same file; the crop is 1:1 at 300 by 300.
                        mCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + filename;
                        PhotoUtils.startPhotoCrop(this, uri, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, filename);
                    } else {
                        Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 201:
                    // Reads the rotation of the captured photo at mPhotoPath; a non-zero value
                    // means the bitmap is rotated and saved to a new timestamped PNG before
                    // cropping.
                    int degree = PhotoUtils.readPictureDegree(mPhotoPath);
                    Uri uri;
                    File file;
                    if (degree != 0) {
                        Toast.makeText(this, "图片处理中", Toast.LENGTH_SHORT).show();
                        Bitmap bitmap = PhotoUtils.rotateBitmap(mPhotoPath, degree);
                        filename = System.currentTimeMillis() + ".png";
                        String tempCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + filename;
                        PhotoUtils.writeBitmapToPath(bitmap, PhotoUtils.MYCALL_PHOTOS_DIR, filename);
                        file = new File(tempCropPath);
                    } else {
                        file = new File(mPhotoPath);
                    }
                    // Either the rotated copy or the original capture is handed to the same 300 by
                    // 300 crop as the gallery path.
                    uri = Uri.fromFile(file);
                    filename = System.currentTimeMillis() + ".png";
                    mCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + filename;
                    PhotoUtils.startPhotoCrop(this, uri, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, filename);
                    break;

                //裁剪完成
                case 301:
                    // Shows the cropped file and reveals the cancel button, which cancelImg hides
                    // again.
                    GlideConfig.getInstance(this).display(new File(mCropPath), iv_template, R.mipmap.cover, true, 4);
                    img_cancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    private void startLive() {
        // The button text acts as a progress label; error paths and onResume set it back to the
        // start text.
        btn_start_live.setText("准备好啦，美美的我来啦～");
        mLiveTitle = ed_live_title.getText().toString().trim();
        // An empty trimmed title is replaced by a fixed default title.
        if (mLiveTitle.length() < 1 || mLiveTitle == null) {
            mLiveTitle = "今天的直播很有意思哦~";
        }

        // A null, empty or deleted crop path falls back to the intent's remote cover URL.
        if (mCropPath == null || mCropPath.length() < 1 || !new File(mCropPath).exists()) {
            mCropPath = pic;//默认参数设为网络图片地址
        }
        createRoom(mLiveTitle, mCropPath);
    }


    private void createRoom(String title, String imgPath) {
        mLoading.show();
        //判断封面是否为网络图片
        if (imgPath.startsWith("http://")) {
            // Requests a square bitmap sized to the screen width, e.g. 1080 by 1080 on a
            // 1080-pixel-wide screen.
            int size = Utils.getScreenWidth(this);
            Glide.with(this)
                    .asBitmap()
                    .load(imgPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            // The same file name is used on each attempt, so an earlier downloaded
                            // cover is overwritten.
                            String finalPath = ConfigManager.getCachePath(VideoLivePrepareActivity.this, 1024) + "default.png";
                            try {
                                Utils.saveImageToSD(VideoLivePrepareActivity.this, finalPath, resource, 100);
                                //延时一秒后上传
                                new Handler().postDelayed(() -> VideoLivePrepareActivity.this.update(title, finalPath), 1000);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mLoading.dismiss();
                                showToast("开启直播失败，请重新尝试");
                                btn_start_live.setText("开始直播");
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mLoading.dismiss();
                            // If the download fails, a bundled default image written to a file is
                            // uploaded instead; only when that file cannot be produced does the
                            // start fail.
                            File resFile = MagicFileChooser.resToFile(VideoLivePrepareActivity.this, R.mipmap.photo_default);
                            if (resFile != null) {
                                VideoLivePrepareActivity.this.update(title, resFile.getPath());
                            } else {
                                showToast("开启直播失败，请重新尝试");
                                btn_start_live.setText("开始直播");
                            }
                        }
                    });
        } else {
            update(title, imgPath);
        }
    }

    final void update(String title, String imgPath) {
        RequestParams params = new RequestParams(uploadUrl);
        if (imgPath.startsWith("http://")) {
            params.addBodyParameter("file", "adsw");
        } else {
            params.addBodyParameter("file", new File(imgPath));
        }
        // The user id travels as a request header named "uid", while the title and cover go in the
        // multipart body.
        params.addHeader(UID, uid);
        params.addBodyParameter("title", title);
        params.setMultipart(true);
        // onCache returning false means any cached response is not used, so only the network
        // result reaches onSuccess.
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String json) {
                return false;
            }

            @Override
            public void onSuccess(String json) {
                CreateLiveEntity result = new Gson().fromJson(json, CreateLiveEntity.class);
                // Response codes are compared as strings: "200" creates the room, "401" or "503"
                // sends the user to login, and "400_8" reports a banned account.
                if (result.getCode().equals("200")) {
                    Intent intent = new Intent(VideoLivePrepareActivity.this, VideoLivePushActivity.class);
                    // A success code without a room id is still treated as a failure; otherwise
                    // the room id, picture and stream JSON are passed to the push screen and this
                    // screen finishes.
                    if (!TextUtils.isEmpty(result.result.getId())) {
                        intent.putExtra("roomid", result.result.getId());
                        intent.putExtra("roomPic", result.result.getRoomPic());
                        intent.putExtra("rtmpUrl", result.result.getStreamJson());
                        startActivity(intent);

                        finish();

                    } else {
                        showToast("开启直播失败，请重新尝试");
                    }
                } else if ((result.getCode().equals("401") || result.getCode().equals("503"))) {
                    // The login flag is cleared before opening LoginActivity, so later screens see
                    // the user as logged out.
                    SettingPreference.saveLoginFlag(VideoLivePrepareActivity.this, false);
                    showToast(result.getMessage());
                    Intent intent = new Intent();
                    intent.setClass(VideoLivePrepareActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (result.getCode().equals("400_8")) {
                    showToast("你已被封号，请联系管理员");
                    // The flag is only cleared when a login and user info are both stored.
                    if (SettingPreference.isLogin(VideoLivePrepareActivity.this) && SettingPreference.getUserInfoData(VideoLivePrepareActivity.this) != null)
                        SettingPreference.saveLoginFlag(VideoLivePrepareActivity.this, false);
                }
                // Dismisses the loading dialog for every response code, including codes not
                // matched above.
                mLoading.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                showToast("开启直播失败，请重新尝试");
                mLoading.dismiss();
                btn_start_live.setText("开始直播");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            initCamera(surface);
        } catch (CameraOpenException e) {
            showCameraErrorAndFinish(getString(R.string.videorecording_dlg_title_cameraerror), getString(R.string.videorecording_error_camera_connect));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself after the camera
        // is closed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void initCamera(SurfaceTexture surface) throws CameraOpenException {
        //这里没有保存上次摄像头 每次使用都是默认
        int frontCameraId = Utils.isHasFontCamera(1);
        if (frontCameraId > -1) {
            mCameraTemplate = CameraHolder.instance().open(frontCameraId);
        } else {
            mCameraTemplate = CameraHolder.instance().open(CameraHolder.instance().getBackCameraId());
        }
        try {
            // Reads the parameters only as a probe; if that throws, the method returns before
            // attaching the preview.
            mCameraTemplate.getParameters().getPreviewSize();
            //调整预览画面大小
            tv_bg_live.setRotation(90);
            tv_bg_live.setLayoutParams(new FrameLayout.LayoutParams(Utils.getScreenHeight(VideoLivePrepareActivity.this), Utils.getScreenWidth(VideoLivePrepareActivity.this), Gravity.CENTER));
            tv_bg_live.setScaleY(1.5f);
            tv_bg_live.setScaleX(1.5f);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // If the texture cannot be attached the IOException is ignored and startPreview still
            // runs.
            mCameraTemplate.setPreviewTexture(surface);
        } catch (IOException ignored) {
        }
        mCameraTemplate.startPreview();
        // The preview view is made fully opaque once the preview has started.
        tv_bg_live.setAlpha(1);
    }

    private void closeCamera() {
        if (mCameraTemplate != null) {
            // Locks the camera before CameraHolder releases it; the field is nulled so onResume
            // knows to reopen.
            mCameraTemplate.lock();
            CameraHolder.instance().release();
            mCameraTemplate = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListHolder.INSTANCE.topActivity = VideoLivePrepareActivity.class.getName();
        MobclickAgent.onPageStart("直播准备页面");
        MobclickAgent.onResume(this);

        btn_start_live.setText("开始直播");

        // A TextureView whose surface already exists does not call onSurfaceTextureAvailable
        // again, so after a pause the camera is reopened here by hand.
        if (mCameraTemplate == null && tv_bg_live.isAvailable()) {
            onSurfaceTextureAvailable(tv_bg_live.getSurfaceTexture(), tv_bg_live.getWidth(), tv_bg_live.getHeight());
        }

        // Prefers the in-memory token and falls back to the stored one when it is empty.
        String token = ListHolder.INSTANCE.LOGIN_TOKEN;
        if (TextUtils.isEmpty(token)) {
            token = SettingPreference.getToken(VideoLivePrepareActivity.this);
        }

        // A logged-in user's stored id overrides the uid passed in the intent.
        if (SettingPreference.isLogin(this)) {
            UserInfoData ui = SettingPreference.getUserInfoData(this);
            if (ui != null)
                this.uid = ui.getId();
        }
        uploadUrl = NetConfig.Live.CREATE_ROOM_URL + "?access_token=" + token;
    }

    private void showCameraErrorAndFinish(String title, String message) {
        VideoLivePrepareActivity.showFatalErrorAndFinish(this, title, message);
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button finishes the given activity, so the
     * user must leave the screen.
     */
    public static void showFatalErrorAndFinish(final Activity activity, String title, String message) {
        DialogInterface.OnClickListener buttonListener = (di, i) -> activity.finish();
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("确定", buttonListener)
                .show();
    }
}
