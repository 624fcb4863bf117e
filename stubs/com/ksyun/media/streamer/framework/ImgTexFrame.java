// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.framework;

/** One video frame as a GL texture. */
public class ImgTexFrame {
    public final int textureId;
    public final int width;
    public final int height;
    public final long pts;

    public ImgTexFrame(int textureId, int width, int height, long pts) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.pts = pts;
    }
}
