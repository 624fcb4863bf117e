// Stand-in for Qiniu Pili streaming (not served): no camera, encoder or push here (see CameraStreamingManager).
package com.pili.pldroid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height);
}
