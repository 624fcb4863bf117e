// Stand-in for kogitune ActivityTransition (not served): the opened screen grows its target view from the bounds of the view it was launched from, and shrinks back on exit.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.view.View;

public final class ExitActivityTransition {

    private final View toView;
    private final ActivityTransition.Bounds from;
    private final int duration;

    ExitActivityTransition(View toView, ActivityTransition.Bounds from, int duration) {
        this.toView = toView;
        this.from = from;
        this.duration = duration;
    }

    /** Puts the target view over the bounds it was launched from. */
    void applyStart() {
        if (toView.getWidth() == 0 || toView.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        toView.getLocationOnScreen(location);
        toView.setPivotX(0);
        toView.setPivotY(0);
        toView.setScaleX((float) from.width / toView.getWidth());
        toView.setScaleY((float) from.height / toView.getHeight());
        toView.setTranslationX(from.left - location[0]);
        toView.setTranslationY(from.top - location[1]);
    }

    public void exit(final Activity activity) {
        if (toView == null || from == null || toView.getWidth() == 0 || toView.getHeight() == 0) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        int[] location = new int[2];
        toView.getLocationOnScreen(location);
        toView.setPivotX(0);
        toView.setPivotY(0);
        toView.animate().setDuration(duration)
                .scaleX((float) from.width / toView.getWidth())
                .scaleY((float) from.height / toView.getHeight())
                .translationX(from.left - location[0] + toView.getTranslationX())
                .translationY(from.top - location[1] + toView.getTranslationY())
                .withEndAction(() -> {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                });
    }
}
