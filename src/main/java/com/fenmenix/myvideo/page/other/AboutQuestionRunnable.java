/*
 * Runnable that calls the activity's scrollToEmail when run. It carries only the activity
 * reference, so each run repeats that same call on that same activity.
 */
package com.fenmenix.myvideo.page.other;

final class AboutQuestionRunnable implements Runnable {
    private final AboutQuestionActivity activity;

    private AboutQuestionRunnable(AboutQuestionActivity activity) {
        this.activity = activity;
    }

    private static Runnable bind(AboutQuestionActivity activity) {
        return new AboutQuestionRunnable(activity);
    }

    public static Runnable create(AboutQuestionActivity activity) {
        return new AboutQuestionRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.scrollToEmail();
    }
}
