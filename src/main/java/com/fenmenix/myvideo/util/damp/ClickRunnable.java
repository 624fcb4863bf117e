package com.fenmenix.myvideo.util.damp;

import android.view.View;

/** A click on a view, run once the view's spring animation has played. */
public class ClickRunnable implements Runnable {

    public interface OnClickListener {
        void onClick(View v);
    }

    private final View view;
    private final OnClickListener listener;

    public ClickRunnable(View view, OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
