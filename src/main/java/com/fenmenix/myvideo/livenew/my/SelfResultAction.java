package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;


/**
 * Stateless shared instance; saveAccountInfo is static, so no fragment is captured.
 */
final class SelfResultAction implements rx.c.c_2 {
    private static final SelfResultAction instance;

    static {
        instance = new SelfResultAction();
    }

    private SelfResultAction() {
    }

    public static rx.c.c_2 instance() {
        return instance;
    }

    @Override
    public void m(Object value) {
        FriendCircleSelfFragment.saveAccountInfo((BaseResult) value);
    }
}
