/*
 * Runnable that applies a zoom value through the activity's applyZoom.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingZoomRunnable implements Runnable {
    private final VideoRecordingActivity activity;
    /**
     * The value is captured at create, so a runnable run later applies the value from that moment,
     * even if the requested zoom has changed since.
     */
    private final int zoom;

    private VideoRecordingZoomRunnable(VideoRecordingActivity activity, int zoom) {
        this.activity = activity;
        this.zoom = zoom;
    }

    private static Runnable of(VideoRecordingActivity activity, int zoom) {
        return new VideoRecordingZoomRunnable(activity, zoom);
    }

    public static Runnable create(VideoRecordingActivity activity, int zoom) {
        return new VideoRecordingZoomRunnable(activity, zoom);
    }

    @Override
    public void run() {
        this.activity.applyZoom(this.zoom);
    }
}
