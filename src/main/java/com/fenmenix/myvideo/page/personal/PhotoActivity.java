/*
 * Shows a user's avatar as a full-width square and, for the current user, replaces it from the
 * camera or the gallery. The chosen image goes through onActivityResult: a gallery pick or a
 * camera shot (the 201 branch) is sent to cropping, and the 301 branch shows croppedPhotoPath and
 * uploads it with uploadToOss. The upload needs the OSS client that fetchStsToken builds
 * asynchronously from init, so the credentials must arrive before any upload. A successful upload
 * passes the object key to uploadHeadPic, which reports it to the server and posts a refresh
 * event. For other users only the save button shows, and downloaded paths that arrive on the event
 * bus are added to the gallery.
 */
package com.fenmenix.myvideo.page.personal;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.PersonInfoPageActivity;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;

public class PhotoActivity extends BaseActivity {

    private static final String TAG = PhotoActivity.class.getName();

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    LiveToolbar toolBar;
    @BindView(R.id.ap_photo_iv) ImageView ap_photo_iv;
    @BindView(R.id.ap_btn_ll) LinearLayout ap_btn_ll;
    @BindView(R.id.ap_to_camera_rl) RelativeLayout ap_to_camera_rl;
    @BindView(R.id.ap_save_sdcard_rl) RelativeLayout ap_save_sdcard_rl;
    @BindView(R.id.ap_to_photo_rl) RelativeLayout ap_to_photo_rl;

    /**
     * Registered under "photo_download_complete_observable" in init and unregistered with the same
     * key in onDestroy.
     */
    private Observable<String> downloadCompleteObservable;

    private String photoUrl;
    /**
     * Screen width in pixels. It is used both as the image height, which makes the view square,
     * and as Glide's override size in both directions.
     */
    private int screenSize;
    private String userId;
    private String nickName;
    /**
     * Started in onCreate and finished through exit() by both the toolbar's navigation button and
     * the back key.
     */
    private com.kogitune.activity_transition.ExitActivityTransition photoViewer;

    private UserInfoData userInfo;

    /**
     * Request code for the gallery pick, 0x65 (101 in decimal). It is checked in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 0X65;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the enter transition onto ap_photo_iv for 200 ms, passing savedInstanceState along
        // to the transition library.
        photoViewer = com.kogitune.activity_transition.ActivityTransition.with(getIntent()).duration(200).to(ap_photo_iv).start(savedInstanceState);
    }

    ClipboardManager clipboardManager;
    /**
     * Prefix built once, when the instance is created: a fixed folder plus today's date string
     * with every dot replaced by a dash, ending in a slash. uploadToOss appends the device id and
     * a file name to it.
     */
    private String objectKey = "data/userHeadPic/" + DateUtils2.getToday().replace(".", "-") + "/";
    /**
     * Set just before each crop is started, and read by the 301 branch to show and upload the
     * result.
     */
    private String croppedPhotoPath;
    /**
     * Set by toCameraClick before the camera starts. The 201 branch stops with a toast if it is
     * still null.
     */
    private String cameraFilePath;

