// Stand-in for kogitune ActivityTransition (not served): the opened screen grows its target view from the bounds of the view it was launched from, and shrinks back on exit.
package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ActivityTransition {

    private final Intent intent;
    private int duration = 1000;
    private View toView;

    private ActivityTransition(Intent intent) {
        this.intent = intent;
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition duration(int duration) {
        this.duration = duration;
        return this;
    }

    public ActivityTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        final Bounds from = Bounds.fromIntent(intent);
        final ExitActivityTransition exit = new ExitActivityTransition(toView, from, duration);
        if (savedInstanceState != null || from == null || toView == null) {
            return exit;
        }
        toView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                toView.getViewTreeObserver().removeOnPreDrawListener(this);
                exit.applyStart();
                toView.animate().setDuration(duration).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
                return true;
            }
        });
        return exit;
    }

    static final class Bounds {
        final int left;
        final int top;
        final int width;
        final int height;

        private Bounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        static Bounds fromIntent(Intent intent) {
            if (intent == null || !intent.hasExtra(ActivityTransitionLauncher.EXTRA_WIDTH)) {
                return null;
            }
            return new Bounds(intent.getIntExtra(ActivityTransitionLauncher.EXTRA_LEFT, 0),
                    intent.getIntExtra(ActivityTransitionLauncher.EXTRA_TOP, 0),
                    intent.getIntExtra(ActivityTransitionLauncher.EXTRA_WIDTH, 0),
                    intent.getIntExtra(ActivityTransitionLauncher.EXTRA_HEIGHT, 0));
        }
    }
}
