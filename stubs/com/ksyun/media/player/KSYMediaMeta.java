// Stand-in for the KSYun player (not served): a plain player model with no decoder (see KSYMediaPlayer).
package com.ksyun.media.player;

import android.os.Bundle;

/** Stream metadata; a player with no network connection has no timings (all 0). */
public class KSYMediaMeta {

    public static final String CONNECT_TIME = "connect_time";
    public static final String HTTP_CODE = "http_code";
    public static final String FIRST_DATA_TIME = "first_data_time";
    public static final String OPEN_STREAM_COST_TIME = "open_stream_cost_time";
    public static final String VIDEO_FPS_NUM = "video_fps_num";

    public final KSYStreamMeta mVideoStream = new KSYStreamMeta();
    private Bundle bundle = new Bundle();

    public static KSYMediaMeta parse(Bundle bundle) {
        KSYMediaMeta meta = new KSYMediaMeta();
        if (bundle != null) {
            meta.bundle = bundle;
            meta.mVideoStream.mFpsNum = bundle.getInt(VIDEO_FPS_NUM, 0);
        }
        return meta;
    }

    public long getConnectTime() {
        return bundle.getLong(CONNECT_TIME, 0);
    }

    public int getHttpCode() {
        return bundle.getInt(HTTP_CODE, 0);
    }

    public long getFirstDataTime() {
        return bundle.getLong(FIRST_DATA_TIME, 0);
    }

    public long getOpenStreamCostTime() {
        return bundle.getLong(OPEN_STREAM_COST_TIME, 0);
    }

    public static class KSYStreamMeta {
        public int mFpsNum;
    }
}
