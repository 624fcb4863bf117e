package com.fenmenix.myvideo.widget;

/**
 * Deferred call that hands the captured old and new heights, in that order, to dispatchScrollState
 * on the layout when run.
 */
final class AutoChangeTask implements Runnable {
    private final AutoChangeLayout layout;
    private final int oldHeight;
    private final int height;

    private AutoChangeTask(AutoChangeLayout autoChangeLayout, int oldHeight, int height) {
        this.layout = autoChangeLayout;
        this.oldHeight = oldHeight;
        this.height = height;
    }

    private static Runnable of(AutoChangeLayout autoChangeLayout, int oldHeight, int height) {
        return new AutoChangeTask(autoChangeLayout, oldHeight, height);
    }

    public static Runnable create(AutoChangeLayout autoChangeLayout, int oldHeight, int height) {
        return new AutoChangeTask(autoChangeLayout, oldHeight, height);
    }

    @Override
    public void run() {
        this.layout.dispatchScrollState(this.oldHeight, this.height);
    }
}
