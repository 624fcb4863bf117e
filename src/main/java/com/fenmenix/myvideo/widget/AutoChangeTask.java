package com.fenmenix.myvideo.widget;

/**
 * Deferred call that hands the two captured ints, in constructor order, to dispatchScrollState on
 * the layout when run.
 */
final class AutoChangeTask implements Runnable {
    private final AutoChangeLayout layout;
    private final int firstValue;
    private final int secondValue;

    private AutoChangeTask(AutoChangeLayout autoChangeLayout, int i, int i2) {
        this.layout = autoChangeLayout;
        this.firstValue = i;
        this.secondValue = i2;
    }

    private static Runnable wrap(AutoChangeLayout autoChangeLayout, int i, int i2) {
        return new AutoChangeTask(autoChangeLayout, i, i2);
    }

    public static Runnable create(AutoChangeLayout autoChangeLayout, int i, int i2) {
        return new AutoChangeTask(autoChangeLayout, i, i2);
    }

    @Override
    public void run() {
        this.layout.dispatchScrollState(this.firstValue, this.secondValue);
    }
}
