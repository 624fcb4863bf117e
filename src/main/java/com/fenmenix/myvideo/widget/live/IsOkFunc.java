/*
 * Shared Func1 filter predicate used by loadBeanStats: it casts each item to BaseResult and
 * returns its isOk() value, so unsuccessful responses are dropped.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class IsOkFunc implements Func1 {
    private static final IsOkFunc INSTANCE = new IsOkFunc();

    private IsOkFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((BaseResult) object).isOk();
    }
}
