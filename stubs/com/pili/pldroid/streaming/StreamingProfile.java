// Stand-in for Qiniu Pili streaming (not served): no camera, encoder or push here (see CameraStreamingManager).
package com.pili.pldroid.streaming;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class StreamingProfile {

    public static final int VIDEO_QUALITY_LOW1 = 10;
    public static final int VIDEO_QUALITY_LOW2 = 11;
    public static final int VIDEO_QUALITY_LOW3 = 12;
    public static final int VIDEO_QUALITY_MEDIUM1 = 20;
    public static final int VIDEO_QUALITY_MEDIUM2 = 21;
    public static final int VIDEO_QUALITY_MEDIUM3 = 22;
    public static final int VIDEO_QUALITY_HIGH1 = 30;
    public static final int VIDEO_QUALITY_HIGH2 = 31;
    public static final int VIDEO_QUALITY_HIGH3 = 32;

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    /** Video quality level -> bitrate in kbps, lowest first. */
    private static final Map<Integer, Integer> QUALITIES;

    static {
        Map<Integer, Integer> q = new LinkedHashMap<>();
        q.put(VIDEO_QUALITY_LOW1, 150);
        q.put(VIDEO_QUALITY_LOW2, 264);
        q.put(VIDEO_QUALITY_LOW3, 350);
        q.put(VIDEO_QUALITY_MEDIUM1, 512);
        q.put(VIDEO_QUALITY_MEDIUM2, 800);
        q.put(VIDEO_QUALITY_MEDIUM3, 1000);
        q.put(VIDEO_QUALITY_HIGH1, 1200);
        q.put(VIDEO_QUALITY_HIGH2, 1500);
        q.put(VIDEO_QUALITY_HIGH3, 2000);
        QUALITIES = Collections.unmodifiableMap(q);
    }

    private int videoQuality = VIDEO_QUALITY_MEDIUM2;
    private int audioQuality;
    /**
     * Audio quality, encoding size level and rate-control mode are only stored, and with no
     * encoder here they change nothing, unlike the Pili profile, where they configure encoding.
     */
    private int encodingSizeLevel;
    private Stream stream;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public Stream getStream() {
        return stream;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public Map<Integer, Integer> getSupportVideoQualities() {
        return QUALITIES;
    }

    /** Moves up by the given number of quality levels; false when already at the top. */
    public boolean improveVideoQuality(int delta) {
        return step(delta);
    }

    /** Moves down by the given number of quality levels; false when already at the bottom. */
    public boolean reduceVideoQuality(int delta) {
        return step(-delta);
    }

    private boolean step(int delta) {
        Integer[] levels = QUALITIES.keySet().toArray(new Integer[0]);
        int index = 0;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] == videoQuality) {
                index = i;
            }
        }
        int next = Math.max(0, Math.min(levels.length - 1, index + delta));
        if (next == index) {
            return false;
        }
        videoQuality = levels[next];
        return true;
    }

    /** The publishing target, as the app server describes it in JSON. */
    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJSONObject() {
            return json;
        }
    }
}
