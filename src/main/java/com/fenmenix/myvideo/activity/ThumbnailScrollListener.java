/*
 * Keeps VideoTailoringActivity's selected time range in step with horizontal scrolling of its
 * thumbnail strip and shows the range as text.
 */
package com.fenmenix.myvideo.activity;

import android.support.v7.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Scrolling the thumbnail strip of VideoTailoringActivity shifts the selected range by the
 * scrolled time.
 */
final class ThumbnailScrollListener extends RecyclerView.OnScrollListener {
    private final VideoTailoringActivity activity;

    ThumbnailScrollListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When a drag begins, the bars are measured and playback is paused before any onScrolled
        // shift arrives.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.measureBars();
            activity.pausePlayback();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Without a pixel scale there is no time to convert, and a purely vertical scroll has
        // nothing to shift.
        if (activity.pixelsPerSecond <= 0 || dx == 0) {
            return;
        }
        // Example: a dx of 50 px at 25 px per second moves the range 2 s later.
        float shift = dx / activity.pixelsPerSecond;
        // The start is clamped at 0, and the end stays at least minDuration after the start. With
        // a start of 1 s, an end of 6 s and a shift of -3 s, the start becomes 0 and the end
        // becomes the larger of minDuration and 3.
        activity.startTime = Math.max(0, activity.startTime + shift);
        activity.endTime = Math.max(activity.startTime + activity.minDuration, activity.endTime + shift);
        showRange(activity);
    }

    /** Shows the selected range as "mm:ss-mm:ss". */
    static void showRange(VideoTailoringActivity activity) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone offset out of the minutes, because the Date holds a duration
        // and not a moment.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seconds are rounded up to whole milliseconds; a start of 65.5 s shows as 01:05.
        activity.durationText.setText(format.format(new Date((long) Math.ceil(activity.startTime * 1000)))
                + "-" + format.format(new Date((long) Math.ceil(activity.endTime * 1000))));
    }
}
