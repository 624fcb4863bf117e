package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class RegisterCountdownAction implements c_2 {
    private final RegisterActivity activity;

    private RegisterCountdownAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(RegisterActivity activity) {
        return new RegisterCountdownAction(activity);
    }

    public static c_2 create(RegisterActivity activity) {
        return new RegisterCountdownAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Each emitted value must be a Long; other types throw ClassCastException before
        // onTimerTick runs.
        this.activity.onTimerTick((Long) obj);
    }
}
