// Stand-in for the KSYun player (not served): a plain player model with no decoder (see KSYMediaPlayer).
package com.ksyun.media.player;

/** Buffer state of the player; with no stream loaded every value is 0. */
public class KSYQosInfo {
    public int audioBufferByteLength;
    public int audioBufferTimeLength;
    public int videoBufferByteLength;
    public int videoBufferTimeLength;
}
