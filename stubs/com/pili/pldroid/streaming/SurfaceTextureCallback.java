// Stand-in for Qiniu Pili streaming (not served): no camera, encoder or push here (see CameraStreamingManager).
package com.pili.pldroid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight);
}
