package com.fenmenix.myvideo.page.personal;

/**
 * Calls updateToolbarTitle on the PersonalPageHeaderFillRunnable instance captured by create. Each
 * create returns a new runnable.
 */
final class PersonalNestedRefreshRunnable implements Runnable {
    private final PersonalPageHeaderFillRunnable target;

    private PersonalNestedRefreshRunnable(PersonalPageHeaderFillRunnable target) {
        this.target = target;
    }

    private static Runnable newInstance(PersonalPageHeaderFillRunnable target) {
        return new PersonalNestedRefreshRunnable(target);
    }

    public static Runnable create(PersonalPageHeaderFillRunnable target) {
        return new PersonalNestedRefreshRunnable(target);
    }

    @Override
    public void run() {
        this.target.updateToolbarTitle();
    }
}
