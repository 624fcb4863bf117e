/*
 * Tick handler for the five-second interval stream. Each emitted Long goes to the owning
 * StreamComponent's reportWatch, which builds and sends one watch report.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action1;

final class WatchReportConsumer implements Action1 {
    private final StreamComponent owner;

    private WatchReportConsumer(StreamComponent owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object tick) {
        // The tick must be a Long, which interval always emits.
        owner.reportWatch((Long) tick);
    }

    private static Action1 newReport(StreamComponent owner) {
        return new WatchReportConsumer(owner);
    }

    public static Action1 of(StreamComponent owner) {
        return newReport(owner);
    }
}
