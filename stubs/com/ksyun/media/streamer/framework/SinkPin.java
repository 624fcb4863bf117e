// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.framework;

/** The input end of a connection between two stages of the frame pipeline. */
public abstract class SinkPin<T> {

    public abstract void onFrameAvailable(T frame);

    public void onDisconnect(boolean recursive) {
    }
}
