package com.fenmenix.myvideo.util.damp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A press shrinks the view on a spring; the release lets it spring back and runs the action.
 */
public class SpringEffect {

    private static final SpringSystem SPRING_SYSTEM = SpringSystem.create();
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
                float scale = 1f - (float) s.getCurrentValue() * 0.1f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    spring.setEndValue(1);
                    return true;
                case MotionEvent.ACTION_UP:
                    spring.setEndValue(0);
                    if (action != null) {
                        action.run();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    spring.setEndValue(0);
                    return true;
                default:
                    return false;
            }
        });
    }
}
