package com.fenmenix.myvideo.init;

import rx.d_2;
import rx.j_2;

/**
 * 初始化动作的提供者
 */
final class InitAction implements d_2.a_2 {

    /**
     * Holds no state, so one shared instance serves every init call.
     */
    private final static InitAction INSTANCE = new InitAction();

    private InitAction() {
    }

    public static d_2.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object o) {
        // The argument must be a j_2; anything else throws ClassCastException here.
        AppInitializer.registerTasks((j_2) o);
    }
}
