package com.fenmenix.myvideo.livenew;

/**
 * Error callback for the bottom bar status stream. It restores both navigation views to visible.
 */
final class ErrorAction implements rx.c.c_2 {
    private final MainPageActivity activity;

    private ErrorAction(MainPageActivity activity) {
        this.activity = activity;
    }

    private static rx.c.c_2 newInstance(MainPageActivity root) {
        return new ErrorAction(root);
    }

    public static rx.c.c_2 wrap(MainPageActivity root) {
        return new ErrorAction(root);
    }

    @Override
    public void m(Object value) {
        this.activity.onLoadError((Throwable) value);
    }
}
