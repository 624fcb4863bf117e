// Stand-in for the KSYun player (not served): a plain player model with no decoder (see KSYMediaPlayer).
package com.ksyun.media.player;

/** What the player knows of the open stream. */
public class MediaInfo {
    public final KSYMediaMeta mMeta;

    public MediaInfo(KSYMediaMeta meta) {
        this.mMeta = meta;
    }
}
