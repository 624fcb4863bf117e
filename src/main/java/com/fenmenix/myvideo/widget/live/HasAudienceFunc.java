/*
 * Adapts LiveRoomAnchorPhotoView.hasAudience to an RxJava Func1, so each Long in a stream is
 * tested against the bound view; an input that is not a Long fails the cast.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Func1;

final class HasAudienceFunc implements Func1 {
    private final LiveRoomAnchorPhotoView anchorPhotoView;

    private HasAudienceFunc(LiveRoomAnchorPhotoView anchorPhotoView) {
        this.anchorPhotoView = anchorPhotoView;
    }

    private static Func1 wrap(LiveRoomAnchorPhotoView anchorPhotoView) {
        return new HasAudienceFunc(anchorPhotoView);
    }

    public static Func1 create(LiveRoomAnchorPhotoView anchorPhotoView) {
        return new HasAudienceFunc(anchorPhotoView);
    }

    @Override
    public Object call(Object o) {
        return this.anchorPhotoView.hasAudience((Long) o);
    }
}
