/*
 * Uploads a local image to OSS using temporary STS credentials. requestStsToken fetches the
 * credentials and, when all five fields are present, builds the OSS client; uploads can only
 * succeed after that, since uploadToOss reports failure while the client is null. uploadImage
 * starts a worker thread that posts the loading dialog and calls uploadToOss, which compresses the
 * file, derives a unique object key and puts it asynchronously. Results reach the UploadCallback,
 * while dialog and toast work is posted through the WeakHandler.
 */
package com.fenmenix.myvideo.livenew.certification;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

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
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.io.File;

public class OssImageUploader {
    /**
     * These five fields are copied from the STS token response; bucketName is also used for every
     * put.
     */
    private String endpoint;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    /**
     * Set true only when all five STS fields are non-empty, at which point the OSS client has just
     * been built.
     */
    private boolean tokenReady = false;

    /**
     * Counts STS requests; the error handler re-requests only while it is below 3.
     */
    private int retryCount = 1;

    private OSS ossClient;

    private String objectKey;
    private Context mContext;

    private LoadingDialog loadingDialog;
    private com.badoo.mobile.util.WeakHandler handler;

    public OssImageUploader(String objectKey, Context context) {
        this.objectKey = objectKey;
        mContext = context;
        loadingDialog = LoadingDialog.create(mContext, "上传图片中...", false, false);
        handler = new com.badoo.mobile.util.WeakHandler();
    }

    public void requestStsToken() {
        ApiClient2
                .getStsToken()
                .subscribe(new rx.functions.Action1<NewBaseResult<StsToken>>() {
                    @Override
                    public void call(NewBaseResult<StsToken> newBaseResult) {
                        StsToken result = newBaseResult.getResult();
                        if (result == null) {
                            tokenReady = false;
                            return;
                        }
                        endpoint = result.Endpoint;
                        bucketName = result.Bucket;
                        accessKeyId = result.AccessKeyId;
                        accessKeySecret = result.AccessKeySecret;
                        securityToken = result.SecurityToken;

                        // An empty value in any field leaves tokenReady false and keeps any
                        // existing ossClient unchanged.
                        if(TextUtils.isEmpty(endpoint)
                                || TextUtils.isEmpty(bucketName)
                                || TextUtils.isEmpty(accessKeyId)
                                || TextUtils.isEmpty(accessKeySecret)
                                || TextUtils.isEmpty(securityToken)) {
                            tokenReady = false;
                        } else {
                            tokenReady = true;

                            initOssClient();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tokenReady = false;
                        // 最多请求3次
                        if(retryCount < 3) {
                            requestStsToken();
                            retryCount ++;
                        }
                    }
                });
    }

    private void initOssClient() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // 开启OSS日志
        OSSLog.enableLog();

        // Replaces any earlier client, so a later token refresh applies to the next upload.
        ossClient = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    /** 图片上传回调 */
    public interface UploadCallback {
        /** 上传成功时的回调 */
        void onUploaded(String imageUrl);
        /** 上传失败时的回调 */
        void onFailed();
    }

    /** 在子线程中上传图片 */
    public void uploadImage(final String imageFilePath, final UploadCallback callback) {
        // uploadToOss compresses the image, so it runs on a new thread, and the dialog show is
        // posted through handler instead of running here.
        new Thread() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                });

                // The show is only posted, but every later hide is posted through the same handler
                // and queues behind it, so the posted show always runs before a later posted hide.
                uploadToOss(imageFilePath, callback);
            }
        }.start();

    }

    /**
     * Synchronized on the uploader, so concurrent uploadImage calls compress and submit one at a
     * time; the asynchronous put itself is not held by the lock.
     */
    public synchronized void uploadToOss(String mDatafilePath, final UploadCallback callback) {
        // Example: objectKey "data/id/", device id "abc" and time 123 give "data/id/abc123.jpg";
        // the millisecond stamp keeps repeated uploads from one device apart.
        final String ossPath = objectKey + CommonUtils.getDeviceId(mContext) + System.currentTimeMillis() + ".jpg";
        CommonUtils.logError("ossPath", "ossPath =" + ossPath);
        CommonUtils.logError("ossPath", "ossPath DIY_PIC_IP=" + ApiConfig.ossDataUrl);
        CommonUtils.logError("ossPath", "ossPath threadName=" + Thread.currentThread().getName());
        // The compressed copy goes to livetemp/ on external storage under a millisecond-stamped
        // .png name, separate from the .jpg object key.
        final String imgTempName = System.currentTimeMillis() + ".png";
        final String outdir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "livetemp/";

        CommonUtils.logError("ossPath", "outfilename =" + imgTempName);
        CommonUtils.logError("ossPath", "outdir =" + outdir);

        // A null result means compression failed; the upload then stops and reports failure.
        final String mTmpUpdateLogo = ImageUtils.compressToFileSize(mDatafilePath, imgTempName, 1, mContext, outdir);

        /** 上传头像 */
        if (mTmpUpdateLogo == null) {
            onUploadFailed(callback);
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, ossPath, mTmpUpdateLogo);

        // A null client means requestStsToken has not yet succeeded; the failure callback then
        // runs directly on this calling thread.
        if(ossClient==null) {
            // 可能在子线程调用，提示需切到主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(R.string.str_oss_error), Toast.LENGTH_SHORT).show();
                }
            });
            hideLoading();
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // Both outcomes arrive through the OSS completion callback, and the UploadCallback is
        // called from there rather than through handler.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();

                if (callback != null) {
                    // String.replace removes every "data" substring from the key, e.g.
                    // "data/id/abc123.jpg" becomes "/id/abc123.jpg"; that shortened key is what
                    // the caller receives.
                    callback.onUploaded(ossPath.replace("data", "").toString());
                }
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailed(callback);

            }
        });
    }

    /** 图片上传失败，回调 */
    private void onUploadFailed(final UploadCallback callback) {
        hideLoading();
        // The toast is posted through handler, but callback.onFailed runs right away on the
        // calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToast("头像上传失败");
            }
        });

        if(callback!=null) {
            callback.onFailed();
        }
    }

    /** 关闭loading界面 */
    public void hideLoading() {
        // The isShowing check and the dismissal are both posted through handler.
        if (loadingDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }
}
