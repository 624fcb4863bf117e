/*
 * Stateless RxJava mapping function that turns each SystemNotify.System into what
 * MessageActivity.toMessageItem returns.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.SystemNotify;

import rx.functions.Func1;

final class SystemNotifyMapper implements Func1 {
    /**
     * One shared instance is enough because the mapper holds no state.
     */
    private static final SystemNotifyMapper instance = new SystemNotifyMapper();

    private SystemNotifyMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MessageActivity.toMessageItem((SystemNotify.System) obj);
    }
}
