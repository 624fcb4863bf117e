// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.framework;

/** Joins a SinkPin to a SrcPin: every frame that reaches mSinkPin leaves through mSrcPin. */
public class PinAdapter<T> {

    public final SrcPin<T> mSrcPin = new SrcPin<>();
    public final SinkPin<T> mSinkPin = new SinkPin<T>() {
        @Override
        public void onFrameAvailable(T frame) {
            mSrcPin.onFrameAvailable(frame);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            if (recursive) {
                mSrcPin.disconnect(true);
            }
        }
    };

    public PinAdapter() {
    }
}
