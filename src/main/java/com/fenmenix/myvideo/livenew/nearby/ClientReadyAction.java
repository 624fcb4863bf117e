/*
 * Carries a photo and its upload category to the point where the token flow emits an OSS client,
 * then resumes that same upload through NearbyPhotoUploader.onClientReady.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.alibaba.sdk.android.oss.OSSClient;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;

import rx.functions.Action1;

/**
 * Calls {@link NearbyPhotoUploader#onClientReady(PictureItem,
 * com.fenmenix.myvideo.livenew.nearby.NearbyPhotoUploader.PhotoCategory, OSSClient)}.
 *
 * @see Action1
 */
final class ClientReadyAction implements Action1 {
    private final PictureItem photo;
    private final NearbyPhotoUploader.PhotoCategory category;
    private final NearbyPhotoUploader uploader;

    private ClientReadyAction(NearbyPhotoUploader uploader, PictureItem photo,
                              NearbyPhotoUploader.PhotoCategory category) {
        this.uploader = uploader;
        this.photo = photo;
        this.category = category;
    }

    public static Action1 create(NearbyPhotoUploader uploader, PictureItem photo,
                                 NearbyPhotoUploader.PhotoCategory category) {
        return new ClientReadyAction(uploader, photo, category);
    }

    @Override public void call(Object client) {
        // The raw Action1 hands over an Object, so it is cast to OSSClient; the value comes from
        // the token flow, where onTokenResult emits the result of createOssClient.
        uploader.onClientReady(photo, category, (OSSClient) client);
    }
}
