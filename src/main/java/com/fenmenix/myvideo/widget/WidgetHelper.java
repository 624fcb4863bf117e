package com.fenmenix.myvideo.widget;

import android.app.Activity;

/**
 * Holds the listener of a page's floating widget state (the older home page's share layout).
 */
public class WidgetHelper {

    /** Told when the widget shows or hides. */
    public interface StateListener {
        void onStateChanged(boolean visible);
    }

    private final Activity activity;
    private StateListener listener;

    public WidgetHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
