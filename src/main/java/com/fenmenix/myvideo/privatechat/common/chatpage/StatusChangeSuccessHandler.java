package com.fenmenix.myvideo.privatechat.common.chatpage;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * 处理更改私信状态的返回结果
 */

final class StatusChangeSuccessHandler implements rx.functions.Action1 {

    /**
     * Stateless shared instance; each call only casts the result and logs it.
     */
    private static final StatusChangeSuccessHandler INSTANCE = new StatusChangeSuccessHandler();

    private StatusChangeSuccessHandler() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object o) {
        ChatPagePresenter.logStatusChange((BaseResult) o);
    }
}
