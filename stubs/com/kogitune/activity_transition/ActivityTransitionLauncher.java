// Stand-in for kogitune ActivityTransition (not served): the opened screen grows its target view from the bounds of the view it was launched from, and shrinks back on exit.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityTransitionLauncher {

    static final String EXTRA_LEFT = "activity_transition.left";
    static final String EXTRA_TOP = "activity_transition.top";
    static final String EXTRA_WIDTH = "activity_transition.width";
    static final String EXTRA_HEIGHT = "activity_transition.height";

    private final Activity activity;
    private View fromView;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View fromView) {
        this.fromView = fromView;
        return this;
    }

    public void launch(Intent intent) {
        if (fromView != null) {
            int[] location = new int[2];
            fromView.getLocationOnScreen(location);
            intent.putExtra(EXTRA_LEFT, location[0]);
            intent.putExtra(EXTRA_TOP, location[1]);
            intent.putExtra(EXTRA_WIDTH, fromView.getWidth());
            intent.putExtra(EXTRA_HEIGHT, fromView.getHeight());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
