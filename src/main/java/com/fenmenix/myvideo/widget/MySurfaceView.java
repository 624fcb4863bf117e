/*
 * A SurfaceView whose constructors each pass the view to a new SurfaceViewHelper and keep no
 * reference to it.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new SurfaceViewHelper(this);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new SurfaceViewHelper(this);
    }

    public MySurfaceView(Context context) {
        super(context);

        new SurfaceViewHelper(this);
    }

}
