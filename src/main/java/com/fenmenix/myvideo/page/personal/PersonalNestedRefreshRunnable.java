package com.fenmenix.myvideo.page.personal;

/**
 * Calls updateToolbarTitle on the PersonalPageActivity$11$1 instance captured by create. Each
 * create returns a new runnable.
 */
final class PersonalNestedRefreshRunnable implements Runnable {
    private final PersonalPageActivity$11$1 target;

    private PersonalNestedRefreshRunnable(PersonalPageActivity$11$1 target) {
        this.target = target;
    }

    private static Runnable newInstance(PersonalPageActivity$11$1 target) {
        return new PersonalNestedRefreshRunnable(target);
    }

    public static Runnable create(PersonalPageActivity$11$1 target) {
        return new PersonalNestedRefreshRunnable(target);
    }

    @Override
    public void run() {
        this.target.updateToolbarTitle();
    }
}
