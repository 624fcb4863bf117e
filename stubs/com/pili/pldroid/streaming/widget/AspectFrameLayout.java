// Stand-in for Qiniu Pili streaming (not served): no camera, encoder or push here (see CameraStreamingManager).
package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the camera preview; SHOW_MODE says whether it keeps the aspect or fills. */
public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        REAL, FULL
    }

    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
        requestLayout();
    }

    public SHOW_MODE getShowMode() {
        return showMode;
    }
}
