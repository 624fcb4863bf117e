package com.fenmenix.myvideo.live.common;

import rx.c.o;

final class TimerTickFunc implements o {

    private final DurationTimer timer;

    private TimerTickFunc(DurationTimer timer) {
        this.timer = timer;
    }
    
    private static o wrap(DurationTimer timer) {
        return new TimerTickFunc(timer);
    }
    
    public static o create(DurationTimer timer) {
        return new TimerTickFunc(timer);
    }

    @Override
    public Object o(Object o) {
        // Raw type: the input must be a Long or the cast throws; the answer is the timer's running
        // flag.
        return timer.isRunning((Long) o);
    }
}
