// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

/** A one-input GL filter. With no GL drawing here, frames pass through unchanged. */
public class ImgTexFilterBase extends ImgFilterBase {

    protected final GLRender glRender;
    private final PinAdapter<ImgTexFrame> pins = new PinAdapter<>();

    public ImgTexFilterBase(GLRender glRender) {
        this.glRender = glRender;
    }

    @Override
    public int getSinkPinNum() {
        return 1;
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        return pins.mSinkPin;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return pins.mSrcPin;
    }
}
