/*
 * Adapts a BaseActivity to View.OnSystemUiVisibilityChangeListener: each system UI visibility
 * change passes its flags unchanged to the activity's onSystemUiVisibilityChanged.
 */
package com.fenmenix.myvideo.widget.base;

import android.view.View;

/**
 * 视图可见性监听
 */
final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    private final BaseActivity activity;

    private UiVisibilityListener(BaseActivity activity) {
        this.activity = activity;
    }

    private static View.OnSystemUiVisibilityChangeListener wrap(BaseActivity activity) {
        return new UiVisibilityListener(activity);
    }

    /**
     * This is the only entry point, since the constructor and wrap are private. The returned
     * listener holds the activity in a final field.
     */
    public static View.OnSystemUiVisibilityChangeListener create(BaseActivity activity) {
        return UiVisibilityListener.wrap(activity);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        activity.onSystemUiVisibilityChanged(visibility);
    }
}
