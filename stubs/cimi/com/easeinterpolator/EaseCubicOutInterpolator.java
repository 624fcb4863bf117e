// Stand-in for EaseInterpolator (not served): cubic ease-out, 1 - (1 - t)^3.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCubicOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1f;
        return t * t * t + 1f;
    }
}
