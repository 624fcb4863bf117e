// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/** The denoise beauty filter; with no GL drawing here, frames pass through unchanged. */
public class ImgBeautyDenoiseFilter extends ImgTexFilterBase {

    public ImgBeautyDenoiseFilter(GLRender glRender) {
        super(glRender);
    }
}
