package com.fenmenix.myvideo.init;

import rx.Observable;
import rx.Subscriber;

/**
 * 初始化动作的提供者
 */
final class InitAction implements Observable.OnSubscribe {

    /**
     * Holds no state, so one shared instance serves every init call.
     */
    private final static InitAction INSTANCE = new InitAction();

    private InitAction() {
    }

    public static Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The argument must be a Subscriber; anything else throws ClassCastException here.
        AppInitializer.registerTasks((Subscriber) o);
    }
}
