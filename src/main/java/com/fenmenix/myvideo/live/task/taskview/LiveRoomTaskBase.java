/*
 * Adds nothing to BaseUiPresenter beyond a constructor that passes the event sink to it.
 */
package com.fenmenix.myvideo.live.task.taskview;

import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventSink;

public class LiveRoomTaskBase extends BaseUiPresenter {

    public LiveRoomTaskBase(EventSink eventSink) {
        super(eventSink);
    }
}
