/*
 * Adapts DurationTimer.isRunning to an untyped Func1 so it can be the interval filter; each call
 * casts the tick to Long and returns the timer's running flag.
 */
package com.fenmenix.myvideo.live.common;

import rx.functions.Func1;

final class TimerTickFunc implements Func1 {

    private final DurationTimer timer;

    private TimerTickFunc(DurationTimer timer) {
        this.timer = timer;
    }
    
    private static Func1 wrap(DurationTimer timer) {
        return new TimerTickFunc(timer);
    }
    
    public static Func1 create(DurationTimer timer) {
        return new TimerTickFunc(timer);
    }

    @Override
    public Object call(Object o) {
        return timer.isRunning((Long) o);
    }
}
