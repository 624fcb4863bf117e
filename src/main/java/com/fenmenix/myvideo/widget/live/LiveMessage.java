/*
 * Pairs a numeric message code in what with an optional live-room entity; the constructors are
 * package-private, so only this package creates messages.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.VideoLiveEntity;

public class LiveMessage {
    public VideoLiveEntity liveEntity;
    public int what;

    LiveMessage() {

    }

    LiveMessage(int what) {
        this.what = what;
    }

    LiveMessage(int what, VideoLiveEntity liveEntity) {
        this.what = what;
        this.liveEntity = liveEntity;
    }
}