    @Override
    public void init() {
        // With a translucent status bar, closeFitSystemWindows is applied to coordinatorLayout.
        if (isStatusBarTranslucent()) {
            closeFitSystemWindows(coordinatorLayout);
        }

        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        /** To set height/width ratio as 1:1 of ap_photo_iv */
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ap_photo_iv.getLayoutParams();
        // Height is set to the screen width, so together with the width the layout gives, the
        // avatar view is square.
        layoutParams.height = CommonUtils.getScreenWidth(this);
        ap_photo_iv.setLayoutParams(layoutParams);
        screenSize = CommonUtils.getScreenWidth(this);

        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        photoUrl = getIntent().getStringExtra("photoUrl");
        fromPage = getIntent().getStringExtra("fromWhichPage");

        // Only the current user gets the camera and gallery buttons. For anyone else both are
        // hidden, and a weight sum of 1 lets the single save button take the whole row.
        if (CommonUtils.isCurrentUser(this, userId)) {
            toolBar.setTitle("我的头像");
            // userInfo is loaded only on the current-user branch and stays null otherwise.
            userInfo = SettingPreference.getUserInfo(getApplicationContext());
        } else {
            toolBar.setTitle(nickName + "的头像");
            ap_btn_ll.setWeightSum(1f);
            ap_to_camera_rl.setVisibility(View.GONE);
            ap_to_photo_rl.setVisibility(View.GONE);
            ap_save_sdcard_rl.setVisibility(View.VISIBLE);
        }

        GlideWrapper.forContext(getContext())
                .loadDrawable(photoUrl)
                .setPlaceholderRes(R.mipmap.photo_default)
                .setErrorRes(R.mipmap.photo_default)
                .setOverrideSize(screenSize, screenSize)
                .into(ap_photo_iv);

        toolBar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoViewer.exit((Activity) getContext());
            }
        });

        // The filter passes only non-null paths, so onEvent can cast the event to String. Events
        // are handled on the main thread, where the snackbar and broadcast are issued.
        downloadCompleteObservable = EventBusHolder.getInstance().register("photo_download_complete_observable", String.class);
        downloadCompleteObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(PhotoActivity::mapString)
                .subscribe(new EventSubscriber() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override protected void onEvent(Object event) {
                        saveImageToGallery((String) event);
                    }

                    protected void saveImageToGallery(String localPath) {
                        try {
                            File toWrite = new File(localPath);
                            // Only an existing regular file is saved. For any other path nothing
                            // is shown and nothing is inserted.
                            if (toWrite != null && toWrite.isFile()) {
                                // The snackbar names the cache directory for type 1024, the same
                                // value that toSaveClick passes to downloadFile. The "复制路径" action
                                // copies the file's full path, not this directory.
                                String localPathDescription = CacheDirs.getTypedCachePath(PhotoActivity.this, 1024);
                                localPathDescription = "图片已保存至" + localPathDescription;
                                showSnackbar(coordinatorLayout,
                                        localPathDescription,
                                        "复制路径",
                                        view -> copyToClipboard(localPath, view));
                                // Save the photo to gallery
                                try {
                                    // Adds a gallery entry from the file. A FileNotFoundException
                                    // is only printed, and the scan broadcast below is still sent.
                                    MediaStore.Images.Media.insertImage(
                                            getContentResolver(),
                                            toWrite.getAbsolutePath(),
                                            toWrite.getName(),
                                            null);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // update photo album with the newest photo
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + localPath)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Started last in init and finished asynchronously. An upload attempted before the
        // credentials are in place finds ossClient null.
        fetchStsToken();
    }

    /**
     * Filter predicate for the download event stream: true for any non-null path.
     */
    static Boolean mapString(String path) {
        return path != null;
    }

    /**
     * The view argument is not used. The clip has no label and holds just the path text.
     */
    final void copyToClipboard(String path, View view) {
        ClipData clip = ClipData.newPlainText(null, path);
        clipboardManager.setPrimaryClip(clip);
        PhotoActivity.this.showMessage(R.string.edit_had_copy_clipboard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check, together with clearing the field, means a second onDestroy call would
        // not unregister again.
        if (downloadCompleteObservable != null) {
            EventBusHolder.getInstance().unregister("photo_download_complete_observable", downloadCompleteObservable);
            downloadCompleteObservable = null;
        }
    }

    /**
     * 去相机
     */
    @OnClick(R.id.ap_to_camera_rl) void toCameraClick() {
        // The file name is the current time in milliseconds plus ".png". The path is recorded
        // before takePhoto, so the 201 branch can find the same file.
        String cameraFileName = System.currentTimeMillis() + ".png";
        cameraFilePath = PhotoUtils.lastPhotoPath + File.separator + cameraFileName;
        PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, cameraFileName);
    }

    /**
     * 去相册
     */
    @OnClick(R.id.ap_to_photo_rl) void toPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A toast is shown instead when no app can handle ACTION_PICK for images.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("请检查相册是否可用！");
        } else {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * 去保存
     */
    @OnClick(R.id.ap_save_sdcard_rl) void toSaveClick() {
        // Downloads photoUrl with type 1024, the same value the snackbar uses to name the save
        // directory.
        ApiClient.downloadFile(photoUrl, 1024, true);
    }

    @Override
    public void onBackPressed() {
        // Back goes through photoViewer.exit, the same call as the toolbar's navigation button,
        // instead of super.onBackPressed.
        photoViewer.exit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled camera, gallery or crop leaves
        // the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            File file;
            String path;
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // With no data or no URI, the failure message is shown and nothing is cropped.
                    if (data == null || data.getData() == null) {
                        showMessage(R.string.edit_img_load_fail);
                        break;
                    }

                    Uri picData = data.getData();
                    // The whole URI string is checked for "content", not only its scheme. Any
                    // other URI is read as a plain file path.
                    String scheme = picData.toString();
                    path = null;
                    if (scheme.contains("content")) {
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        // Looks up the file path in the DATA column. path stays null if the cursor
                        // is null, empty or has no such column, and the check below then reports
                        // failure.
                        Cursor cursor = getContentResolver().query(picData, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                path = cursor.getString(columnIndex);
                            }
                            cursor.close();
                            cursor = null;
                        }
                    } else {
                        path = picData.getPath();
                    }
                    if (path == null) {
                        showMessage(R.string.edit_img_load_fail);
                        return;
                    }
                    file = new File(path);
                    String albumFileName = System.currentTimeMillis() + ".jpg";
                    // croppedPhotoPath is set before cropImage starts, so the 301 branch loads
                    // this same file. The crop is 1:1 with 640×640 output.
                    croppedPhotoPath = PhotoUtils.lastPhotoPath + File.separator + albumFileName;
                    PhotoUtils.cropImage(this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, albumFileName);
                    break;
                case 301:
                    // The 301 branch shows the cropped file right away, before its upload
                    // finishes.
                    GlideWrapper.forContext(getContext())
                            .loadDrawable(croppedPhotoPath)
                            .setPlaceholderRes(R.mipmap.photo_default)
                            .setErrorRes(R.mipmap.photo_default)
                            .setOverrideSize(screenSize, screenSize)
                            .into(ap_photo_iv);
                    uploadToOss(croppedPhotoPath);
                    break;
                case 201:
                    if (cameraFilePath == null) {
                        CommonUtils.showToast("获取图片失败,请稍后重试");
                        return;
                    }
                    // A non-zero EXIF rotation is applied to the bitmap first. The rotated copy is
                    // saved under a new timestamped .png, and that copy is what gets cropped.
                    int orientation = PhotoUtils.readExifRotation(cameraFilePath);
                    if (orientation != 0) {
                        Toast.makeText(this, R.string.edit_img_hand_in, Toast.LENGTH_SHORT).show();
                        bitmap = PhotoUtils.loadRotatedBitmap(cameraFilePath, orientation);
                        String cameraRotatedFileName = System.currentTimeMillis() + ".png";
                        String cameraRotatedFilePath = PhotoUtils.lastPhotoPath + File.separator + cameraRotatedFileName;
                        PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, cameraRotatedFileName);
                        file = new File(cameraRotatedFilePath);
                    } else {
                        file = new File(cameraFilePath);
                    }
                    // The crop output gets its own timestamped name, separate from the camera
                    // file.
                    String cameraFileName = System.currentTimeMillis() + ".png";
                    croppedPhotoPath = PhotoUtils.lastPhotoPath + File.separator + cameraFileName;
                    PhotoUtils.cropImage(this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, cameraFileName);
                    break;
            }
        }
    }

    /**
     * Sends the new avatar key to the server. doOnTerminate runs on success and on error alike, so
     * the refresh event is posted even when the server call fails.
     */
    private void uploadHeadPic(final String headPicUrl) {
        uploadSubscription = ApiClient2.uploadUserInfo(headPicUrl)
                 .observeOn(AndroidSchedulers.mainThread())
                 .doOnTerminate(new Action0() {
                     @Override public void call() {
                         if(!uploadSubscription.isUnsubscribed()){
                             uploadSubscription.unsubscribe();
                         }

                         // The refresh event key depends on which page opened this one, passed in
                         // the "fromWhichPage" extra. Any page other than PersonInfoPageActivity
                         // gets the second key.
                         if(TextUtils.equals(fromPage, PersonInfoPageActivity.class.getName())){
                             EventBusHolder.getInstance().post("ref_mine_photo_observable", headPicUrl);
                         }else{
                             EventBusHolder.getInstance().post("ref_ppa_photo_obaservable", headPicUrl);
                         }

                     }
                 })
                .subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onResult((BaseResult) o);
            }

            public void onResult(BaseResult result) {
                // A success message is shown when the server accepts the result; otherwise the
                // server's own message appears in a toast.
                if (result.isOk()) {
                    showMessage(R.string.edit_head_img_upload_success);
                } else {
                    showToast(result.getMsg());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                // Transport or parse errors show the throwable's message in a toast.
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Filled in init from the "fromWhichPage" intent extra, and read only in uploadHeadPic.
     */
    private String fromPage;

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking. onPageStart here pairs with onPageEnd under the same name in
        // onPause.
        MobclickAgent.onPageStart("头像页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("头像页");
    }

    //----------------------------------------------------------------------------------------------
    // OSS upload
    //----------------------------------------------------------------------------------------------

    private OSS ossClient;
    private String endpoint;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private boolean ossReady = false;
    /**
     * Assigned from subscribe in uploadHeadPic and unsubscribed in its doOnTerminate.
     */
    private Subscription uploadSubscription;


    private void uploadToOss(String uploadFilePath) {
        // The key is the prefix, the device id and a timestamp file name, with no slash between
        // the last two. For example, a prefix P/, device ABC and time 123 give "P/ABC123.jpg".
        String key_P = objectKey + CommonUtils.getDeviceId(getApplicationContext());
        String key_U = System.currentTimeMillis() + ".jpg";
        final String objectkey = key_P + key_U;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectkey, uploadFilePath);
        // If the STS credentials have not yet produced a client, the user sees a toast and the
        // activity closes without uploading.
        if (ossClient == null) {
            Toast.makeText(this, getString(R.string.str_oss_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    onUploadSuccess(request, result);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    onUploadFailure(request, clientException, serviceException);
                }

                public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("glc", "upLoadSuccess");
                    // 上传成功后调用
                    uploadHeadPic(objectkey.replace("data", "").toString());
                }

                public void onUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                    // A failed upload only shows a toast. The cropped image stays on screen, and
                    // the server record is not changed.
                    CommonUtils.showToast("头像上传失败");
                }
            });
        }

    }

    /**
     * 重试t次失败后，将不再重试
     */
    private int tokenRetryCount = 1;

    /**
     * Requests STS credentials and copies them into the fields. A client is built only when all
     * five are non-empty. Errors trigger the limited retry.
     */
    private void fetchStsToken() {
        ApiClient2.getStsToken()
                .subscribe(new Action1() {

                    @Override public void call(Object o) {
                        onStsToken((NewBaseResult<StsToken>) o);
                    }

                    public void onStsToken(NewBaseResult<StsToken> stsResult) {
                        StsToken sts = stsResult.getResult();
                        endpoint = sts.Endpoint;
                        bucketName = sts.Bucket;
                        accessKeyId = sts.AccessKeyId;
                        accessKeySecret = sts.AccessKeySecret;
                        securityToken = sts.SecurityToken;
                        // The client is built only when endpoint, bucket, key id, secret and token
                        // are all non-empty. Otherwise ossClient keeps its previous value, which
                        // is null until a client is built.
                        boolean stsInfoIsCorrect = !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(accessKeyId)
                                && !TextUtils.isEmpty(accessKeySecret) && !TextUtils.isEmpty(securityToken);
                        if (stsInfoIsCorrect) {
                            ossReady = true;
                            initOssClient();
                        } else {
                            ossReady = false;
                        }
                    }
                }, new Action1() {

                    @Override public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        ossReady = false;
                        // Each failure calls fetchStsToken again until tokenRetryCount reaches 3.
                        if (tokenRetryCount < 3) {
                            fetchStsToken();
                            tokenRetryCount++;
                        }
                    }
                });
    }

    /**
     * Builds the client from the fetched endpoint and the STS key id, secret and token. Call it
     * only after fetchStsToken has filled and checked those fields.
     */
    private void initOssClient() {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Turns on the OSS SDK's logging for every client built here.
        OSSLog.enableLog();

        ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
    }


    /**
     * Shows a long-duration snackbar in the given layout, with one action button.
     */
    private void showSnackbar(CoordinatorLayout layout, String text, String actionText, View.OnClickListener action) {
        Snackbar.make(layout, text, Snackbar.LENGTH_LONG).setAction(actionText, action).show();
    }
}
