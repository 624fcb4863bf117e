/*
 * Captures an activity and four strings at creation and, when run, calls the activity's shareImage
 * with them in the same order. The values are fixed, so a delayed run uses what was passed to
 * create, not any later state.
 */
package com.fenmenix.myvideo.page.other;

final class WebActivityLoadRunnable implements Runnable {
    private final WebActivity activity;
    /**
     * The four strings are passed by position: firstArg becomes the first argument of shareImage
     * and fourthArg the last. Swapping them in create changes which parameter receives which
     * value.
     */
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;
    private final String fourthArg;

    private WebActivityLoadRunnable(WebActivity activity, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    private static Runnable bind(WebActivity activity, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        return new WebActivityLoadRunnable(activity, firstArg, secondArg, thirdArg, fourthArg);
    }

    public static Runnable create(WebActivity activity, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        return new WebActivityLoadRunnable(activity, firstArg, secondArg, thirdArg, fourthArg);
    }

    @Override
    public void run() {
        this.activity.shareImage(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg);
    }
}
