/*
 * Uploads a picture to OSS storage and first fetches temporary STS credentials when no client is
 * cached. upload either uses the cached client or asks ApiClient2 for a token. That token goes
 * through TokenToClientFunc and TokenSubscribe into onTokenResult, which checks it, builds the
 * client and emits it. ClientReadyAction then hands the client to onClientReady, which caches it
 * and calls uploadPhoto, while failures reach onClientError through ErrorAction. uploadPhoto puts
 * the file asynchronously and reports the stored key or an error message to the UploadCallback. A
 * service-side failure clears the cached client, so the next upload fetches a fresh token.
 * onDestroy cancels the latest pending work.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.api.ApiClient2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * desc:附近模块相关图片上传
 */
public class NearbyPhotoUploader {
    /**
     * 图片上传分类
     */
    public static enum PhotoCategory {
        /**
         * Each value starts the object key. On success the leading "data" is removed from the key
         * before it is reported.
         */
        AVATAR("data/userHeadPic/"), //头像
        NEARBY_COVER("data/userHomePic/"), //附近页封面
        TRACK_VIDEO_PIC("data/videoPic/"), //视频封面照片
        ROOM_PIC("data/roomPic/"); //房间图片

        public String value;

        private PhotoCategory(String value) {
            this.value = value;
        }
    }

    /**
     * Filled in by createOssClient from the token and read by uploadPhoto, so it holds a value
     * only once a client has been built.
     */
    private String bucketName;
    /**
     * A null value means the next upload must fetch a token first. upload, onClientReady and
     * handleFailure read or write it while holding this instance's lock.
     */
    private OSSClient ossClient;
    private UploadCallback callback;
    /**
     * Each upload overwrites these two handles, and onDestroy cancels whatever they hold last.
     */
    private OSSAsyncTask uploadTask;
    private Subscription tokenSubscription;
    /**
     * Read once, when the uploader is created, and placed in every object key.
     */
    private String deviceId = CommonUtils.getDeviceId(Appli.getContext());


    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取{@link StsToken}并创建<code>OSSClient</code>
     *
     * @return 发出创建好的<code>OSSClient</code>
     */
    private Observable<OSSClient> getClientObservable() {
        // The network call emits a NewBaseResult, and flatMap swaps it for an observable that
        // emits either a built client or an error.
        return ApiClient2.getStsToken().flatMap(TokenToClientFunc.create(this));
    }

    @NonNull final Observable buildClientObservable(@NonNull NewBaseResult baseResult) {
        return Observable.create(TokenSubscribe.create(this, baseResult));
    }

    final void onTokenResult(@NonNull NewBaseResult baseResult, Subscriber subscriber) {
        // A client is emitted only when the result is OK and all five token fields are non-empty.
        // Otherwise the stream ends with onError and never emits a client.
        if (baseResult.isOk()) {
            StsToken token = (StsToken) baseResult.getResult();
            if (!TextUtils.isEmpty(token.Endpoint) && !TextUtils.isEmpty(token.Bucket) &&
                    !TextUtils.isEmpty(token.AccessKeyId) && !TextUtils.isEmpty(token.AccessKeySecret) &&
                    !TextUtils.isEmpty(token.SecurityToken)) {
                // Besides building the client, createOssClient records bucketName, which
                // uploadPhoto needs. onNext therefore comes before onCompleted.
                subscriber.onNext(createOssClient(token));
                subscriber.onCompleted();
            } else {
                subscriber.onError(new Throwable("\u6388\u6743\u5931\u8d25\u3002"));
            }
        } else {
            subscriber.onError(new Throwable("\u6388\u6743\u5931\u8d25\u3002"));
        }
    }

    /**
     * 创建OSS上传客户端
     *
     * @param token STS授权信息
     */
    private OSSClient createOssClient(@NonNull StsToken token) {
        bucketName = token.getBucket();
        OSSStsTokenCredentialProvider stsTokenCredentialProvider =
                new OSSStsTokenCredentialProvider(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken());
        ClientConfiguration configuration = new ClientConfiguration();
        // 1000 * 15 = 15000 ms, so both the connect and the socket timeout are 15 seconds.
        configuration.setConnectionTimeout(1000 * 15);
        configuration.setSocketTimeout(1000 * 15);
        // Allows up to 5 requests in flight and 2 retries after a failed request.
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        OSSLog.enableLog();
        return new OSSClient(Appli.getContext(), token.getEndpoint(), stsTokenCredentialProvider, configuration);
    }

    /**
     * 执行上传动作
     * @param photo 待上传图片
     * @param category 上传文件类型
     */
    public synchronized void upload(@NonNull PictureItem photo, PhotoCategory category) {
        // With no cached client, the photo and category are stored in ClientReadyAction and
        // uploaded once the token flow delivers a client.
        if (ossClient == null) {
            tokenSubscription = getClientObservable().subscribe(ClientReadyAction.create(this, photo, category),
                    ErrorAction.create(this));
        } else {
            uploadPhoto(photo, category);
        }
    }

    final synchronized void onClientReady(@NonNull PictureItem photo, PhotoCategory category,
                             OSSClient client) {
        // A client is cached before uploading so that later uploads skip the token fetch. A null
        // client only produces a fixed error message.
        if (client != null) {
            ossClient = client;
            uploadPhoto(photo, category);
        } else if (callback != null){
            callback.onError("\u4e0a\u4f20\u6743\u9650\u8ba4\u8bc1\u672a\u77e5\u9519\u8bef\u3002");
        }
    }

    /**
     * Logs the failure and reports its message. ossClient stays null, so the next upload tries to
     * fetch a token again.
     */
    final void onClientError(@NonNull Throwable throwable) {
        throwable.printStackTrace();
        if (callback != null) callback.onError(throwable.getMessage());
    }

    private void uploadPhoto(@NonNull PictureItem photo, PhotoCategory category) {
        // For example, AVATAR produces "data/userHeadPic/" + today's folder + "/" + deviceId +
        // current millis + ".jpg".
        String objectKey = getObjectPrefix(category) + deviceId + System.currentTimeMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, photo.path);
        uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                   ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    String key = request.getObjectKey();
                    // For example, "data/userHeadPic/x.jpg" is reported as "/userHeadPic/x.jpg".
                    if (key.startsWith("data")) key = key.replace("data", "");
                    callback.onSuccess(key);
                }
            }

            public void handleFailure(PutObjectRequest request, ClientException clientException,
                                       ServiceException serviceException) {
                // A service exception drops the cached client under the same lock that upload
                // uses, which forces a new token on the next upload. A client exception keeps the
                // client.
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    synchronized (NearbyPhotoUploader.this) {
                        ossClient = null;
                    }
                    if (callback != null) callback.onError(serviceException.getMessage());
                }
                if (clientException != null && callback != null) {
                    callback.onError(clientException.getMessage());
                }
            }
        });
    }

    /**
     * A field that is still null is skipped, so this can run before any upload has started.
     */
    public void onDestroy() {
        if (uploadTask != null) uploadTask.cancel();
        if (tokenSubscription != null) tokenSubscription.unsubscribe();
    }

    @NonNull private String getObjectPrefix(PhotoCategory category) {
        // Every "." in the day string from DateUtils2 becomes "-". That gives one folder per day
        // under the category path.
        return category.value + DateUtils2.getToday().replace(".", "-") + "/";
    }

    public interface UploadCallback {
        void onSuccess(String objKey);

        void onError(String message);
    }
}
