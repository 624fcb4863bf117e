package com.fenmenix.myvideo.page.other.feed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;

/**
 * Plays the video of the feed row in view while the list scrolls (ReLiveScrollManager), finding
 * the video view in each row by childViewId.
 */
public class VideoPlayController extends ReLiveScrollManager {

    public VideoPlayController(Activity activity, LinearLayoutManager layoutManager, int childViewId) {
        super(activity, layoutManager, childViewId);
    }

    /** Releases every playing view and drops them, so the next scroll binds the rows anew. */
    public void release() {
        reset();
    }
}
