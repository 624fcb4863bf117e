package com.fenmenix.myvideo.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

/**
 * A ColorDrawable for systems before Honeycomb, whose ColorDrawable ignores its bounds when
 * drawn: this one fills only its bounds with the colour of the given drawable.
 */
public class LegacyColorDrawable extends ColorDrawable {

    public LegacyColorDrawable(ColorDrawable drawable) {
        super(colorOf(drawable));
    }

    private static int colorOf(ColorDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        int color = bitmap.getPixel(0, 0);
        bitmap.recycle();
        return color;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getBounds());
        super.draw(canvas);
        canvas.restore();
    }
}
