package com.fenmenix.myvideo.page.live;

/**
 * Posted by scheduleHideKeyboard with a 1 ms delay, so hideKeyboard runs on a later pass.
 */
final /* synthetic */ class HideKeyboardRunnable implements Runnable {
    private final LiveSearchController arg$1;

    private HideKeyboardRunnable(LiveSearchController liveSearchController) {
        this.arg$1 = liveSearchController;
    }

    private static Runnable get$Lambda(LiveSearchController liveSearchController) {
        return new HideKeyboardRunnable(liveSearchController);
    }

    public static Runnable lambdaFactory$(LiveSearchController liveSearchController) {
        return new HideKeyboardRunnable(liveSearchController);
    }

    @Override
    public void run() {
        this.arg$1.hideKeyboard();
    }
}
