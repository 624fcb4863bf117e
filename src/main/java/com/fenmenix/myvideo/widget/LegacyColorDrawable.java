package com.fenmenix.myvideo.widget;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

/**
 * A ColorDrawable for systems before Honeycomb, whose ColorDrawable ignores its bounds when
 * drawn: this one fills only its bounds with the colour of the given drawable.
 */
public class LegacyColorDrawable extends ColorDrawable {

    public LegacyColorDrawable(ColorDrawable drawable) {
        super(drawable.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getBounds());
        super.draw(canvas);
        canvas.restore();
    }
}
