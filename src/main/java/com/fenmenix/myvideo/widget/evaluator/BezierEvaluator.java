package com.fenmenix.myvideo.widget.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔估值器
 * <p>
 * 利用贝塞尔曲线规则 {@code P = (1 - t) * (1 - t) * (1 - t) * p0 + 3 * (1 - t) * (1 - t) * t * p1
 * + 3 * (1 - t) * t * t * p2 + t * t * t * p3; }
 * <p>
 * 通过两个控制点{@code pointF1}, {@code pointF2} 控制贝塞尔曲线。
 * <p>
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * Cubic Bezier: t=0 returns startValue and t=1 returns endValue, while the control points bend
     * the path without lying on it. At t=0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
     */
    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {

        float timeLeft = 1.0f - time;

        // A new PointF is returned for every frame, so earlier results are not overwritten.
        PointF point = new PointF();

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x) +
                3 * timeLeft * timeLeft * time * (pointF1.x) +
                3 * timeLeft * time * time * (pointF2.x) +
                time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y) +
                3 * timeLeft * timeLeft * time * (pointF1.y) +
                3 * timeLeft * time * time * (pointF2.y) +
                time * time * time * (endValue.y);
        return point;
    }
}
