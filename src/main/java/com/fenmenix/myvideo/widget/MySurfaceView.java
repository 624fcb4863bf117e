package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySurfaceView(Context context) {
        super(context);

        // Only this constructor attaches a SurfaceViewHelper. Views inflated from XML use the
        // other constructors and get none.
        new SurfaceViewHelper(this);
    }

}
