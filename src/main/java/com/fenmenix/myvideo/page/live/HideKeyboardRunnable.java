/*
 * Wraps LiveSearchController.hideKeyboard in a Runnable so it can be posted to a handler;
 * scheduleHideKeyboard posts one with a 1 ms delay.
 */
package com.fenmenix.myvideo.page.live;

final class HideKeyboardRunnable implements Runnable {
    private final LiveSearchController controller;

    private HideKeyboardRunnable(LiveSearchController controller) {
        this.controller = controller;
    }

    private static Runnable of(LiveSearchController controller) {
        return new HideKeyboardRunnable(controller);
    }

    public static Runnable create(LiveSearchController controller) {
        return new HideKeyboardRunnable(controller);
    }

    @Override
    public void run() {
        // Calls straight through; the runnable adds no checks of its own.
        this.controller.hideKeyboard();
    }
}
