/*
 * Computes a point on a cubic Bezier curve from the animator's start and end values and two fixed
 * control points, clamping only x to maxX. Each evaluate call returns a new PointF.
 */
package com.fenmenix.myvideo.widget.bezier;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线求值，x 不超过 maxX
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF control1;
    private PointF control2;
    private float maxX;

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float oneMinusT = 1.0f - t;
        PointF point = new PointF();
        // These are the Bernstein weights: at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125 for
        // start, control1, control2 and end.
        point.x = oneMinusT * oneMinusT * oneMinusT * startValue.x
                + 3 * oneMinusT * oneMinusT * t * control1.x
                + 3 * oneMinusT * t * t * control2.x
                + t * t * t * endValue.x;

        // maxX is 0 until setMaxX is called, so before that any positive x becomes 0. y is never
        // clamped.
        if (point.x > maxX) {
            point.x = maxX;
        }

        point.y = oneMinusT * oneMinusT * oneMinusT * startValue.y
                + 3 * oneMinusT * oneMinusT * t * control1.y
                + 3 * oneMinusT * t * t * control2.y
                + t * t * t * endValue.y;
        return point;
    }
}
