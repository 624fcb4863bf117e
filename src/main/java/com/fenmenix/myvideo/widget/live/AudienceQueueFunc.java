/*
 * Adapts LiveRoomAnchorPhotoView.buildAudienceQueue to an RxJava Func1, so each Long in a stream
 * is mapped through the bound view and becomes whatever that method returns.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Func1;

final class AudienceQueueFunc implements Func1 {
    private final LiveRoomAnchorPhotoView anchorPhotoView;

    private AudienceQueueFunc(LiveRoomAnchorPhotoView anchorPhotoView) {
        this.anchorPhotoView = anchorPhotoView;
    }

    private static Func1 wrap(LiveRoomAnchorPhotoView anchorPhotoView) {
        return new AudienceQueueFunc(anchorPhotoView);
    }

    public static Func1 create(LiveRoomAnchorPhotoView anchorPhotoView) {
        return new AudienceQueueFunc(anchorPhotoView);
    }

    @Override
    public Object call(Object o) {
        // The input must be a Long; any other type fails the cast with a ClassCastException.
        return this.anchorPhotoView.buildAudienceQueue((Long) o);
    }
}
