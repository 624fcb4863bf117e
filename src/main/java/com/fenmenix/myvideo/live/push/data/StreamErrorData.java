/*
 * Holds three strings for a stream error, a reason, a detail and a user image path, set by the
 * constructor and only read afterwards.
 */
package com.fenmenix.myvideo.live.push.data;

public final class StreamErrorData {


    private String reason;

    public String getReason() {
        return reason;
    }

    private String detail;

    public String getDetail() {
        return detail;
    }

    private String userImagePath;

    public String getUserImagePath() {
        return userImagePath;
    }

    public StreamErrorData(String reason, String detail, String userImagePath) {
        this.reason = reason;
        this.detail = detail;
        this.userImagePath = userImagePath;
    }
}
