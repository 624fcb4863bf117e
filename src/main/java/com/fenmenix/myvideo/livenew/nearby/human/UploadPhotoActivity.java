/*
 * Lets the user pick or take one photo, crops it, uploads it, and submits the returned URL to
 * NearbyApi.uploadPic for a check. On launch it reads the status and URL extras and picks the
 * screen state to show. The photo or the bottom button opens a bottom menu with gallery and camera
 * entries. Both sources return through onActivityResult and are sent to a crop whose output path
 * is stored in outputPath, and the result handled under 301 starts the upload. The uploader's
 * callbacks move to the UI thread, and an OK check switches to the success state and sets the
 * activity result, so pick or capture, then crop, upload and check must run in that order.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.nearby.NearbyApi;
import com.fenmenix.myvideo.livenew.nearby.NearbyPhotoUploader;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.model.PictureMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenuFactory;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuModel;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.OnMenuClick;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.cache.UserSession;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class UploadPhotoActivity extends BaseActivity implements NearbyPhotoUploader.UploadCallback {
    /**
     * Used only for the gallery intent, and must stay distinct from 201 and 301, which
     * onActivityResult also handles.
     */
    private final static int PICK_REQUEST_CODE = 1;
    /**
     * Read on launch, written into the result intent, and rewritten into the activity's own intent
     * after a successful check.
     */
    public static final String STATUS_EXTRA = "status";
    public static final String PHOTO_URL_EXTRA = "photo_url";
    /**
     * Holds different values over time: the URL from the launch intent, then the local file
     * openCamera writes to, then the server URL accepted by the check.
     */
    private String photoUrl;
    /**
     * Values 2 and -1 select special states in initView; any other value falls through to the
     * branch that checks the photo URL.
     */
    private int status;
    private ImageView photoImageView;
    private TextView startDiscoverTextView;
    private TextView toast1TextView;
    private TextView toast2TextView;
    private ImageView bigPhotoBgImageView;
    private TextView nickTextView;
    /**
     * Created lazily by uploadCover on the first upload and reused after that, with this activity
     * as its callback.
     */
    private NearbyPhotoUploader nearbyPresenter;
    private ImageView photoCoverImageView;
    /**
     * Path the crop is told to write to, set before each crop starts so the 301 branch uploads
     * that file; for status -1 it holds the prefixed URL instead.
     */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        Intent intent = getIntent();
        photoUrl = intent.getStringExtra(PHOTO_URL_EXTRA);
        // The default 3 matches neither 2 nor -1, so a launch without the extra shows the existing
        // photo if a URL is present, or else the layout as inflated.
        status = intent.getIntExtra(STATUS_EXTRA, 3);
        initView();
    }

    /**
     * This class never assigns menu, yet every showDialog and dismiss call below dereferences it.
     */
    @MenuModel(PictureMenu.class)
    private BottomMenu menu;

    private void initView() {
        photoImageView = (ImageView) findViewById(R.id.photo_iv);
        startDiscoverTextView = (TextView) findViewById(R.id.start_discover_tv);
        toast1TextView = (TextView) findViewById(R.id.toast1_tv);
        toast2TextView = (TextView) findViewById(R.id.toast2_tv);
        bigPhotoBgImageView = (ImageView) findViewById(R.id.big_photo_bg_iv);
        nickTextView = (TextView) findViewById(R.id.nick_tv);
        photoCoverImageView = (ImageView) findViewById(R.id.photo_cover_iv);
        findViewById(R.id.gender_iv).setVisibility(View.INVISIBLE);

        photoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddPictureClick(v);
            }
        });
        BottomMenuFactory.bindActivity(this);
        LiveToolbar toolbar = (LiveToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadPhotoActivity.this.onBackClick(v);
            }
        });

        // For example, status 2 shows the rejection text, -1 shows the success state, and 0 with a
        // non-empty URL shows the current photo with a change button.
        if (status == 2) {
            showPhotoNotQualified();
        } else if (status == -1) {
            // showUploadSuccess loads outputPath rather than photoUrl, so outputPath has to be set
            // before that call.
            outputPath = ImageUrls.prefixBaseUrl(photoUrl);
            showUploadSuccess();
        } else
            if (!TextUtils.isEmpty(photoUrl)) {
            showExistingPhoto();
        }

        // The result of getUserInfo is dereferenced directly.
        nickTextView.setText(UserSession.getUserInfo(this).getName());
    }

    final void onAddPictureClick(View view) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                "add_me_picture");
        menu.showDialog(this);
    }

    final void onBackClick(View view) {
        finish();
    }

    public void showExistingPhoto() {
        photoCoverImageView.setVisibility(View.GONE);
        loadPhoto(ImageUrls.prefixBaseUrl(photoUrl));
        toast2TextView.setVisibility(View.INVISIBLE);
        toast1TextView.setVisibility(View.INVISIBLE);
        startDiscoverTextView.setText(R.string.changePhoto);
        startDiscoverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangePhotoClick(view);
            }
        });
    }

    final void onChangePhotoClick(View v) {
        if (startDiscoverTextView != null) {
            // The event fires only while the button's displayed text equals the changePhoto
            // string, so changing that text or resource silently stops the report.
            if (getString(R.string.changePhoto).equals(startDiscoverTextView.getText().toString())) {
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "my_image_change_photo");
            }
        }
        menu.showDialog(this);
    }

    @OnMenuClick
    public void onMenuChildClick(View view) {
        // Any id other than the two menu entries starts nothing, but the menu is still dismissed
        // below.
        switch (view.getId()) {
            case R.id.picture_tv:
                pickFromGallery();
                break;
            case R.id.camera_tv:
                openCamera();
                break;
            default:
                break;
        }
        menu.dismiss();
    }

    private void openCamera() {
        // A timestamp name keeps each shot in a new file, and photoUrl is set to that path first
        // because the 201 branch reads it after the camera returns.
        String filename = System.currentTimeMillis() + ".png";
        photoUrl = PhotoUtils.lastPhotoPath + File.separator + filename;
        PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, filename);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // With no app able to handle the pick intent, a toast is shown instead of starting the
        // activity, which would otherwise throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("请检查相册是否可用！");
        } else {
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled pick, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_REQUEST_CODE:
                    if (data == null || data.getData() == null) {
                        Toast.makeText(UploadPhotoActivity.this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Uri uri = data.getData();
                    String path = null;
                    // A URI whose string contains "content" anywhere is resolved through the
                    // MediaStore DATA column; any other URI uses its path as is.
                    if (uri.toString().contains("content")) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                        if (actualimagecursor != null) {
                            int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                            // The path stays null when the cursor has no row or lacks the column,
                            // and the null check below then shows the failure toast.
                            if (actualimagecursor.moveToFirst() && actual_image_column_index >= 0) {
                                path = actualimagecursor.getString(actual_image_column_index);
                            }
                            // Closed whether or not a row was read.
                            actualimagecursor.close();
                        }
                    } else {
                        path = uri.getPath();
                    }
                    if (path == null) {
                        Toast.makeText(UploadPhotoActivity.this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final File file = new File(path);
                    String filename = System.currentTimeMillis() + ".jpg";
                    // Set before the crop starts so the later 301 result knows which file to
                    // upload; gallery crops get a .jpg name and camera crops a .png name.
                    outputPath = PhotoUtils.lastPhotoPath + File.separator + filename;
                    PhotoUtils.cropImage(this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, filename);
                    break;
                case 201:
                    // 拍照截图后返回
                    if (photoUrl == null) {
                        CommonUtils.showToast("获取图片失败,请稍后重试");
                        return;
                    }
                    final File photo;
                    // A nonzero rotation makes the code load a rotated bitmap, save it as a new
                    // timestamped PNG and crop that copy; a rotation of 0 crops the captured file
                    // directly.
                    int degree = PhotoUtils.readExifRotation(photoUrl);
                    if (degree != 0) {
                        Toast.makeText(this, R.string.edit_img_hand_in, Toast.LENGTH_SHORT).show();
                        Bitmap bitmap = PhotoUtils.loadRotatedBitmap(photoUrl, degree);
                        String rotationFileName = System.currentTimeMillis() + ".png";
                        // Built from the same directory and file name passed to saveBitmap, so the
                        // File below points at the saved copy.
                        String path1 = PhotoUtils.lastPhotoPath + File.separator + rotationFileName;
                        PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, rotationFileName);
                        photo = new File(path1);
                    } else {
                        photo = new File(photoUrl);
                    }
                    String filename1 = System.currentTimeMillis() + ".png";
                    outputPath = PhotoUtils.lastPhotoPath + File.separator + filename1;
                    PhotoUtils.cropImage(this, photo, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, filename1);
                    break;
                case 301:
                    //获取到图片截取编辑后的图片

                    uploadCover();
                    break;
            }
        }
    }

    private void uploadCover() {
        if (nearbyPresenter == null) {
            nearbyPresenter = new NearbyPhotoUploader();
            nearbyPresenter.setCallback(this);
        }
        PictureItem pictureItem = new PictureItem();
        // Only the path is filled in; the category passed to upload marks this as the nearby
        // cover.
        pictureItem.path = outputPath;
        nearbyPresenter.upload(pictureItem, NearbyPhotoUploader.PhotoCategory.NEARBY_COVER);
    }

    private void checkPhoto(final String url) {
        // The request runs on the computation scheduler and both handlers run on the main thread,
        // so they may touch views.
        RetrofitClientFactory.getDefaultClient().create(NearbyApi.class)
                .uploadPic(url)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object baseResult) {
                        onPhotoCheckResult(url, (BaseResult) baseResult);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleCheckError((Throwable) throwable);
                    }
                });
    }

    final void onPhotoCheckResult(String url, BaseResult baseResult) {
        if (baseResult.isOk()) {
            // photoUrl is replaced by the server URL only on an OK result, and that is the URL the
            // result intent returns.
            this.photoUrl = url;
            showUploadSuccess();
        } else {
            CommonUtils.showToast(baseResult.getMsg());
        }
    }

    /**
     * Static and view-free: it prints the stack trace and toasts the message, which can be null.
     */
    static void handleCheckError(Throwable throwable) {
        throwable.printStackTrace();
        CommonUtils.showToast(throwable.getMessage());
    }

    private void showUploadSuccess() {
        toast1TextView.setText(R.string.wellNewPhoto);
        toast2TextView.setText(R.string.startDiscover_);
        toast2TextView.setVisibility(View.VISIBLE);
        toast1TextView.setVisibility(View.VISIBLE);
        startDiscoverTextView.setText(R.string.startDiscover);
        photoCoverImageView.setVisibility(View.GONE);
        // Loads the local crop output (or the prefixed URL for status -1), not the server URL held
        // in photoUrl.
        loadPhoto(outputPath);
        Intent intent = new Intent();
        intent.putExtra(STATUS_EXTRA, 0);
        intent.putExtra(PHOTO_URL_EXTRA, photoUrl);
        // Rewrites this activity's own launch extras to status -1 and the new URL, the pair
        // initView treats as an already uploaded photo.
        getIntent().putExtra(STATUS_EXTRA, -1);
        getIntent().putExtra(PHOTO_URL_EXTRA, photoUrl);
        // The caller receives status 0 and the checked URL once this activity finishes.
        setResult(RESULT_OK, intent);
        startDiscoverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartExploreClick(view);
            }
        });
    }

    final void onStartExploreClick(View v) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "start_explore");
        finish();
    }


    private void showPhotoNotQualified() {
        toast1TextView.setText(R.string.yourPhotoNotTrueEnough);
        toast2TextView.setText(R.string.photoNotTrueUploadNewOne);
        startDiscoverTextView.setText(R.string.changePhoto);
        startDiscoverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNotTrueChangePhotoClick(view);
            }
        });
        photoCoverImageView.setVisibility(View.GONE);
        loadPhoto(ImageUrls.prefixBaseUrl(photoUrl));
    }

    final void onNotTrueChangePhotoClick(View v) {
        if (startDiscoverTextView != null) {
            // Same displayed-text check as onChangePhotoClick, reporting the same event.
            if (getString(R.string.changePhoto).equals(startDiscoverTextView.getText().toString())) {
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "my_image_change_photo");
            }
        }
        menu.showDialog(this);
    }

    private void loadPhoto(String url) {
        // Loads the same URL twice: a sharp copy into the photo view with the default image as
        // placeholder and error, and a blurred copy for the background.
        Glide.with(this).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.photo_default)
                        .error(R.mipmap.photo_default)
                ).into(photoImageView);

        Glide.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade(1000))
                .apply(new RequestOptions().transform(new BlurTransformation(this, 23, 4)))
                .into(new DrawableImageViewTarget(bigPhotoBgImageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // Sets the drawable as the view's background rather than its image
                        // content, so it fills the view's bounds.
                        bigPhotoBgImageView.setBackground(resource);
                    }
                });
    }

    final void onPhotoReady(final String url) {
        checkPhoto(url);
    }

    @Override
    public void onSuccess(final String url) {
        // runOnUiThread runs the call at once when already on the UI thread and posts it
        // otherwise, so the check always starts from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPhotoReady(url);
            }
        });
    }

    static void showToastMessage(String msg) {
        CommonUtils.showToast(msg);
    }

    @Override
    public void onError(final String msg) {
        // Only a toast of the uploader's message is shown, and the screen state stays unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage(msg);
            }
        });
    }
}
