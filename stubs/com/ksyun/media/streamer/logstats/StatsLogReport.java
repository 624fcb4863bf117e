// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.logstats;

/** The streamer's statistics log; nothing is pushed, so no log events arise. */
public class StatsLogReport {

    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLogContent);
    }
}
