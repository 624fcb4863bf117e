/*
 * Connects the global gift banner to the room's event sink. Gift events go to NoticeAnimView for
 * queuing, and full-screen events hide or restore the banner. Gift events that arrive while paused
 * or in full screen are dropped rather than kept for later.
 */
package com.fenmenix.myvideo.live.notice;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.util.Preconditions;

import java.util.Map;

public class NoticeAnimComponent extends BaseUiPresenter {
    private static final String TAG = "NoticeAnimComponentView";
    private boolean paused;
    private NoticeAnimView mNoticeAnimView;
    private boolean fullScreen = false;

    public NoticeAnimComponent(EventSink eventSink, NoticeAnimView noticeAnimView) {
        super(eventSink);
        mNoticeAnimView = Preconditions.requireNonNull(noticeAnimView, "noticeAnimView can't be null");
    }

    private final EventListener giftListener = new EventListener() {
        @Override
        public void onEvent(String eventId, Object data) {
            if (TextUtils.equals(eventId, "global_notice_gift")) {
                if (null != data && !fullScreen && !paused) {
                    mNoticeAnimView.addNotice((GlobalNoticeEntity) data);
                }
            }

        }
    };

    private final EventListener fullScreenListener = new EventListener() {
        @Override
        public void onEvent(String eventId, Object data) {
            if ("live_room_full_screen".equals(eventId)) {
                // The data must be a Boolean. Unboxing a null would throw, and true hides the
                // banner while false restores it.
                fullScreen = (boolean) data;
                if (fullScreen) {
                    mNoticeAnimView.hideForFullScreen();
                } else {
                    mNoticeAnimView.showAfterFullScreen();
                }
            }
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds to the map from the base class instead of replacing it, so the entries it holds
        // stay registered.
        Map<String, EventListener> map = super.createEventListeners();
        map.put("global_notice_gift", giftListener);
        map.put("live_room_full_screen", fullScreenListener);
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view's posted callbacks and running animations so no queued notice starts
        // after the component is gone.
        mNoticeAnimView.destroy();
    }
}
