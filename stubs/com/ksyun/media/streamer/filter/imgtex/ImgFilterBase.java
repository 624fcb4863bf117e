// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

/** A stage of the video filter chain: frames come in at its sink pins and leave at its src pin. */
public abstract class ImgFilterBase {

    public abstract int getSinkPinNum();

    public abstract SinkPin<ImgTexFrame> getSinkPin(int index);

    public abstract SrcPin<ImgTexFrame> getSrcPin();

    public SinkPin<ImgTexFrame> getSinkPin() {
        return getSinkPin(0);
    }

    public interface OnErrorListener {
        void onError(ImgTexFilterBase filter, int errno);
    }
}
