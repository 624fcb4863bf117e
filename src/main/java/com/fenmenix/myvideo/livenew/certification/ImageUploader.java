/*
 * Uploads an avatar image through one shared instance by handing it to a fresh NearbyPhotoUploader
 * with the AVATAR category, and reports the result on the main thread. upload wraps the path in a
 * PictureItem and wraps the callback so both outcomes are posted to a main-looper Handler. Then it
 * starts the upload.
 */
package com.fenmenix.myvideo.livenew.certification;

import android.os.Handler;
import android.os.Looper;

import com.fenmenix.myvideo.livenew.nearby.NearbyPhotoUploader;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;

/**
 * 头像图片上传：通过 STS 授权上传到 OSS 的头像目录，回调在主线程返回远程路径
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum ImageType {
        JPG
    }

    public interface UploadCallback {
        void onSuccess(String remoteUrl);

        void onError(Exception e);
    }

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String path, ImageType type, final UploadCallback callback) {
        PictureItem item = new PictureItem();
        item.path = path;
        NearbyPhotoUploader uploader = new NearbyPhotoUploader();
        uploader.setCallback(new NearbyPhotoUploader.UploadCallback() {
            @Override
            public void onSuccess(final String objKey) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The object key from the uploader is passed on as remoteUrl. A null
                        // callback is allowed and is simply skipped.
                        if (callback != null) callback.onSuccess(objKey);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The uploader's error text becomes the message of a new plain Exception.
                        if (callback != null) callback.onError(new Exception(message));
                    }
                });
            }
        });
        uploader.upload(item, NearbyPhotoUploader.PhotoCategory.AVATAR);
    }
}
