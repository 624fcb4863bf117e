/*
 * When enabled, draws two filled sine waves clipped to a circle centred in the view, then an
 * optional circular border. Each setter stores its value and invalidates the view, so an animator
 * that changes the ratios every frame gets a redraw each time. The back wave is drawn first, a
 * quarter wavelength ahead of the front wave, so the front wave partly covers it.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪视图: two sine waves filling a circle up to the water level. The water level, the
 * horizontal shift and the amplitude are ratios (0..1) that an animator drives through their
 * setters (see WaveAnimator). Nothing is drawn until setShowWave(true).
 */
public class WaveView extends View {

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These paths are reused on every draw rather than allocated in onDraw, and each is reset
     * before use.
     */
    private final Path path = new Path();
    private final Path clip = new Path();

    private boolean showWave;
    /**
     * This is the fraction of the height that lies under water, measured from the bottom. A value
     * of 0.5 puts the resting line at the middle.
     */
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    /**
     * This is the wave height as a fraction of the view height. For example, 0.05 of a 200 px view
     * gives a 10 px peak above and below the line.
     */
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(Color.argb(40, 255, 255, 255));
        frontPaint.setColor(Color.argb(60, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no border, because onDraw draws the border only when the width is
        // above zero.
        borderPaint.setStrokeWidth(0);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    /** 边框宽度 (px) 和颜色 */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /** 后面和前面两道波浪的颜色 */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // There is nothing to draw before layout, and drawWave divides by the width.
        if (w == 0 || h == 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        if (showWave) {
            canvas.save();
            clip.reset();
            clip.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
            // clipPath keeps the waves inside the circle. The save and restore calls undo the
            // clip, so the border is drawn without it.
            canvas.clipPath(clip);
            // A shift of 0.25 is a quarter wavelength, which offsets the back wave so the two
            // crests do not line up.
            drawWave(canvas, behindPaint, w, h, waveShiftRatio + 0.25f);
            drawWave(canvas, frontPaint, w, h, waveShiftRatio);
            canvas.restore();
        }
        if (borderPaint.getStrokeWidth() > 0) {
            // The radius is reduced by half the stroke so the whole border lies inside the view.
            canvas.drawCircle(w / 2f, h / 2f, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        // Screen y grows downward, so the line sits at h * (1 - ratio). For example, a ratio of
        // 0.5 on a 200 px view gives y = 100.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        // The path starts at the bottom-left corner so that, once closed, it fills everything
        // below the curve.
        path.moveTo(0, h);
        // The curve is sampled every 2 px, and one sine period spans the view width. The shift
        // moves the wave by that fraction of a period. When w is odd, the last sample lands at w -
        // 1, and the lineTo(w, h) after the loop completes the shape.
        for (int x = 0; x <= w; x += 2) {
            double angle = 2 * Math.PI * ((float) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
