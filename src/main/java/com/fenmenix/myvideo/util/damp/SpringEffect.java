/*
 * Each call makes a new rebound Spring and replaces the view's touch listener. Touches drive the
 * spring's end value between 0 (rest) and 1 (pressed), and a spring listener turns its current
 * value into the view's scale. The action runs on ACTION_UP unless the finger moved outside the
 * view after the press.
 */
package com.fenmenix.myvideo.util.damp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A press shrinks the view on a spring; the release lets it spring back and runs the action,
 * unless the finger slid off the view first.
 */
public class SpringEffect {

    /**
     * One spring system shared by every spring created here.
     */
    private static final SpringSystem SPRING_SYSTEM = SpringSystem.create();
    /**
     * Origami tension 100 and friction 8, used for every spring.
     */
    private static final SpringConfig CONFIG = SpringConfig.fromOrigamiTensionAndFriction(100, 8);

    public static void doEffectSticky(ClickRunnable clickRunnable) {
        doEffectSticky(clickRunnable.getView(), clickRunnable);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void doEffectSticky(final View view, final Runnable action) {
        final Spring spring = SPRING_SYSTEM.createSpring().setSpringConfig(CONFIG);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring s) {
                // Scale is 1 minus a tenth of the spring value: 0 gives 1.0 and 1 gives 0.9, so a
                // pressed view shrinks to 90% of its size.
                float scale = 1f - (float) s.getCurrentValue() * 0.1f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        // A one-element array so the lambda can change the flag; it is reset on each press.
        final boolean[] left = {false};
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    left[0] = false;
                    spring.setEndValue(1);
                    // Returning true claims the gesture so MOVE and UP come here; because the
                    // touch is consumed, the view's own OnClickListener does not fire from it.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are relative to the view, so any edge crossed counts as leaving.
                    // The flag then stays true until the next press, even if the finger comes
                    // back.
                    if (event.getX() < 0 || event.getX() >= v.getWidth() || event.getY() < 0 || event.getY() >= v.getHeight()) {
                        left[0] = true;
                        spring.setEndValue(0);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // The spring is released first, so the action runs on the UI thread while the
                    // view springs back.
                    spring.setEndValue(0);
                    if (action != null && !left[0]) {
                        action.run();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture springs back without running the action.
                    spring.setEndValue(0);
                    return true;
                default:
                    return false;
            }
        });
    }
}
