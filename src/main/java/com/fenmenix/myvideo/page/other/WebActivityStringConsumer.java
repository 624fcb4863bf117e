/*
 * Combines three strings captured at creation with each emitted String and calls the activity's
 * shareWithEntity, with the emitted item always placed last. For example, create(a, "x", "y", "z")
 * followed by call("w") gives shareWithEntity("x", "y", "z", "w").
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class WebActivityStringConsumer implements Action1 {
    private final WebActivity activity;
    /**
     * Fixed at construction and reused for every item the stream emits.
     */
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    private WebActivityStringConsumer(WebActivity activity, String firstArg, String secondArg, String thirdArg) {
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    private static Action1 bind(WebActivity activity, String firstArg, String secondArg, String thirdArg) {
        return new WebActivityStringConsumer(activity, firstArg, secondArg, thirdArg);
    }

    public static Action1 create(WebActivity activity, String firstArg, String secondArg, String thirdArg) {
        return new WebActivityStringConsumer(activity, firstArg, secondArg, thirdArg);
    }

    @Override
    public void call(Object obj) {
        this.activity.shareWithEntity(this.firstArg, this.secondArg, this.thirdArg, (String) obj);
    }
}
