/*
 * Runnable that calls onRefresh on the PersonalPageActivity given to create each time it is run.
 * create returns a new runnable on every call, and that runnable keeps the activity referenced for
 * as long as it is held.
 */
package com.fenmenix.myvideo.page.personal;

final class PersonalRefreshRunnable implements Runnable {
    private final PersonalPageActivity activity;

    private PersonalRefreshRunnable(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Runnable newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalRefreshRunnable(personalPageActivity);
    }

    public static Runnable create(PersonalPageActivity personalPageActivity) {
        return new PersonalRefreshRunnable(personalPageActivity);
    }

    @Override
    public void run() {
        this.activity.onRefresh();
    }
}
