/*
 * Draws a colored swatch over a RadioButton's normal rendering: a filled circle in circleColor, or
 * white when none is set, and a ring around it that turns white and thicker when checked.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SelectColor extends RadioButton {
    private Paint circlePaint;
    private int circleColor;

    public SelectColor(Context context) {
        super(context);
        init();
    }

    public SelectColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero means unset and leaves the paint's last color, which is white at first and stays
        // white after a checked draw.
        if (circleColor != 0) {
            circlePaint.setColor(circleColor);
        }
        int height = getHeight();
        int width = getWidth();

        int cx = width / 2; //这里确定原点
        int cy = height / 2;
        circlePaint.setStyle(Paint.Style.FILL);
        // Fill radius example: height 100 gives 100 * 0.85 / 2 - 4 = 38.5 px.
        canvas.drawCircle(cx, cy, (float) ((height * 0.85) / 2 - 4), circlePaint);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(this.isChecked() ? 6 : 4);
        if (this.isChecked()) {
            circlePaint.setColor(Color.WHITE);
        }
        // Ring radius is cy - 6, which is 44 for height 100; both radii use only the height.
        canvas.drawCircle(cx, cy, cy - 6, circlePaint);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        // No redraw is requested here; the color shows on the next draw.
        this.circleColor = circleColor;
    }
}
