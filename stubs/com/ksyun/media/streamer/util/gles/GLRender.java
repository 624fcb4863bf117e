// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.util.gles;

/** The GL context the filters of a streamer render in; with no camera it renders no frames. */
public class GLRender {
}
