/*
 * Identity animation interpolator that returns the input fraction unchanged and logs every value,
 * so an animation's progress can be traced.
 */
package com.fenmenix.myvideo.widget;

import android.annotation.TargetApi;
import android.view.animation.BaseInterpolator;

import java.util.Timer;

@TargetApi(22)
public class LogInterpolator extends BaseInterpolator {

    Timer timer = new Timer();
    private int scale = 1;

    @Override
    public float getInterpolation(float f) {

        // Output equals input; for example, 0.25 gives 0.25, so the timing is linear.
        float newf = f;
        com.umeng.socialize.utils.Log.d("glc", "getInterpolation:   " + newf);
        return newf;
    }

}
