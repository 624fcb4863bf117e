// Stand-in for EaseInterpolator (not served): cubic ease-in, t^3.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

public class EaseCubicInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
