package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

import java.lang.invoke.LambdaForm$Hidden;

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
    @LambdaForm$Hidden public void m(Object value) {
        FriendCircleSelfFragment.saveAccountInfo((BaseResult) value);
    }
}
